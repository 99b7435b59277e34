/*
 * Checks that a phone string has the shape of an 11-digit mobile number.
 */
package cn.callalin.drunkremind.android.utils;

/**
 * Phone number rules of the lead forms.
 */
public final class PhoneUtils {
    private PhoneUtils() {
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String phone) {
        // matches must fit the whole string, so spaces or a country prefix fail. Null returns
        // false.
        return phone != null && phone.matches("1\\d{10}");
    }
}
