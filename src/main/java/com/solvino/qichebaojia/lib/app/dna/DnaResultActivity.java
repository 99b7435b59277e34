/*
 * Hosts the DNA test's result page. launch starts it, and the layout supplies a toolbar that
 * initViews titles and installs as the action bar. On a first start, initViews also places the
 * recommendation fragment into its container.
 */
package com.solvino.qichebaojia.lib.app.dna;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;

/** The DNA test's result: the page of series picked for the user's DNA (DnaResultFragment), under a title bar with its menu. */
public class DnaResultActivity extends BaseActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, DnaResultActivity.class));
    }

    @Override
    protected boolean shouldCreateDefaultToolbar() {
        // Returns false because the layout carries its own toolbar, which initViews makes the
        // action bar.
        return false;
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__dna_result_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.dna_result_toolbar);
        toolbar.setTitle("帮您选车");
        setSupportActionBar(toolbar);
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy. commitNow attaches the fragment before initViews returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_dna_result_container, DnaResultFragment.newInstance())
                    .commitNow();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "买车DNA结果页";
    }
}
