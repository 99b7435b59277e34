package com.solvino.qichebaojia.lib.app.dna;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;

/** The DNA test's result: the answers kept, and 重新测试 to change them. */
public class DnaResultActivity extends BaseActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, DnaResultActivity.class));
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
        findViewById(R.id.tv_dna_result_retest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DnaActivity.launch(DnaResultActivity.this, true);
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
        UserDnaInfoPrefs prefs = UserDnaInfoPrefs.from();
        ((TextView) findViewById(R.id.tv_dna_result_summary)).setText(prefs.getUserName() + "，" + prefs.getGender() + "，" + prefs.getEra()
                + "\n预算 " + prefs.getPriceRange() + "，" + prefs.getPlanMonth() + "购车");
    }

    @Override
    public String getStatName() {
        return "买车DNA结果页";
    }
}
