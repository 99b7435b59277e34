package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;

/**
 * The goods (paid product) a course is sold as.
 */
public class GoodsModel implements Serializable {
}
