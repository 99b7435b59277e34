/* Stand-in for the maker SDK's fragment host activity (cn.callalin.android.mars.uicore.base): the
 * layout of getLayoutId when it has one, else a plain container the subclass fills with fragments. */
package cn.callalin.android.mars.uicore.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.ui.framework.activity.BaseActivity;

public abstract class MarsBaseFragmentActivity extends BaseActivity {
    protected FrameLayout fragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    /** Makes the whole window one fragment container. */
    protected void setupFragmentContainer() {
        fragmentContainer = new FrameLayout(this);
        fragmentContainer.setId(View.generateViewId());
        fragmentContainer.setFitsSystemWindows(isFitsSystemWindow());
        setContentView(fragmentContainer);
    }

    @Override
    protected boolean isFitsSystemWindow() {
        return true;
    }

    protected abstract int getLayoutId();
}
