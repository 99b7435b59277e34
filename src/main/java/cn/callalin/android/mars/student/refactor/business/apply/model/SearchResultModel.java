package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;

/**
 * What a search of schools and coaches by name found.
 */
public class SearchResultModel implements Serializable {
}
