/*
 * Pairs a list of offers with a flag telling whether they belong to a school rather than a coach,
 * so one holder serves both kinds of page.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import java.io.Serializable;
import java.util.List;

/**
 * The offers block of a school or coach detail page.
 */
public class FavourableModel implements Serializable {
    /**
     * Null until set; the getter hands back the held list itself, not a copy.
     */
    private List<MarketCampaign> marketCampaignList;
    private boolean school;

    public List<MarketCampaign> getMarketCampaignList() {
        return marketCampaignList;
    }

    public void setMarketCampaignList(List<MarketCampaign> marketCampaignList) {
        this.marketCampaignList = marketCampaignList;
    }

    public boolean isSchool() {
        return school;
    }

    public void setSchool(boolean school) {
        this.school = school;
    }

}
