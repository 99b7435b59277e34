/* Stand-in for the maker share SDK's authorised third-party account
 * (cn.callalin.android.share.callalin_share_sdk.data). */
package cn.callalin.android.share.callalin_share_sdk.data;

import cn.callalin.android.account.api.data.Gender;

public class ShareAuthData {
    private String openId;
    private String unionId;
    private String avatar;
    private Gender gender = Gender.Unknown;
    private String nickName;

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAvatar() {
        return avatar;
    }

    public Gender getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }
}
