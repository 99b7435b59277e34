/* Stand-in for the maker SDK's title activity (cn.callalin.android.ui.framework.activity): a title bar over the
 * screen's layout (getLayoutId; by default a bare frame), whose view with id "content" holds the content fragment. */
package cn.callalin.android.ui.framework.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.ui.framework.activity.title.TitleBar;
import cn.callalin.android.ui.framework.fragment.CallalinBaseFragment;

public abstract class BaseTitleActivity extends BaseActivity {
    protected CallalinBaseFragment contentFragment;
    private TitleBar titleBar;
    private View shadowView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this);
        titleBar.setTitle(getTitleText());
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View shadow = shadowView = new View(this);
        shadow.setId(cn.callalin.android.pay.R.id.ui_framework__title_shadow);
        shadow.setBackgroundColor(0x1F000000);
        root.addView(shadow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        View content;
        if (getLayoutId() != 0) {
            content = LayoutInflater.from(this).inflate(getLayoutId(), root, false);
        } else {
            content = new android.widget.FrameLayout(this);
            content.setId(cn.callalin.android.framework.core.R.id.content);
        }
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** A title the screen sets shows in the bar too. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    protected int getLayoutId() {
        return 0;
    }

    /** The thin line under the title bar. */
    public View getShadowView() {
        return shadowView;
    }

    protected abstract String getTitleText();

    /** The title bar, for adding views to it. */
    public TitleBar titleBarHelper() {
        return titleBar;
    }

    /** The bar at the top, as the SDK's screens look it up. */
    public View getTitleView() {
        return titleBar;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /** Puts the view in the title bar in place of the title text. */
    public void setTitleView(View view) {
        titleBar.setCustomView(view);
    }

    /** Shows the fragment in the layout's "content" view. */
    protected void showContentFragment(Fragment fragment) {
        replaceFragment(fragment);
    }

    protected void showFragment(Fragment fragment) {
        replaceFragment(fragment);
    }

    @Override
    protected void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(cn.callalin.android.framework.core.R.id.content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
}
