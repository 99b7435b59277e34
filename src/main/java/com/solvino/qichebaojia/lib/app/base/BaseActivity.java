package com.solvino.qichebaojia.lib.app.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.utils.ThemeUtils;

/**
 * Base of the module's screens: the subclass names its layout, reads its extras, builds its views
 * and then loads; night mode dims it.
 */
public abstract class BaseActivity extends AppCompatActivity implements UserBehaviorStatProvider {

    protected abstract int initContentView();

    protected abstract void initVariables(Bundle bundle);

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData();

    private boolean backEnable = true;

    /** Whether the page wants the module's plain title bar; a page with its own toolbar answers false. */
    protected boolean shouldCreateDefaultToolbar() {
        return true;
    }

    /** The extras the page needs are missing: it closes before building its views. */
    protected void argumentsInvalid() {
        finish();
    }

    /** While off, the toolbar's up button does not leave the page. */
    protected void setBackEnable(boolean backEnable) {
        this.backEnable = backEnable;
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (backEnable) {
            finish();
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables(getIntent().getExtras());
        if (isFinishing()) {
            return;
        }
        setContentView(initContentView());
        initViews(savedInstanceState);
        initData();
    }

    /** The module's screens are dimmed while night mode is on. */
    @Override
    protected void onResume() {
        super.onResume();
        applyTheme();
    }

    protected void applyTheme() {
        if (ThemeUtils.isNightTheme()) {
            ThemeUtils.change2NightMode(this);
        } else {
            ThemeUtils.changeToDayMode(this);
        }
    }

    /** Whether a divider sits under the title bar. */
    protected boolean shouldShowToolbarDivider() {
        return true;
    }

    @Override
    public boolean isStatistic() {
        return false;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public java.util.Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }

    @Override
    public java.util.Map<String, Object> getProperties() {
        return null;
    }
}
