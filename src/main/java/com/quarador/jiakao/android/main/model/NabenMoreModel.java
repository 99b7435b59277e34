/*
 * Holds one row of the 拿本 list: a drawable resource id, two lines of text and a click listener,
 * all set through the four-argument constructor. There are no setters for these, so an object made
 * with the empty constructor keeps 0 and null for good. The card type starts as NABEN_MORE but can
 * be changed.
 */
package com.quarador.jiakao.android.main.model;

import android.view.View;

/** One row of the 拿本 "more" list: an icon, a title, a line under it, and what a tap does. */
public class NabenMoreModel implements BaseJiaKaoModel {
    private int drawableLeft;
    private String title;
    private String subTitle;
    private View.OnClickListener onClickListener;
    private JiaKaoItemType jiaKaoType = JiaKaoItemType.NABEN_MORE;

    public NabenMoreModel() {
    }

    /**
     * The listener is stored as given and handed out by getOnClickListener for the view to attach.
     */
    public NabenMoreModel(int drawableLeft, String title, String subTitle, View.OnClickListener onClickListener) {
        this.drawableLeft = drawableLeft;
        this.title = title;
        this.subTitle = subTitle;
        this.onClickListener = onClickListener;
    }

    public int getDrawableLeft() {
        return drawableLeft;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public JiaKaoItemType getJiaKaoType() {
        return jiaKaoType;
    }

    @Override
    public void setJiaKaoType(JiaKaoItemType type) {
        this.jiaKaoType = type;
    }
}
