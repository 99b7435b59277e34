/* Stand-in for the maker SDK's one-key sign-in page view (cn.callalin.android.account.one_key_login.view):
 * the masked number, the one-key and other-number buttons, the two agreements and a back button. */
package cn.callalin.android.account.one_key_login.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

public class MobileOneKeyLoginView extends LinearLayout implements BaseView {
    private final Button btnBack;
    private final TextView title;
    private final TextView phoneNumber;
    private final Button btnOneKeyLogin;
    private final TextView btnNormalLogin;
    private final TextView regUserAgreement;
    private final TextView regChinaMobileAgreement;

    public MobileOneKeyLoginView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        btnBack = add(new Button(context), "返回");
        title = add(new TextView(context), null);
        phoneNumber = add(new TextView(context), null);
        phoneNumber.setGravity(Gravity.CENTER_HORIZONTAL);
        btnOneKeyLogin = add(new Button(context), "一键登录");
        btnNormalLogin = add(new TextView(context), "其他手机号登录");
        btnNormalLogin.setGravity(Gravity.CENTER_HORIZONTAL);
        regUserAgreement = add(new TextView(context), "《用户协议》");
        regChinaMobileAgreement = add(new TextView(context), "《中国移动认证服务条款》");
    }

    private <T extends TextView> T add(T view, String text) {
        if (text != null) {
            view.setText(text);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public Button getBtnBack() {
        return btnBack;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getPhoneNumber() {
        return phoneNumber;
    }

    public Button getBtnOneKeyLogin() {
        return btnOneKeyLogin;
    }

    public TextView getBtnNormalLogin() {
        return btnNormalLogin;
    }

    public TextView getRegUserAgreement() {
        return regUserAgreement;
    }

    public TextView getRegChinaMobileAgreement() {
        return regChinaMobileAgreement;
    }

    @Override
    public View getView() {
        return this;
    }
}
