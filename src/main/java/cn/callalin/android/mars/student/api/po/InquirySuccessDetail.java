package cn.callalin.android.mars.student.api.po;

import java.io.Serializable;

/**
 * What the backend answers about the user's inquiry once it has been submitted; handed to
 * InquirySuccessCallback.onInquirySuccess.
 */
public class InquirySuccessDetail implements Serializable {
}
