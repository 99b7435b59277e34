/*
 * Maps a backend status code to a constant and attaches the answer the code came from. Enum
 * constants are single shared instances, so every holder of a constant sees the attached answer,
 * and the next parse that lands on the same constant replaces it.
 */
package cn.callalin.android.mars.student.manager.eo;

import cn.callalin.android.mars.student.api.po.InquiryStatusData;

/**
 * Where the user's price inquiry (sign-up lead) stands. NONE and CANCEL mean no inquiry is running.
 */
public enum InquiryStatus {
    NONE(0),
    PRICING(1),
    SUCCESS(2),
    PRICE_END(3),
    CANCEL(4);

    private final int code;
    /** The answer this status was last parsed from; null until then. */
    private transient InquiryStatusData inquiryStatusData;

    InquiryStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public InquiryStatusData getInquiryStatusData() {
        return inquiryStatusData;
    }

    /** The status the answer's code names, NONE for an unknown code; the answer stays on it. */
    public static InquiryStatus parseByInquiryStatusData(InquiryStatusData data) {
        // Codes that match nothing fall through to NONE: code 3 picks PRICE_END, while code 7
        // matches nothing and stays NONE. data must not be null, since getStatus is called on it.
        InquiryStatus found = NONE;
        for (InquiryStatus status : values()) {
            if (status.code == data.getStatus()) {
                found = status;
            }
        }
        found.inquiryStatusData = data;
        return found;
    }
}
