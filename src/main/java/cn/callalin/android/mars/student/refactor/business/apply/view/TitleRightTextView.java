/*
 * A frame around a single text view, placed at the right end of a title bar. The caller sets the
 * text and the click handler through getTv.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * A text button for the right end of a title bar. The title_right_text_view root must be this class.
 */
public class TitleRightTextView extends FrameLayout implements BaseView {

    private TextView tv;

    public TitleRightTextView(Context context) {
        super(context);
    }

    public TitleRightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TitleRightTextView newInstance(Context context) {
        // The inflated root is cast, so a layout whose root is another class throws
        // ClassCastException here.
        return (TitleRightTextView) InflateUtils.inflateWithContext(context, R.layout.title_right_text_view);
    }

    /**
     * getTv returns null until this has run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv = findViewById(R.id.tv_title_right);
    }

    public TextView getTv() {
        return tv;
    }

    @Override
    public View getView() {
        return this;
    }
}
