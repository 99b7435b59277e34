/*
 * Holds the four text views of the success page's header, bound once after inflation, for a caller
 * to fill; this view sets no text and handles no taps.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * Head of the inquiry success page: what was sent, and the prompt to ask others too.
 */
public class InquirySuccessHeaderView extends LinearLayout implements BaseView {
    private TextView tvTitle;
    private TextView tvRemind;
    private TextView tvAsk;
    private TextView tvAskRemind;

    public InquirySuccessHeaderView(Context context) {
        super(context);
    }

    public InquirySuccessHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Named create, unlike the newInstance factories of the sibling rows, yet it likewise returns
     * the inflated inquiry_success_header without a cast, so that layout's root must be this
     * class.
     */
    public static InquirySuccessHeaderView create(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.inquiry_success_header);
    }

    @Override
    protected void onFinishInflate() {
        // Fields are assigned only after the children exist; a missing id leaves that getter
        // returning null.
        super.onFinishInflate();
        tvTitle = findViewById(R.id.tv_title);
        tvRemind = findViewById(R.id.tv_remind);
        tvAsk = findViewById(R.id.tv_ask);
        tvAskRemind = findViewById(R.id.tv_ask_remind);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvRemind() {
        return tvRemind;
    }

    public TextView getTvAsk() {
        return tvAsk;
    }

    public TextView getTvAskRemind() {
        return tvAskRemind;
    }

    @Override
    public View getView() {
        return this;
    }
}
