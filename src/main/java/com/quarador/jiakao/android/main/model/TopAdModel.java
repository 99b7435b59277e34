/*
 * Holds an ad slot id and a firstShow flag for the TOP_AD card. firstShow starts true and changes
 * only through setFirstShow, so callers clear it to record that the first showing has happened.
 */
package com.quarador.jiakao.android.main.model;

/** The ad slot at the top of a page; it loads once. */
public class TopAdModel implements BaseJiaKaoModel {
    private int id;
    private boolean firstShow = true;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isFirstShow() {
        return firstShow;
    }

    public void setFirstShow(boolean firstShow) {
        this.firstShow = firstShow;
    }

    @Override
    public JiaKaoItemType getJiaKaoType() {
        return JiaKaoItemType.TOP_AD;
    }

    @Override
    public void setJiaKaoType(JiaKaoItemType type) {
    }
}
