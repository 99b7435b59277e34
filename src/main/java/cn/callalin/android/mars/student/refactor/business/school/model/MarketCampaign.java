/*
 * Describes one offer: an id and type code, a name and background image, an original price, two
 * privilege strings and a flag for whether login is needed. The accessors only store and return
 * values, and Serializable lets lists of it travel inside FavourableModel and JiaXiaoDetail.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import java.io.Serializable;

/**
 * One marketing activity (offer) of a school or coach.
 */
public class MarketCampaign implements Serializable {
    private long activityId;
    /**
     * An int code whose values this class does not name; 0 when unset.
     */
    private int activityType;
    private String name;
    private String backgroundUrl;
    /**
     * A whole-number price with no unit stated here; 0 reads the same whether it is unset or
     * actually zero.
     */
    private int originPrice;
    /**
     * shortPrivilege and activityPrivilege are stored apart, and neither is cut from or built from
     * the other.
     */
    private String shortPrivilege;
    private boolean mustLogin;
    private String activityPrivilege;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public String getShortPrivilege() {
        return shortPrivilege;
    }

    public void setShortPrivilege(String shortPrivilege) {
        this.shortPrivilege = shortPrivilege;
    }

    public boolean isMustLogin() {
        return mustLogin;
    }

    public void setMustLogin(boolean mustLogin) {
        this.mustLogin = mustLogin;
    }


    public String getActivityPrivilege() {
        return activityPrivilege;
    }

    public void setActivityPrivilege(String activityPrivilege) {
        this.activityPrivilege = activityPrivilege;
    }
}
