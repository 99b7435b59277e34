/* Stand-in for the CMCC one-key sign-in SDK's authorisation screen (com.cmic.sso.sdk.activity). */
package com.cmic.sso.sdk.activity;

import android.app.Activity;

public class UAAuthActivity extends Activity {
}
