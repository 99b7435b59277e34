/* Stand-in for the maker community SDK's tag page arguments (cn.callalin.android.saturn.core.topiclist.mvp.model). */
package cn.callalin.android.saturn.core.topiclist.mvp.model;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.saturn.core.topiclist.mvp.subtab.TagSubTab;

public class TagDetailParams implements Serializable {
    private final long tagId;
    private boolean clubId;
    private boolean hidePublishButton;
    private long schoolCode;
    private String schoolName;
    private boolean enableBackRedirectProtocol;
    private List<String> hideTabs;
    private TagSubTab selectedTab;

    public TagDetailParams(long tagId) {
        this.tagId = tagId;
    }

    public long getTagId() {
        return tagId;
    }

    public void setClubId(boolean clubId) {
        this.clubId = clubId;
    }

    public void setHidePublishButton(boolean hidePublishButton) {
        this.hidePublishButton = hidePublishButton;
    }

    public long getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(long schoolCode) {
        this.schoolCode = schoolCode;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setEnableBackRedirectProtocol(boolean enableBackRedirectProtocol) {
        this.enableBackRedirectProtocol = enableBackRedirectProtocol;
    }

    public void setHideTabs(List<String> hideTabs) {
        this.hideTabs = hideTabs;
    }

    public void setSelectedTab(TagSubTab selectedTab) {
        this.selectedTab = selectedTab;
    }
}
