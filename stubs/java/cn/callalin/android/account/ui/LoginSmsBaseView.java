/* Stand-in for the maker SDK's SMS sign-in view contract (cn.callalin.android.account.ui). */
package cn.callalin.android.account.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import cn.callalin.android.ui.framework.mvp.BaseView;

public interface LoginSmsBaseView extends BaseView {
    Context getContext();

    Button getResendInput();

    EditText getUsernameInput();

    EditText getCodeInput();

    Button getOkBtn();
}
