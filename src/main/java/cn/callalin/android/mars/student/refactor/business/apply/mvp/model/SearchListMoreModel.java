/*
 * "More" row on BaseListModel whose constructor sets its type to TYPE. The other fields only
 * describe the search it continues and are set one by one.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

/**
 * The "more" row under a search section (type 8): searchType 0 for schools, 1 for coaches, the
 * keyword searched, and whether a coach section follows the school section.
 */
public class SearchListMoreModel extends BaseListModel {
    /**
     * Public, so code outside can compare a row's type against it without an instance.
     */
    public static final int TYPE = 8;

    private int searchType;
    private String keyWord;
    /**
     * Starts false, meaning no coach section follows, unless it is set.
     */
    private boolean schoolMoreHasCoach;

    public SearchListMoreModel() {
        setType(TYPE);
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public boolean isSchoolMoreHasCoach() {
        return schoolMoreHasCoach;
    }

    public void setSchoolMoreHasCoach(boolean schoolMoreHasCoach) {
        this.schoolMoreHasCoach = schoolMoreHasCoach;
    }
}
