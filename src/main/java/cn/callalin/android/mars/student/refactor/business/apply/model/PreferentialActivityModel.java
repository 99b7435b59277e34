package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;

/**
 * One kind of discount activity of a city.
 */
public class PreferentialActivityModel implements Serializable {
}
