/*
 * Inflated from the field_divider layout by the static factories; onFinishInflate then looks up a
 * TextView by id, and getTv hands it to whichever presenter fills the divider.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 驾校场地列表中的分割栏
 */
public class FieldDividerView extends AppCompatTextView implements BaseView {

    private TextView tv;

    public FieldDividerView(Context context) {
        super(context);
    }

    public FieldDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FieldDividerView inflate(ViewGroup parent) {
        // The cast requires the field_divider root to be a FieldDividerView.
        return (FieldDividerView)ViewUtils.inflateFromParent(parent, R.layout.field_divider);
    }

    public static FieldDividerView inflate(Context context) {
        return (FieldDividerView)ViewUtils.inflateFromContext(context, R.layout.field_divider);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Stays null if findViewById finds no view with this id.
        tv = (TextView) findViewById(R.id.tv);
    }

    public TextView getTv() {
        return tv;
    }

    @Override
    public View getView() {
        return this;
    }
}
