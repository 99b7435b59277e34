/* Stand-in for the maker SDK's real-name check request (cn.callalin.android.account.api.data): the name and ID number to check. */
package cn.callalin.android.account.api.data;

import java.io.Serializable;

public class AuthRealNameRequest implements Serializable {
    private String realName;
    private String idCardNumber;

    public String getRealName() {
        return realName;
    }

    public AuthRealNameRequest setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public AuthRealNameRequest setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
        return this;
    }
}
