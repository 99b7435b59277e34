/* Stand-in for the maker SDK's top-bar activity (cn.callalin.android.mars.uicore.base): a back bar over the
 * screen's layout, and the screen's steps (beforeViews, initTopBar, parseExtras, initViews, initListeners,
 * afterViews) run in that order on create. */
package cn.callalin.android.mars.uicore.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import topbar.TopBarAdapter;
import topbar.TopBarBackView;

public abstract class MarsBaseTopBarBackActivity extends FragmentActivity {
    protected TopBar topBar;
    protected View topBarDivider;
    protected TopBarAdapter topBarAdapter;

    /** The bar itself; it lays out what its adapter says. */
    public static class TopBar extends LinearLayout {
        private TopBarAdapter adapter;

        public TopBar(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        public void setAdapter(TopBarAdapter adapter) {
            this.adapter = adapter;
            adapter.layout(this);
        }

        public TopBarAdapter getAdapter() {
            return adapter;
        }
    }

    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeViews();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        topBar = new TopBar(this);
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        topBarDivider = new View(this);
        topBarDivider.setBackgroundColor(0x1F000000);
        root.addView(topBarDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        View content = LayoutInflater.from(this).inflate(getLayoutId(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (isTopBarEnabled()) {
            initTopBar();
        } else {
            topBar.setVisibility(View.GONE);
            topBarDivider.setVisibility(View.GONE);
        }
        parseExtras(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
        initViews();
        initListeners();
        afterViews();
    }

    /** Gives the bar a back button that closes the screen; screens add to it. */
    public void initTopBar() {
        topBarAdapter = new TopBarBackView();
        topBarAdapter.setTitle(getTitle() != null ? getTitle().toString() : "");
        topBarAdapter.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topBar.setAdapter(topBarAdapter);
    }

    /** Sets the title of whatever adapter the bar shows now (a screen may have given it its own). */
    protected boolean isTopBarEnabled() {
        return true;
    }

    public Context getContext() {
        return this;
    }

    public void showLoadingDialog() {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = ProgressDialog.show(this, null, "加载中...", true, true);
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setTopBarTitle(String title) {
        if (topBar.getAdapter() != null) {
            topBar.getAdapter().setTitle(title);
        }
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    public String getStatName() {
        return getClass().getSimpleName();
    }

    public abstract void beforeViews();

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void parseExtras(Bundle bundle);

    public abstract void afterViews();
}
