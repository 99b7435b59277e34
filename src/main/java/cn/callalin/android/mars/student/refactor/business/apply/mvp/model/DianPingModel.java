package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import java.io.Serializable;

/**
 * The latest review shown with a school in the list.
 */
public class DianPingModel implements Serializable {
}
