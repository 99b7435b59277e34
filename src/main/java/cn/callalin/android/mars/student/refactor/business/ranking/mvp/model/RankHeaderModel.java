/*
 * A plain holder of header settings, filled by setters and read by getters, with no logic or
 * checks: the booleans start false, adId 0 and the six strings null until set. It is a BaseModel,
 * the model type of the framework's MVP binding.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 排行榜顶部：广告位、未定位提示（按距离排时）和"我要参与排行"入驻入口
 */
public class RankHeaderModel implements BaseModel {
    /**
     * A long, so 0 is what an unset id reads as; nothing here tells 0 apart from a real id.
     */
    private long adId;
    private boolean distance;
    private String enterLogString;
    private String enterTitle;
    private String enterUrl;
    private String enterUrlTitleString;
    private String locationLogString;
    /**
     * school and distance are independent flags, and any of the four combinations can be set.
     */
    private boolean school;
    /**
     * Only the key name is kept; no SharedPreferences access happens in this class.
     */
    private String sharedPreferenceKey;
    /**
     * Kept apart from enterTitle and enterUrl: nothing here checks that those are set when this is
     * true.
     */
    private boolean showEnterView;

    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public boolean isDistance() {
        return distance;
    }

    public void setDistance(boolean distance) {
        this.distance = distance;
    }

    public String getEnterLogString() {
        return enterLogString;
    }

    public void setEnterLogString(String enterLogString) {
        this.enterLogString = enterLogString;
    }

    public String getEnterTitle() {
        return enterTitle;
    }

    public void setEnterTitle(String enterTitle) {
        this.enterTitle = enterTitle;
    }

    public String getEnterUrl() {
        return enterUrl;
    }

    public void setEnterUrl(String enterUrl) {
        this.enterUrl = enterUrl;
    }

    public String getEnterUrlTitleString() {
        return enterUrlTitleString;
    }

    public void setEnterUrlTitleString(String enterUrlTitleString) {
        this.enterUrlTitleString = enterUrlTitleString;
    }

    public String getLocationLogString() {
        return locationLogString;
    }

    public void setLocationLogString(String locationLogString) {
        this.locationLogString = locationLogString;
    }

    public boolean isSchool() {
        return school;
    }

    public void setSchool(boolean school) {
        this.school = school;
    }

    public String getSharedPreferenceKey() {
        return sharedPreferenceKey;
    }

    public void setSharedPreferenceKey(String sharedPreferenceKey) {
        this.sharedPreferenceKey = sharedPreferenceKey;
    }

    public boolean isShowEnterView() {
        return showEnterView;
    }

    public void setShowEnterView(boolean showEnterView) {
        this.showEnterView = showEnterView;
    }
}
