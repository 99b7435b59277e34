/*
 * Holds the top ad slot view and the line view under it, looked up by id once the layout has
 * inflated, and hands both out through getters.
 */
package com.quarador.jiakao.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** The ad slot at the top of a home page, with the line under it shown only when an ad loaded. */
public class TopAdItemView extends LinearLayout implements BaseView {
    private AdView advertView;
    private View lineView;

    public TopAdItemView(Context context) {
        super(context);
    }

    public TopAdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates top_ad_item_view under parent. Only inflation runs onFinishInflate, so a view built
     * with a constructor alone keeps both fields null.
     */
    public static TopAdItemView newInstance(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.top_ad_item_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        advertView = findViewById(R.id.ad_view);
        lineView = findViewById(R.id.top_ad_line);
    }

    public AdView getAdvertView() {
        return advertView;
    }

    public View getLineView() {
        return lineView;
    }

    @Override
    public View getView() {
        return this;
    }
}
