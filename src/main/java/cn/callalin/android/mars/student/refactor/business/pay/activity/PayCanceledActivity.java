/*
 * Order-info screen for a cancelled payment, hosting PayCanceledFragment. It has two launchers:
 * one stores only the order number, the other a full PayInfo. onCreate passes whichever extras
 * arrived to the fragment as its arguments.
 */
package cn.callalin.android.mars.student.refactor.business.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.PayCanceledFragment;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

/**
 * 支付已取消页面
 */
public class PayCanceledActivity extends BaseTitleActivity {
    /**
     * Same key values as the other pay screens, so a fragment reads each extra under the same name
     * whichever screen it is in.
     */
    public static final String EXTRA_PAY_INFO = "extra_pay_info";
    public static final String EXTRA_ORDER_NUMBER = "extra_order_number";

    public static void launch(Context context, String orderNumber) {
        Intent intent = new Intent(context, PayCanceledActivity.class);
        intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
        // Non-Activity contexts need NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /**
     * Sends the full PayInfo under EXTRA_PAY_INFO instead of an order number.
     */
    public static void launchWithPayInfo(Context context, PayInfo payInfo) {
        Intent intent = new Intent(context, PayCanceledActivity.class);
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
        PayCanceledFragment fragment = new PayCanceledFragment();
        // Only one of the two extras is present, depending on which launcher was used.
        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        // Same title as the unpaid and payment-success screens.
        return StringUtils.getString(R.string.mars_student__order_info);
    }
}
