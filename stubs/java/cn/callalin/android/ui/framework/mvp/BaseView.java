/* Stand-in for the maker SDK's MVP view (cn.callalin.android.ui.framework.mvp): a view that hands out its root. */
package cn.callalin.android.ui.framework.mvp;

import android.view.View;

public interface BaseView {
    View getView();
}
