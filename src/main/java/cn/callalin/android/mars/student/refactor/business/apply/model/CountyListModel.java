package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;

/**
 * The counties of a city.
 */
public class CountyListModel implements Serializable {
}
