/*
 * Wraps the list of short-video ArticleListEntity items for a card of type SHORT_VIDEO. The list
 * is fixed at construction and stored by reference, and the setter ignores its argument.
 */
package com.quarador.jiakao.android.main.model;

/** The short-video card of 科二. */
public class ShortVideoModel implements BaseJiaKaoModel {
    private final java.util.List<cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity> videos;

    public ShortVideoModel(java.util.List<cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity> videos) {
        this.videos = videos;
    }

    public java.util.List<cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity> getVideos() {
        return videos;
    }

    @Override
    public JiaKaoItemType getJiaKaoType() {
        return JiaKaoItemType.SHORT_VIDEO;
    }

    @Override
    public void setJiaKaoType(JiaKaoItemType type) {
    }
}
