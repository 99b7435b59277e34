/*
 * Wraps the enter_view layout: after inflation it caches an inner RelativeLayout and two text
 * views so that a presenter can fill and wire them through the getters.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class EnterView extends RelativeLayout implements BaseView {

    private RelativeLayout enter;
    private TextView titleTv;
    private TextView cooperateTv;

    public EnterView(Context context) {
        super(context);
    }

    public EnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static EnterView inflate(ViewGroup parent) {
        // The cast requires the enter_view root element to be an EnterView.
        return (EnterView)ViewUtils.inflateFromParent(parent, R.layout.enter_view);
    }

    public static EnterView inflate(Context context) {
        return (EnterView)ViewUtils.inflateFromContext(context, R.layout.enter_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups wait until inflation has added the children; a view built only with a
        // constructor keeps null fields.
        initView();
    }

    private void initView() {
        enter = (RelativeLayout) findViewById(R.id.enter);
        // The title id is taken from the pay module's R class.
        titleTv = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_title);
        cooperateTv = (TextView) findViewById(R.id.tv_cooperate);
    }

    public RelativeLayout getEnter() {
        return enter;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getCooperateTv() {
        return cooperateTv;
    }

    @Override
    public View getView() {
        return this;
    }
}
