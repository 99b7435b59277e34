/*
 * Wraps a VIP course video row of four children: a picture, a title, a length and a lock label.
 * Inflation builds them, onFinishInflate caches them by id, and VipVideoPresenter reads them
 * through the getters to fill the row. The class holds no data of its own.
 */
package com.quarador.jiakao.android.paid_vip.video_player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** A VIP course video row: picture, title, length and the VIP lock. */
public class VipVideoNewListItemView extends LinearLayout implements BaseView {
    private CallalinImageView image;
    private TextView title;
    private TextView duration;
    private TextView lock;

    /**
     * The only constructor takes an AttributeSet, so the row is made by inflating a layout, as
     * newInstance does, and never in code alone.
     */
    public VipVideoNewListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VipVideoNewListItemView newInstance(ViewGroup parent) {
        // Inflates vip__video_list_item under parent. All four getters return null until
        // onFinishInflate has run.
        return ViewUtils.inflate(parent, R.layout.vip__video_list_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each cast assumes the view with that id has the matching type. A mismatch in the layout
        // fails here with a ClassCastException rather than later in the presenter.
        image = (CallalinImageView) findViewById(R.id.vip_video_image);
        title = (TextView) findViewById(R.id.vip_video_title);
        duration = (TextView) findViewById(R.id.vip_video_duration);
        lock = (TextView) findViewById(R.id.vip_video_lock);
    }

    public CallalinImageView getImage() {
        return image;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getDuration() {
        return duration;
    }

    public TextView getLock() {
        return lock;
    }

    @Override
    public View getView() {
        return this;
    }
}
