/*
 * A card with three tappable entries that, once inflated, hands out each entry's view so a
 * presenter can attach its clicks; the card has no behaviour of its own.
 */
package com.quarador.jiakao.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** The 拿本秘籍 card with its three entries. */
public class NabenMijiView extends LinearLayout implements BaseView {
    /**
     * Typed as View, so only View methods such as setOnClickListener are available on them without
     * a cast.
     */
    private View shenqiClickView;
    private View xinshouClickView;
    private View goodbyeClickView;

    public NabenMijiView(Context context) {
        super(context);
    }

    public NabenMijiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static NabenMijiView newInstance(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.naben_miji_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All three stay null until inflation finishes, so listeners must be set after newInstance
        // returns.
        shenqiClickView = findViewById(R.id.miji_shenqi);
        xinshouClickView = findViewById(R.id.miji_xinshou);
        goodbyeClickView = findViewById(R.id.miji_goodbye);
    }

    public View getShenqiClickView() {
        return shenqiClickView;
    }

    public View getXinshouClickView() {
        return xinshouClickView;
    }

    public View getGoodbyeClickView() {
        return goodbyeClickView;
    }

    @Override
    public View getView() {
        return this;
    }
}
