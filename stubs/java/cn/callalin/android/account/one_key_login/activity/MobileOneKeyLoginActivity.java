/* Stand-in for the maker SDK's one-key sign-in page (cn.callalin.android.account.one_key_login.activity):
 * hosts the SDK view with the app's login.MobileOneKeyLoginPresenter and hands it the token screen's result. */
package cn.callalin.android.account.one_key_login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.account.activity.AccountBaseActivity;
import cn.callalin.android.account.one_key_login.model.MobileLoginModel;
import cn.callalin.android.account.one_key_login.view.MobileOneKeyLoginView;
import login.MobileOneKeyLoginPresenter;

public class MobileOneKeyLoginActivity extends AccountBaseActivity {
    private MobileOneKeyLoginPresenter presenter;

    public static void launch(Context context, MobileLoginModel model) {
        Intent intent = new Intent(context, MobileOneKeyLoginActivity.class);
        intent.putExtra(EXTRA_MODEL_KEY, model);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileOneKeyLoginView view = new MobileOneKeyLoginView(this);
        setContentView(view);
        presenter = new MobileOneKeyLoginPresenter(view);
        presenter.bind((MobileLoginModel) getModel());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getStatName() {
        return "一键登录";
    }
}
