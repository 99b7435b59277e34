/*
 * A bare View that serves as a divider and takes its whole look from the common_divider layout. It
 * holds no children and no state. Callers get instances from the two static inflate helpers, and
 * getView hands the same object to the MVP framework through BaseView.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class CommonDividerView extends View implements BaseView {
    public CommonDividerView(Context context) {
        super(context);
    }

    public CommonDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The result of the inflate call is cast, so the root element of common_divider must be this
     * class or the cast throws ClassCastException.
     */
    public static CommonDividerView inflateFromParent(ViewGroup viewGroup) {
        return (CommonDividerView) ViewUtils.inflateWithParent(viewGroup, R.layout.common_divider);
    }

    public static CommonDividerView inflateFromContext(Context context) {
        return (CommonDividerView) ViewUtils.inflate(context, R.layout.common_divider);
    }
    @Override
    public View getView() {
        return this;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView is empty, so this override does nothing beyond the superclass call.
        initView();
    }
    private void initView() {
    }
}
