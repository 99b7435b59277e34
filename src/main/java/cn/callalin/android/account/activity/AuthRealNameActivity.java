/*
 * Collects a real name and an 18-character ID number, checks them locally, shows a confirmation
 * dialog, and on confirm runs AuthRealNameTask through AsyncTaskRunner. A modifyData flag from the
 * launch intent marks whether existing certification data is being changed. That flag is forwarded
 * to the alternative-verification screen and exposed through isModifyData. A RESULT_OK from the
 * alternative screen closes this one too.
 */
package cn.callalin.android.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.api.data.AuthRealNameRequest;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.core.R;
import dialog.AuthConfirmDialog;
import task.AsyncTaskRunner;
import task.AuthRealNameTask;
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils;

/**
 * 实名认证的activity。
 */
@ContentView(resName = "account__activity_auth_real_name")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AuthRealNameActivity extends AccountBaseActivity {

    private static final int REQUEST_OTHER_WAY = 101;
    /**
     * When the launching intent lacks this extra, onCreate reads modifyData as false.
     */
    private static final String MODIFY_DATA_KEY = "key_extra_modify_data__";

    @ViewById(resName = "real_name_et")
    private EditText realNameEt;
    @ViewById(resName = "id_card_number")
    private EditText iDCardNumber;
    @ViewById(resName = "title_bar_center")
    private TextView titleView;

    private boolean modifyData;

    public boolean isModifyData() {
        return modifyData;
    }

    /**
     * 界面启动
     *
     * @param context 上下文
     */
    public static void launch(Context context) {
        // Defaults to first-time certification rather than modification.
        launch(context, false);
    }

    /**
     * 界面启动
     *
     * @param context    上下文
     * @param modifyData 是否是更改认证信息
     */
    public static void launch(Context context, boolean modifyData) {
        Intent intent = new Intent(context, AuthRealNameActivity.class);
        intent.putExtra(MODIFY_DATA_KEY, modifyData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read after super.onCreate, so isModifyData returns false until this line has run.
        this.modifyData = getIntent().getBooleanExtra(MODIFY_DATA_KEY, false);
    }

    @AfterViews
    public void afterViews() {
        titleView.setText("账户实名认证");
    }

    @Click(resName = {"title_bar_left", "ok_btn", "ignore", "other_way"})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_bar_left) {
            StatisticsUtils.onEvent("core", "实名认证_暂不认证", null, 0L);
            finish();
        } else if (id == R.id.ok_btn) {
            submitRealName();
        } else if (id == R.id.ignore) {
            StatisticsUtils.onEvent("core", "实名认证_暂不认证", null, 0L);
            finish();
        } else if (id == R.id.other_way) {
            ActivityLauncher.launchOtherAuthWay(this, REQUEST_OTHER_WAY, modifyData);
        }
    }

    /**
     * Checks run in this order and stop at the first failure, each with its own toast: empty name,
     * a name rejected by TextFormatUtils.isValidName, empty number, then length. Only the number's
     * length is checked here, not its characters.
     */
    private void submitRealName() {
        final String realName = realNameEt.getText().toString();
        final String idCardNumber = iDCardNumber.getText().toString();
        if (StringUtils.isEmpty(realName)) {
            ToastUtils.showToast("请输入真实姓名!");
            return;
        }
        if (!TextFormatUtils.isValidName(realName)) {
            ToastUtils.showToast("请输入正确的姓名!");
            return;
        }
        if (StringUtils.isEmpty(idCardNumber)) {
            ToastUtils.showToast("请输入证件号码!");
            return;
        }
        if (idCardNumber.length() != 18) {
            ToastUtils.showToast("请输入合法的证件号码!");
            return;
        }

        AuthRealNameRequest request = new AuthRealNameRequest();
        request.setRealName(realName)
                .setIdCardNumber(idCardNumber);
        // The task gets the raw strings captured at submit time, not the request object; the
        // request only feeds the dialog.
        AuthConfirmDialog.show(getSupportFragmentManager(), request, new AuthConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                AsyncTaskRunner.execute(new AuthRealNameTask(AuthRealNameActivity.this, realName, idCardNumber));

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the alternative way closes this screen; any other result
        // leaves the user here.
        if (requestCode == REQUEST_OTHER_WAY && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key records the same skip statistic as the title-bar back and the ignore
        // button, sent after the default back handling.
        super.onBackPressed();
        StatisticsUtils.onEvent("core", "实名认证_暂不认证", null, 0L);
    }

    @Override
    public String getStatName() {
        return "实名认证";
    }
}
