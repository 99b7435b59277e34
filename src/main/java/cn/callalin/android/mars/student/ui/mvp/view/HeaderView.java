/*
 * The root of the header layout: a LinearLayout that shows a title label and a content label. The
 * static helpers inflate it from a parent or a context. onFinishInflate then stores the two labels
 * once, and the getters return them for a presenter to set text on.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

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
 * Root of the header layout. Its two labels are looked up through ids from
 * cn.callalin.android.pay.R, and those ids must be present in this layout or the getters return
 * null.
 */
public class HeaderView extends LinearLayout implements BaseView {
    public HeaderView(Context context) {
        super(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The inflated root is cast, so the root element of the header layout must be this class.
     */
    public static HeaderView inflateFromParent(ViewGroup viewGroup) {
        return (HeaderView) ViewUtils.inflateWithParent(viewGroup, R.layout.header);
    }

    public static HeaderView inflateFromContext(Context context) {
        return (HeaderView) ViewUtils.inflate(context, R.layout.header);
    }
    @Override
    public View getView() {
        return this;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    /**
     * These stay null if the view is built through a constructor instead of inflated, because
     * onFinishInflate then never runs.
     */
    private TextView tvTitle, tvContent;
    private void initView() {
        tvTitle = (TextView)findViewById(cn.callalin.android.pay.R.id.tv_title);
        tvContent = (TextView)findViewById(cn.callalin.android.pay.R.id.tv_content);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }
}
