package cn.callalin.android.mars.student.refactor.business.inquiry.model;

import java.io.Serializable;

/**
 * Whether an inquiry's phone number must first be confirmed by SMS.
 */
public class PhoneVerifyModel implements Serializable {
}
