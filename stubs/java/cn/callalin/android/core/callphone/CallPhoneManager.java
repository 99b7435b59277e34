/* Stand-in for the maker SDK's phone call manager (cn.callalin.android.core.callphone): opens the
 * dialer with the request's number. */
package cn.callalin.android.core.callphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.config.CallalinConfig;

public class CallPhoneManager {
    private static final CallPhoneManager INSTANCE = new CallPhoneManager();

    public static CallPhoneManager getInstance() {
        return INSTANCE;
    }

    public void callPhone(PhoneCallRequest request) {
        if (request == null || request.getPhone() == null) {
            return;
        }
        Context context = CallalinConfig.getCurrentActivity();
        if (context == null) {
            context = CallalinConfig.getContext();
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + request.getPhone()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
