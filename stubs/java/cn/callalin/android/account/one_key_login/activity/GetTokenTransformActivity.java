/* Stand-in for the maker SDK's carrier-token screen (cn.callalin.android.account.one_key_login.activity):
 * asks the carrier SDK for a sign-in token through app.login.OneKeyLoginManager and returns it, or
 * RESULT_CANCELED when none comes. */
package cn.callalin.android.account.one_key_login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.login.OneKeyLoginManager;
import callback.TokenCallback;

public class GetTokenTransformActivity extends Activity {
    public static final int REQUEST_CODE = 0x1101;
    public static final String EXTRA_TOKEN = "extra_token";

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, GetTokenTransformActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneKeyLoginManager.getInstance().requestToken(null, new TokenCallback() {
            @Override
            public void onSuccess(String token) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, token));
                finish();
            }

            @Override
            public void onFailure() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
