/* Stand-in for the maker SDK's sign-in screen (cn.callalin.android.account.activity): hosts the
 * SDK form with the app's own SMS sign-in presenter (login2.VoiceCodeSmsPresenter, the SMS
 * presenter with a voice-code option), which signs in through the backend; the screen closes once
 * signed in, and leaving it otherwise cancels. */
package cn.callalin.android.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.data.AccountBaseModel;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.account.ui.LoginSmsCommonView;
import login2.LoginSmsPresenter;
import login2.VoiceCodeSmsPresenter;

public class LoginSmsActivity extends AccountBaseActivity {
    private boolean signedIn;

    public static void start(Context context, LoginSmsModel model) {
        Intent intent = new Intent(context, LoginSmsActivity.class);
        intent.putExtra(EXTRA_MODEL_KEY, model);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginSmsCommonView view = new LoginSmsCommonView(this);
        setContentView(view);
        AccountBaseModel model = getModel();
        LoginSmsModel smsModel = model instanceof LoginSmsModel ? (LoginSmsModel) model : new LoginSmsModel(getStatName());
        VoiceCodeSmsPresenter presenter = new VoiceCodeSmsPresenter(view);
        presenter.setListener(new LoginSmsPresenter.LoginSmsListener() {
            @Override
            public void onLoginSuccess(UserInfoResponse userInfoResponse, String smsId) {
                signedIn = true;
                finish();
            }
        });
        presenter.bindModel(smsModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!signedIn && isFinishing()) {
            AccountManager.getInstance().onLoginCancelled();
        }
    }

    @Override
    public String getStatName() {
        return "短信登录";
    }
}
