/*
 * Holds the inquiry result as a serializable bean: the adviser's name and phone as strings and the
 * offers as a list of PriceModel. Each getter returns the stored value itself, so offers is null
 * until set, and changes made through the returned list show in this object.
 */
package cn.callalin.android.mars.student.api.po;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.mars.student.refactor.business.apply.model.PriceModel;

/**
 * What the backend answers about the user's inquiry once it has been submitted; handed to
 * InquirySuccessCallback.onInquirySuccess: the adviser looking after it and the offers made so far.
 */
public class InquirySuccessDetail implements Serializable {
    private String adviserName;
    private String adviserPhone;
    private List<PriceModel> offers;

    public String getAdviserName() {
        return adviserName;
    }

    public void setAdviserName(String adviserName) {
        this.adviserName = adviserName;
    }

    public String getAdviserPhone() {
        return adviserPhone;
    }

    public void setAdviserPhone(String adviserPhone) {
        this.adviserPhone = adviserPhone;
    }

    public List<PriceModel> getOffers() {
        return offers;
    }

    public void setOffers(List<PriceModel> offers) {
        this.offers = offers;
    }
}
