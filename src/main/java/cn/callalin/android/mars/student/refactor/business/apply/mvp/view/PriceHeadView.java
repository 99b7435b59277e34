/*
 * Holds the header of a price list as a ConstraintLayout inflated from price_header. It keeps no
 * child references, so its content comes entirely from the layout, and getView returns the view
 * itself.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class PriceHeadView extends ConstraintLayout implements BaseView {

    public PriceHeadView(Context context) {
        super(context);
    }

    public PriceHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires price_header's root element to be this class; any other root throws
     * ClassCastException.
     */
    public static PriceHeadView inflate(ViewGroup parent) {
        return (PriceHeadView) InflateUtils.inflateInParent(parent, R.layout.price_header);
    }

    public static PriceHeadView inflate(Context context) {
        return (PriceHeadView) InflateUtils.inflateWithContext(context, R.layout.price_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public View getView() {
        return this;
    }
}
