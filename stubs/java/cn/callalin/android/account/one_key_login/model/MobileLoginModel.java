/* Stand-in for the maker SDK's one-key sign-in settings (cn.callalin.android.account.one_key_login.model):
 * the carrier's masked phone number and which carrier it is. */
package cn.callalin.android.account.one_key_login.model;

import cn.callalin.android.account.data.AccountBaseModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class MobileLoginModel extends AccountBaseModel implements BaseModel {
    private static final int OPERATOR_MOBILE = 1;

    private final String securityPhone;
    private final int operatorType;

    public MobileLoginModel(String securityPhone, int operatorType) {
        this.securityPhone = securityPhone;
        this.operatorType = operatorType;
    }

    public String getSecurityPhone() {
        return securityPhone;
    }

    /** True for China Mobile's network; the other supported carrier is China Telecom. */
    public boolean isMobileNet() {
        return operatorType == OPERATOR_MOBILE;
    }
}
