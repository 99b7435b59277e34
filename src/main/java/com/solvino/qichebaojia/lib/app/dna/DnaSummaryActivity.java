/*
 * Shows the stored DNA answers as a short summary and offers a retest. initViews wires the retest
 * button once. initData builds the text from the stored answers and runs again on every resume, so
 * answers changed by a retest appear when the user comes back.
 */
package com.solvino.qichebaojia.lib.app.dna;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;

/** The user's DNA in words: the answers kept, and 重新测试 to change them. */
public class DnaSummaryActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, DnaSummaryActivity.class);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__dna_summary_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViewById(R.id.tv_dna_result_retest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DnaActivity.launch(DnaSummaryActivity.this, true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void initData() {
        // For gender "1", era "90", budget "10-20" and plan "6" the text is the name, 男，90后, then
        // on a new line 预算 10-20万，半年内购车. A missing answer gives an empty part, but its commas
        // stay.
        UserDnaInfoPrefs prefs = UserDnaInfoPrefs.from();
        ((TextView) findViewById(R.id.tv_dna_result_summary)).setText(prefs.getUserName() + "，" + prefs.getGenderText() + "，" + prefs.getEraText()
                + "\n预算 " + prefs.getPriceRangeText() + "，" + prefs.getPlanMonthText() + "购车");
    }

    @Override
    public String getStatName() {
        return "买车DNA详情页";
    }
}
