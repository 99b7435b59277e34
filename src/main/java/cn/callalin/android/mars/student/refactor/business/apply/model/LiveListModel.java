package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;

/**
 * The coaches' live broadcasts on the apply page.
 */
public class LiveListModel implements Serializable {
}
