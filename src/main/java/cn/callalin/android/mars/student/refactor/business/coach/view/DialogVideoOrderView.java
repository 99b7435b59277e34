/*
 * Wraps the dialog_video_order layout as a LinearLayout with a cancel icon and an order label,
 * both found once inflation finishes and returned by getters. The class holds no click handling,
 * so both actions are wired by the caller. Before onFinishInflate runs the getters return null.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class DialogVideoOrderView extends LinearLayout implements BaseView {
    private ImageView ivCancel;
    private TextView tvOrder;
    public DialogVideoOrderView(Context context) {
        super(context);
    }

    public DialogVideoOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogVideoOrderView inflate(ViewGroup parent) {
        // The cast requires dialog_video_order's root element to be this class.
        return (DialogVideoOrderView) ViewInflater.inflateInParent(parent, R.layout.dialog_video_order);
    }

    public static DialogVideoOrderView inflate(Context context) {
        return (DialogVideoOrderView) ViewInflater.inflateFromContext(context, R.layout.dialog_video_order);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Either field stays null if its id is absent from the layout.
     */
    private void initView() {
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        tvOrder = (TextView) findViewById(R.id.tv_order);
    }


    public ImageView getIvCancel() {
        return ivCancel;
    }

    public TextView getTvOrder() {
        return tvOrder;
    }

    @Override
    public View getView() {
        // The view itself is returned for BaseView.
        return this;
    }
}
