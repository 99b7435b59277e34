/*
 * On the submit tap, collects answers from four radio groups and two text fields, checks them,
 * saves them through UserDnaInfoPrefs and sends a change event before finishing. Only a first run
 * opens DnaResultActivity. When opened from the result page it just sets RESULT_OK and closes.
 */
package com.solvino.qichebaojia.lib.app.dna;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.callalin.android.core.utils.MainThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.dna.event.UserInfoChangedBroadcastEvent;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;

/**
 * The buy-car DNA test: gender, budget, age group, when the car is wanted, name and phone. With
 * every answer given they are kept and the result page opens.
 */
public class DnaActivity extends BaseActivity {
    static final String EXTRA_FROM_RESULT = "from_result";
    static final String EXTRA_FROM = "from";

    private boolean fromResult;

    /** fromResult: opened again from the result page to change answers, which then just closes. */
    public static void launch(Activity activity, boolean fromResult) {
        // A requestCode of 0 means a plain startActivity, so no result comes back.
        launch(activity, fromResult, 0, null);
    }

    /** requestCode: above 0 the test is started for a result; from: where it was opened, for statistics. */
    public static void launch(Activity activity, boolean fromResult, int requestCode, String from) {
        Intent intent = new Intent(activity, DnaActivity.class).putExtra(EXTRA_FROM_RESULT, fromResult).putExtra(EXTRA_FROM, from);
        // Only a positive code starts for a result. 0 or below is a plain start, and setResult
        // then reaches no caller.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__dna_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // Missing extras mean a first run.
        fromResult = bundle != null && bundle.getBoolean(EXTRA_FROM_RESULT);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViewById(R.id.tv_dna_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String gender = checkedText(R.id.rg_dna_gender);
        String priceRange = checkedText(R.id.rg_dna_price);
        String era = checkedText(R.id.rg_dna_era);
        String planMonth = checkedText(R.id.rg_dna_plan);
        String name = ((EditText) findViewById(R.id.et_dna_name)).getText().toString().trim();
        String mobile = ((EditText) findViewById(R.id.et_dna_mobile)).getText().toString().trim();
        // The mobile number is checked after this, so an incomplete form gets the general message
        // first.
        if (gender == null || priceRange == null || era == null || planMonth == null || TextUtils.isEmpty(name)) {
            MainThreadUtils.toast("请完成全部选项");
            return;
        }
        // matches tests the whole string, so the number must be exactly 11 digits starting with 1.
        // Outer spaces were already trimmed, but inner ones fail.
        if (!mobile.matches("1\\d{10}")) {
            MainThreadUtils.toast("请输入正确的手机号");
            return;
        }
        // The answers are saved before the event goes out, so the stored values are already
        // updated when it is sent.
        UserDnaInfoPrefs.from().save(gender, priceRange, era, planMonth, name, mobile);
        EventUtils.send(this, new UserInfoChangedBroadcastEvent());
        // RESULT_OK is set before finish, so a caller that used startActivityForResult receives
        // it.
        setResult(RESULT_OK);
        if (!fromResult) {
            // The result page is launched before finish, so this activity leaves the stack beneath
            // it.
            DnaResultActivity.launch(this);
        }
        finish();
    }

    private String checkedText(int groupId) {
        RadioGroup group = (RadioGroup) findViewById(groupId);
        int checked = group.getCheckedRadioButtonId();
        // Returns the checked button's tag as text, not its label, and -1 is RadioGroup's value
        // for no selection. Every button in these groups must carry a tag, since its toString is
        // read.
        return checked == -1 ? null : group.findViewById(checked).getTag().toString();
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "买车DNA测试页";
    }
}
