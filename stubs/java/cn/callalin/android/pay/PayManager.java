/* Stand-in for the maker SDK's order payment (cn.callalin.android.pay): no pay app or pay service is reachable
 * here, so every payment comes back canceled (unpaid) through the SDK's local broadcasts; a test may set an answer for itself. */
package cn.callalin.android.pay;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public final class PayManager {
    public static final String ACTION_PAY_SUCCESS = "cn.callalin.android.pay.ACTION_PAY_SUCCESS";
    public static final String ACTION_PAY_FAILURE = "cn.callalin.android.pay.ACTION_PAY_FAILURE";
    public static final String ACTION_PAY_CANCELED = "cn.callalin.android.pay.ACTION_PAY_CANCELED";
    public static final String ACTION_PAY_PROCESSING = "cn.callalin.android.pay.ACTION_PAY_PROCESSING";
    public static final String ACTION_NETWORK_ERROR = "cn.callalin.android.pay.ACTION_NETWORK_ERROR";
    public static final String EXTRA_ORDER_NUMBER = "orderNumber";

    public static final String CHANNEL_WEIXIN = "weixin";
    public static final String CHANNEL_ALIPAY = "alipay";

    private static volatile String answerForTest = ACTION_PAY_CANCELED;

    private PayManager() {
    }

    /** Pays the order through the channel's pay app; the outcome comes as one of the ACTION_* local broadcasts. */
    public static void pay(Context context, String orderNumber, String channel) {
        Intent intent = new Intent(answerForTest);
        intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    /** Only for tests: the ACTION_* broadcast every payment is answered with from now on (ACTION_PAY_CANCELED by default). */
    public static void setAnswerForTest(String action) {
        answerForTest = action;
    }
}
