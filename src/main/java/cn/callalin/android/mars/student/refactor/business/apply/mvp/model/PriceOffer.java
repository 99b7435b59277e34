package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import java.io.Serializable;

/**
 * One school's or coach's price answer to an inquiry.
 */
public class PriceOffer implements Serializable {
}
