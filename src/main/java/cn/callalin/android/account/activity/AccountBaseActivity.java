/*
 * Base activity for the account screens. It reads a per-screen model and a flow-wide base model
 * from the launching intent, and re-attaches the base model to intents it starts so flow settings
 * travel through a chain of screens. It also owns a lazily created loading dialog that it tears
 * down in onDestroy. Subclasses can rely on getModel once onCreate has run.
 */
package cn.callalin.android.account.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

import cn.callalin.android.account.data.AccountBaseModel;
import cn.callalin.android.account.ui.LoadingDialog;
import cn.callalin.android.core.config.CallalinActivity;

/**
 * 账户库的Activity基类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class AccountBaseActivity extends CallalinActivity {

    public static final String EXTRA_MODEL_KEY = "__key_extra_model__";
    private static final String EXTRA_BASE_MODEL_KEY = "__key_extra_base_model__";

    private LoadingDialog loadingDialog;

    private AccountBaseModel model;
    private AccountBaseModel baseModel; // 该字段用于activity之间透传，整个业务流程的配置信息

    public AccountBaseModel getModel() {
        return model;
    }

    public void showLoading(String message) {
        getLoadingDialog()
                .showLoading(message);
    }

    /**
     * Checking the field first means a dismiss before any showLoading does not build a dialog just
     * to close it.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            getLoadingDialog().dismiss();
        }
    }

    /**
     * Only this startActivity(Intent) overload is overridden, so intents sent through other
     * overloads or startActivityForResult are not given the base model here.
     */
    @Override
    public void startActivity(Intent intent) {
        if (baseModel != null) {// 给每个跳转的activity塞模型，用于配置信息透传
            intent.putExtra(EXTRA_BASE_MODEL_KEY, baseModel);
        }
        super.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are read before super.onCreate, so model is already set while the
            // parent's onCreate runs.
            AccountBaseModel bm = (AccountBaseModel) intent.getSerializableExtra(EXTRA_BASE_MODEL_KEY);
            AccountBaseModel m = (AccountBaseModel) intent.getSerializableExtra(EXTRA_MODEL_KEY);
            // With only the screen model, that model also becomes the base model passed on. With
            // both, the screen model takes the base model's skip-real-name flag and extra data.
            // With only the base model, a fresh model copies those two fields. With neither, model
            // stays null.
            if (m != null) {
                model = m; // 优先使用EXTRA_MODEL_KEY的数据
                if (bm != null) { // 这是整个流程的配置信息，需要透传到下一个activity
                    model.setSkipAuthRealName(bm.isSkipAuthRealName());
                    model.setExtraData(bm.getExtraData());
                } else {
                    bm = m;
                }
            } else if (bm != null) {
                model = new AccountBaseModel();
                model.setSkipAuthRealName(bm.isSkipAuthRealName());
                model.setExtraData(bm.getExtraData());
            }
            baseModel = bm;
        }
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its activity, and clearing the field
        // lets getLoadingDialog build a new one if needed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        return loadingDialog;
    }

}
