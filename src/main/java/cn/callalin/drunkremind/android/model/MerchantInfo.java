/*
 * Plain seller record: public fields with getters that return them unchanged, so readers may use
 * either.
 */
package cn.callalin.drunkremind.android.model;

/**
 * The seller of a car: whether it is a dealer of the used-car platform with a 400 line, and its mobile.
 */
public class MerchantInfo {
    public boolean hasOptimusDealer;
    public boolean has400;
    public String merchantMobile;

    public boolean isHasOptimusDealer() {
        return hasOptimusDealer;
    }

    public boolean isHas400() {
        return has400;
    }

    public String getMerchantMobile() {
        return merchantMobile;
    }
}
