/*
 * A label entry, an icon plus a text view, that binds its two children after inflation and returns
 * them through getters. It holds no selected flag, so any checked state and its look are kept and
 * applied by the caller. The text child is a ValueTextView rather than a plain TextView.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.common.widget.ValueTextView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 筛选页的一个标签：图标和文字，可选中
 */
public class MarsStudentLabelSelectorView extends LinearLayout implements BaseView {
    private CallalinImageView ivLabel1;
    private ValueTextView tvLabel1;

    public MarsStudentLabelSelectorView(Context context) {
        super(context);
    }

    public MarsStudentLabelSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflated with the parent's layout params but not attached; the caller adds it.
     */
    public static MarsStudentLabelSelectorView inflate(ViewGroup parent) {
        // The root of mars_student__label_selector must be this class, or this cast throws
        // ClassCastException.
        return (MarsStudentLabelSelectorView) InflateUtils.inflateInParent(parent, R.layout.mars_student__label_selector);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivLabel1 = findViewById(R.id.iv_label1);
        // The layout must declare tv_label1 as a ValueTextView, or this assignment fails during
        // inflation.
        tvLabel1 = findViewById(R.id.tv_label1);
    }

    @Override
    public View getView() {
        return this;
    }

    public CallalinImageView getIvLabel1() {
        return ivLabel1;
    }

    public ValueTextView getTvLabel1() {
        return tvLabel1;
    }
}
