/*
 * Holds a school flag and a coachId with no link between them: coachId may be set or null whatever
 * school says, and school is false until set.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 排行榜标题栏菜单：驾校排行（可看全国排行）或教练排行（分享带上教练）
 */
public class RankMenuModel implements BaseModel {
    private boolean school;
    private String coachId;

    public boolean isSchool() {
        return school;
    }

    public void setSchool(boolean school) {
        this.school = school;
    }

    public String getCoachId() {
        return coachId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }
}
