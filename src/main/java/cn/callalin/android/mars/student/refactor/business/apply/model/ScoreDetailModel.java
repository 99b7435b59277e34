package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;

/**
 * The score breakdown of a school.
 */
public class ScoreDetailModel implements Serializable {
}
