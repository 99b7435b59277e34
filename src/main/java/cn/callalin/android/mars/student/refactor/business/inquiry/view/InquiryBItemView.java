/*
 * Wraps one inflated requirement cell and exposes its single label for the caller to fill; the
 * cell holds no selection logic of its own.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * One requirement cell of the 学车需求B page; its selected state marks a picked requirement.
 */
public class InquiryBItemView extends FrameLayout implements BaseView {
    private TextView tv;

    public InquiryBItemView(Context context) {
        super(context);
    }

    public InquiryBItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns without a cast, so the result type relies on the root of inquiry_b_item being this
     * class.
     */
    public static InquiryBItemView newInstance(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.inquiry_b_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // tv stays null if the layout has no element with id tv.
        tv = findViewById(R.id.tv);
    }

    public TextView getTv() {
        return tv;
    }

    @Override
    public View getView() {
        return this;
    }
}
