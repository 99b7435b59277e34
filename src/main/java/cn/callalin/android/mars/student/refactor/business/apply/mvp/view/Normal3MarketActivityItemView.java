/*
 * Wraps one item of a three-item activity row: an image view and a text view, looked up once the
 * XML layout has been inflated and handed out through getters so other code can size and fill
 * them. Instances come from the static inflate methods, and getView returns the view itself for
 * the MVP framework.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class Normal3MarketActivityItemView extends FrameLayout implements BaseView {

    private CallalinImageView ivBack;
    private TextView tv;

    public Normal3MarketActivityItemView(Context context) {
        super(context);
    }

    public Normal3MarketActivityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both inflate methods cast the layout's root, so the root element of
     * normal_3_market_activity_item must be this class or the cast throws ClassCastException.
     */
    public static Normal3MarketActivityItemView inflate(ViewGroup parent) {
        return (Normal3MarketActivityItemView) InflateUtils.inflateInParent(parent, R.layout.normal_3_market_activity_item);
    }

    public static Normal3MarketActivityItemView inflate(Context context) {
        return (Normal3MarketActivityItemView) InflateUtils.inflateWithContext(context, R.layout.normal_3_market_activity_item);
    }

    /**
     * onFinishInflate runs only when the view is built from XML, so an instance made directly with
     * a constructor keeps both fields null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // This id comes from cn.callalin.android.pay.R, so ivBack is found only while the layout
        // assigns that same id.
        ivBack = findViewById(cn.callalin.android.pay.R.id.iv_back);
        tv = findViewById(R.id.tv);
    }

    public CallalinImageView getIvBack() {
        return ivBack;
    }

    public TextView getTv() {
        return tv;
    }

    @Override
    public View getView() {
        return this;
    }
}
