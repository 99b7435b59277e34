package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;

/**
 * The teaching types of a city's schools or coaches.
 */
public class TeachTypeModel implements Serializable {
}
