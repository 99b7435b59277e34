/*
 * Holds the recent keywords as plain strings, and RecentSearchItemModel wraps a single keyword.
 * Nothing here sorts, trims or removes duplicates, so the newest-first order comes from whoever
 * fills the list, which is null until set.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import java.util.List;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The recent-search section: the kept keywords, newest first.
 */
public class RecentSearchListModel implements BaseModel {
    private List<String> recentSearchList;

    public List<String> getRecentSearchList() {
        return recentSearchList;
    }

    public void setRecentSearchList(List<String> recentSearchList) {
        this.recentSearchList = recentSearchList;
    }

    /** One keyword of the section. */
    public static class RecentSearchItemModel implements BaseModel {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
