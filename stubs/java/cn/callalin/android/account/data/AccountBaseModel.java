/* Stand-in for the maker SDK's sign-in flow settings (cn.callalin.android.account.data): whether
 * real-name checking is skipped and the caller's extra data, carried from screen to screen. */
package cn.callalin.android.account.data;

import java.io.Serializable;

public class AccountBaseModel implements Serializable {
    private boolean skipAuthRealName;
    private String extraData;

    public boolean isSkipAuthRealName() {
        return skipAuthRealName;
    }

    public AccountBaseModel setSkipAuthRealName(boolean skipAuthRealName) {
        this.skipAuthRealName = skipAuthRealName;
        return this;
    }

    public String getExtraData() {
        return extraData;
    }

    public AccountBaseModel setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }
}
