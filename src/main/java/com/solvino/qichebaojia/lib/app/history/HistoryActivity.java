/*
 * Shows the browse history on the shared series-store layout under its own title. It hands the
 * rendering to FavoriteActivity.show, together with the history list and the text shown when the
 * list is empty. The list is read again on every resume.
 */
package com.solvino.qichebaojia.lib.app.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.favorite.FavoriteActivity;
import com.solvino.qichebaojia.lib.model.manager.SerialStore;

/** The series pages the user has seen, newest first; a tap opens the series again. */
public class HistoryActivity extends BaseActivity {
    /**
     * Intent key under which launch stores the tab.
     */
    static final String EXTRA_TAB = "tab";

    /** The tab asks for the kind of history shown first; series (0) is the only kind here. */
    public static void launch(Activity activity, int tab) {
        activity.startActivity(new Intent(activity, HistoryActivity.class).putExtra(EXTRA_TAB, tab));
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__serial_store_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_serial_store_title)).setText("浏览历史");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume keeps the list in step with the store, for example after the
        // settings page has cleared the history.
        initData();
    }

    @Override
    protected void initData() {
        // The third argument is the text shown when the list is empty.
        FavoriteActivity.show(this, SerialStore.history().list(), "暂无浏览记录");
    }

    @Override
    public String getStatName() {
        return "浏览历史页";
    }
}
