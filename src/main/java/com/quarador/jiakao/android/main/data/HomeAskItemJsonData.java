/*
 * Holds the block's data as mutable bean properties filled through setters, with nested Question
 * beans for the listed entries. Both classes are Serializable, so the block can travel whole in an
 * intent or bundle. Every Question has to be serializable too, because the list is a field of the
 * outer object.
 */
package com.quarador.jiakao.android.main.data;

import java.io.Serializable;
import java.util.List;

/** The 请教考友 block as the server sends it: how many asked, and the latest questions. */
public class HomeAskItemJsonData implements Serializable {
    private int askCount;
    private String moreUrl;
    /**
     * The list stays null until it is set, so readers must allow for a missing list as well as an
     * empty one.
     */
    private List<Question> itemList;

    public int getAskCount() {
        return askCount;
    }

    public void setAskCount(int askCount) {
        this.askCount = askCount;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public List<Question> getItemList() {
        return itemList;
    }

    public void setItemList(List<Question> itemList) {
        this.itemList = itemList;
    }

    /**
     * The class is static and nested, so it can be built and deserialized without an outer
     * instance.
     */
    public static class Question implements Serializable {
        private long id;
        private String title;
        private int answerCount;
        private String url;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public void setAnswerCount(int answerCount) {
            this.answerCount = answerCount;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
