/* Stand-in for the maker share SDK's sign-in authorisation callback
 * (cn.callalin.android.share.callalin_share_sdk.contract). */
package cn.callalin.android.share.callalin_share_sdk.contract;

import cn.callalin.android.share.callalin_share_sdk.data.ShareAuthData;
import share.ShareArguments;

public interface AuthListener {
    void onSuccess(ShareArguments shareResult, ShareAuthData shareAuthData);

    void onError(ShareArguments shareResult, int resultCode, Throwable error);

    void onCancel(ShareArguments shareResult);
}
