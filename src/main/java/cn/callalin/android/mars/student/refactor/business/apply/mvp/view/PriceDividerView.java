/*
 * Provides a plain divider view inflated from price_divider and handed to the MVP framework
 * through getView, which returns the view itself; it keeps no child references.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class PriceDividerView extends View implements BaseView {

    public PriceDividerView(Context context) {
        super(context);
    }

    public PriceDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both inflate methods cast the inflated root, so price_divider's root element must be this
     * class or a ClassCastException is thrown.
     */
    public static PriceDividerView inflate(ViewGroup parent) {
        return (PriceDividerView) InflateUtils.inflateInParent(parent, R.layout.price_divider);
    }

    public static PriceDividerView inflate(Context context) {
        return (PriceDividerView) InflateUtils.inflateWithContext(context, R.layout.price_divider);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {

    }

    @Override
    public View getView() {
        return this;
    }
}
