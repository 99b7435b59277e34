/*
 * A text view inflated from the common_end layout that ends a list or page. Its text and style
 * come only from that layout, and no fields are kept. The static helpers create instances, and
 * getView returns the view itself for the BaseView contract.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class CommonEndView extends AppCompatTextView implements BaseView {
    public CommonEndView(Context context) {
        super(context);
    }

    public CommonEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The root of common_end must be declared as this class, because the inflated view is cast to
     * it and any other root throws ClassCastException.
     */
    public static CommonEndView inflateFromParent(ViewGroup viewGroup) {
        return (CommonEndView) ViewUtils.inflateWithParent(viewGroup, R.layout.common_end);
    }

    public static CommonEndView inflateFromContext(Context context) {
        return (CommonEndView) ViewUtils.inflate(context, R.layout.common_end);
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
    private void initView() {
    }
}
