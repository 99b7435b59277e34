/* Stand-in for the maker SDK's top-bar activity (cn.callalin.android.mars.uicore.base): a title bar with a back
 * button over the layout of getLayoutId, set up in the order extras, before-views, views, listeners, after-views. */
package cn.callalin.android.mars.uicore.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.ui.framework.activity.BaseActivity;
import cn.callalin.android.ui.framework.activity.title.TitleBar;
import topbar.TopBarAdapter;

public abstract class MarsBaseTopBarBackUIActivity extends BaseActivity {
    protected TopBarAdapter topBarAdapter = new TopBarAdapter();
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        parseExtras(extras != null ? extras : new Bundle());
        beforeViews();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (isTopBarEnabled()) {
            TitleBar titleBar = new TitleBar(this);
            titleBar.setTitle(getTitle());
            titleBar.findViewById(cn.callalin.android.pay.R.id.ui_framework__common_title_view_left_button)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (topBarAdapter.getBackClickListener() != null) {
                                topBarAdapter.getBackClickListener().onClick(v);
                            } else {
                                onBackPressed();
                            }
                        }
                    });
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        View content = LayoutInflater.from(this).inflate(getLayoutId(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        initViews();
        initListeners();
        afterViews();
    }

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

    public abstract void beforeViews();

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void parseExtras(Bundle bundle);

    public abstract void afterViews();
}
