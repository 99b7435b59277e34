/*
 * Base of the lead pages. A subclass supplies the titles, the server path and its own fields, and
 * this class runs the form. A tap on submit reads the trimmed name and phone and stops with a
 * toast if either is missing or invalid. Otherwise it posts the subclass's fields together with
 * the name and phone, and closes the page on success.
 */
package com.solvino.qichebaojia.lib.app.clue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.drunkremind.android.utils.PhoneUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.ClueSubmitRequester;

import java.util.HashMap;
import java.util.Map;

/** A lead form: the user leaves a name and a phone, which are checked and posted with the page's own fields. */
public abstract class ClueFormActivity extends BaseActivity {

    /** The page's title and the line over the form. */
    protected abstract void showTitles(TextView formTitle);

    /**
     * The server path the lead is posted to.
     */
    protected abstract String getCluePath();

    /** The page's own fields of the lead. */
    protected abstract void putParams(Map<String, String> params);

    @Override
    protected int initContentView() {
        return R.layout.mcbd__clue_form_activity;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        showTitles((TextView) findViewById(R.id.tv_clue_form_title));
        findViewById(R.id.tv_clue_form_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String name = ((EditText) findViewById(R.id.et_clue_form_name)).getText().toString().trim();
        String phone = ((EditText) findViewById(R.id.et_clue_form_phone)).getText().toString().trim();
        // The name is trimmed first, so a name made only of spaces counts as empty.
        if (name.isEmpty()) {
            MainThreadUtils.toast("请输入姓名");
            return;
        }
        if (!PhoneUtils.isValidPhone(phone)) {
            MainThreadUtils.toast("请输入正确的手机号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The page's fields go in first, so a subclass key named userName or userPhone is
        // overwritten by what the user typed.
        putParams(params);
        params.put("userName", name);
        params.put("userPhone", phone);
        new ClueSubmitRequester(getCluePath(), params).request(new McbdRequestCallback<Void>() {
            @Override
            public void onApiSuccess(Void aVoid) {
                MainThreadUtils.toast("提交成功，稍后将有专人联系您");
                // The page closes only on success; after a failure or a network error the typed
                // values stay so the user can submit again.
                finish();
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                // Shows the server's own message when there is one, else a generic failure text.
                MainThreadUtils.toast(errorMsg == null ? "提交失败" : errorMsg);
            }

            @Override
            public void onNetError(String errorMsg) {
                MainThreadUtils.toast("网络不给力，请稍后再试");
            }
        });
    }

    @Override
    protected void initData() {
    }
}
