package cn.callalin.android.mars.student.refactor.business.inquiry.model;

import java.io.Serializable;

/**
 * One area where inquiries are open.
 */
public class Area implements Serializable {
}
