/*
 * A RelativeLayout row that, after inflation, hands out its icon, title, subtitle and ad label;
 * the class sets none of them, so the ad label shows or hides only as the layout or the caller
 * sets it.
 */
package com.quarador.jiakao.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** A row of the 拿本 "more" list: icon, title, line under it, and an ad label for ad rows. */
public class NabenListItemView extends RelativeLayout implements BaseView {
    private CallalinImageView image;
    private TextView title;
    private TextView subTitle;
    private TextView adLabel;

    public NabenListItemView(Context context) {
        super(context);
    }

    public NabenListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static NabenListItemView newInstance(ViewGroup parent) {
        // Inflates naben_list_item for parent through ViewUtils; the layout's root must be a
        // NabenListItemView for the returned value to have this type.
        return ViewUtils.inflate(parent, R.layout.naben_list_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups run once after inflation; a view made by a constructor without this layout
        // returns null from every getter, and each cast throws if the layout's widget has another
        // type.
        image = (CallalinImageView) findViewById(R.id.naben_item_image);
        title = (TextView) findViewById(R.id.naben_item_title);
        subTitle = (TextView) findViewById(R.id.naben_item_sub_title);
        adLabel = (TextView) findViewById(R.id.naben_item_ad_label);
    }

    public CallalinImageView getImage() {
        return image;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    public TextView getAdLabel() {
        return adLabel;
    }

    @Override
    public View getView() {
        return this;
    }
}
