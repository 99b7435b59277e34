/*
 * Plain Serializable holder with no validation, so it can be passed in an Intent or Bundle. Every
 * string starts null and needAddress starts false. needAddress and address are stored side by
 * side, and nothing here ties one to the other.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.model;

import java.io.Serializable;

/**
 * What the user typed into an inquiry form or an SMS check: name, phone, the code sent to it and,
 * where the form asks for one, the pick-up address.
 */
public class InquiryContentModel implements Serializable {
    private String name;
    private String phone;
    private String code;
    private boolean needAddress;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public String getAddress() {
        return address;
    }
}
