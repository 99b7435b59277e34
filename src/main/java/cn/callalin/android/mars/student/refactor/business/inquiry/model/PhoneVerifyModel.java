/*
 * Serializable holder with two fields and no logic. verifyRequired defaults to false, so a reply
 * that never sets it reads as no SMS check being needed.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.model;

import java.io.Serializable;

/**
 * Whether an inquiry's phone number must first be confirmed by SMS.
 */
public class PhoneVerifyModel implements Serializable {
    private boolean verifyRequired;
    /** The phone the backend has on record for the user, offered when the form left it empty. */
    private String phone;

    public boolean isVerifyRequired() {
        return verifyRequired;
    }

    public void setVerifyRequired(boolean verifyRequired) {
        this.verifyRequired = verifyRequired;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
