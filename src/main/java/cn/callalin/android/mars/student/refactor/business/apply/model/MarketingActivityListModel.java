package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;

/**
 * One marketing activity of a school or coach.
 */
public class MarketingActivityListModel implements Serializable {
}
