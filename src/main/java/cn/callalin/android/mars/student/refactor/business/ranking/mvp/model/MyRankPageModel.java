package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model;

import java.io.Serializable;

/**
 * The signed-in coach's own rank page.
 */
public class MyRankPageModel implements Serializable {
}
