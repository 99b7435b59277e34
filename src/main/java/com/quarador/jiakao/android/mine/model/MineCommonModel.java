/*
 * Immutable entry row: title and URL are fixed at construction and the type is always COMMON, so
 * one class serves every plain entry with its own text and target.
 */
package com.quarador.jiakao.android.mine.model;

/**
 * A plain entry of the 我的 page: its title and the in-app URL it opens.
 */
public class MineCommonModel implements MineBaseModel {
    private final String title;
    private final String url;

    public MineCommonModel(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int getMineType() {
        return COMMON;
    }
}
