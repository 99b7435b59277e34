/*
 * Holds a titled list of entries of any type T for a grid card, together with the subject's video
 * type and car style. The constructor sets the video type, title and items. carStyle stays null
 * until setCarStyle runs. The card type starts as EXAM_SKILL and can be replaced.
 */
package com.quarador.jiakao.android.main.model;

/** A titled grid of entries, such as the 驾考技巧 of 科二/科三. */
public class GridWithTitleModel<T> implements BaseJiaKaoModel {
    private String title;
    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it show up
     * in this card.
     */
    private java.util.List<T> items;
    private cn.callalin.android.synchronization.style.CarStyle carStyle;
    private com.quarador.jiakao.android.utils.SubjectUtils.VideoType videoType;
    private JiaKaoItemType jiaKaoType = JiaKaoItemType.EXAM_SKILL;

    public GridWithTitleModel(com.quarador.jiakao.android.utils.SubjectUtils.VideoType videoType, String title, java.util.List<T> items) {
        this.videoType = videoType;
        this.title = title;
        this.items = items;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public java.util.List<T> getItems() {
        return items;
    }

    public void setItems(java.util.List<T> items) {
        this.items = items;
    }

    public cn.callalin.android.synchronization.style.CarStyle getCarStyle() {
        return carStyle;
    }

    public void setCarStyle(cn.callalin.android.synchronization.style.CarStyle carStyle) {
        this.carStyle = carStyle;
    }

    public com.quarador.jiakao.android.utils.SubjectUtils.VideoType getVideoType() {
        return videoType;
    }

    public void setVideoType(com.quarador.jiakao.android.utils.SubjectUtils.VideoType videoType) {
        this.videoType = videoType;
    }

    public JiaKaoItemType getJiaKaoType() {
        return jiaKaoType;
    }

    public void setJiaKaoType(JiaKaoItemType jiaKaoType) {
        this.jiaKaoType = jiaKaoType;
    }

}
