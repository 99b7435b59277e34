/*
 * A RelativeLayout that finds its six children once after inflation and exposes them, so a
 * presenter can set the city text and title, handle the sign-in and message controls, and show or
 * hide the red dot.
 */
package com.quarador.jiakao.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * The home title bar: city on the left, title in the middle, sign-in and the message box with its red dot on the
 * right.
 */
public class MainTitlePanelView extends RelativeLayout implements BaseView {
    private TextView cityTextView;
    private ImageView cityArrowImageView;
    private TextView titleView;
    private View signView;
    private ImageView mainTopMore;
    private ImageView redDot;

    public MainTitlePanelView(Context context) {
        super(context);
    }

    public MainTitlePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MainTitlePanelView newInstance(Context context) {
        // Inflated with no parent, so the caller must add the returned view to its container; the
        // cast requires the layout's root to be a MainTitlePanelView.
        return (MainTitlePanelView) View.inflate(context, R.layout.main_title_panel, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The casts are checked here, so a layout widget of another type throws ClassCastException
        // during inflation rather than later in a presenter.
        cityTextView = (TextView) findViewById(R.id.title_city);
        cityArrowImageView = (ImageView) findViewById(R.id.title_city_arrow);
        titleView = (TextView) findViewById(R.id.title_text);
        // Kept as a plain View, so the sign-in control can be any widget type in the layout.
        signView = findViewById(R.id.title_sign);
        mainTopMore = (ImageView) findViewById(R.id.title_more);
        redDot = (ImageView) findViewById(R.id.title_red_dot);
    }

    public TextView getCityTextView() {
        return cityTextView;
    }

    public ImageView getCityArrowImageView() {
        return cityArrowImageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getSignView() {
        return signView;
    }

    public ImageView getMainTopMore() {
        return mainTopMore;
    }

    public ImageView getRedDot() {
        return redDot;
    }

    @Override
    public View getView() {
        return this;
    }
}
