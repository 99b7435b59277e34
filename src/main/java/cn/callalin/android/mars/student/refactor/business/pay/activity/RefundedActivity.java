/*
 * Opens the refunded-order screen, a titled activity that hosts one PayRefundedFragment and hands
 * it the launching intent's extras unchanged as its arguments. The two static launchers differ
 * only in what they put in the intent: an order number under EXTRA_ORDER_NUMBER, or a serializable
 * PayInfo under EXTRA_PAY_INFO.
 */
package cn.callalin.android.mars.student.refactor.business.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.PayRefundedFragment;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

/**
 * 报名已退款Activity
 */
public class RefundedActivity extends BaseTitleActivity {
    public static final String EXTRA_PAY_INFO = "extra_pay_info";
    public static final String EXTRA_ORDER_NUMBER = "extra_order_number";

    /**
     * Only the order number goes into the intent, so the fragment gets EXTRA_ORDER_NUMBER and no
     * PayInfo.
     */
    public static void launch(Context context, String orderNumber) {
        Intent intent = new Intent(context, RefundedActivity.class);
        intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
        // Starting an activity from a non-Activity context, such as an application or service
        // context, needs FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchWithPayInfo(Context context, PayInfo payInfo) {
        Intent intent = new Intent(context, RefundedActivity.class);
        intent.putExtra(EXTRA_PAY_INFO, payInfo);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayRefundedFragment fragment = new PayRefundedFragment();
        // Passing the whole extras bundle means the fragment sees exactly the keys set by
        // whichever launcher was used.
        fragment.setArguments(getIntent().getExtras());
        replaceFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__order_info);
    }
}
