package cn.callalin.android.mars.student.manager.eo;

/**
 * Where the user's price inquiry (sign-up lead) stands.
 */
public enum InquiryStatus {
    NONE, PRICING, SUCCESS, PRICE_END, CANCEL
}
