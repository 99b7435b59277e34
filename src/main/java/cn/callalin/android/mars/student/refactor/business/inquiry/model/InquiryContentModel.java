package cn.callalin.android.mars.student.refactor.business.inquiry.model;

import java.io.Serializable;

/**
 * What the user typed into an SMS check: the phone number and the code sent to it.
 */
public class InquiryContentModel implements Serializable {
    private String phone;
    private String code;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
