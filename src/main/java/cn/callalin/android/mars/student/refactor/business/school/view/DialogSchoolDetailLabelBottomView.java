/*
 * Root of the bottom label dialog layout, holding a title, a content LinearLayout, a cancel image
 * and a tvKnow text view. The static factories inflate the dialog layout, onFinishInflate then
 * caches the four children, and callers reach them through the getters.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class DialogSchoolDetailLabelBottomView extends LinearLayout implements BaseView {

    private ImageView ivCancel;
    private LinearLayout llContent;
    private TextView tvKnow;
    private TextView tvTitle;

    public DialogSchoolDetailLabelBottomView(Context context) {
        super(context);
    }

    public DialogSchoolDetailLabelBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogSchoolDetailLabelBottomView inflate(ViewGroup parent) {
        // The cast requires the dialog layout's root to be this class.
        return (DialogSchoolDetailLabelBottomView) ViewUtils.inflateFromParent(parent, R.layout.dialog_school_detail_label_bottom);
    }

    public static DialogSchoolDetailLabelBottomView inflate(Context context) {
        return (DialogSchoolDetailLabelBottomView) ViewUtils.inflateFromContext(context, R.layout.dialog_school_detail_label_bottom);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The fields are set only here, so the getters return null until inflation completes.
        this.llContent = (LinearLayout) findViewById(R.id.ll_content);
        this.ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        // The title uses the pay module's id; the rest use this app's ids.
        this.tvTitle = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_title);
        this.tvKnow = (TextView) findViewById(R.id.tv_know);
    }

    public LinearLayout getLlContent() {
        return llContent;
    }

    public ImageView getIvCancel() {
        return ivCancel;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvKnow() {
        return tvKnow;
    }

    @Override
    public View getView() {
        return this;
    }
}
