/*
 * Order-info screen that hosts PayRefundFragment. launch stores its argument under
 * EXTRA_ORDER_NUMBER, and launchWithPayInfo stores a PayInfo under EXTRA_PAY_INFO. Whichever
 * extras arrived become the fragment's arguments.
 */
package cn.callalin.android.mars.student.refactor.business.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.PayRefundFragment;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

/**
 * 退款申请页面
 */
public class RefundActivity extends BaseTitleActivity {
    public static final String EXTRA_PAY_INFO = "extra_pay_info";
    public static final String EXTRA_ORDER_NUMBER = "extra_order_number";

    /**
     * Whatever string is passed is stored under the order-number key and read back as the order
     * number.
     */
    public static void launch(Context context, String goodsId) {
        Intent intent = new Intent(context, RefundActivity.class);
        intent.putExtra(EXTRA_ORDER_NUMBER, goodsId);
        // Non-Activity contexts need NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /**
     * Sends the full PayInfo instead of a single string.
     */
    public static void launchWithPayInfo(Context context, PayInfo payInfo) {
        Intent intent = new Intent(context, RefundActivity.class);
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
        PayRefundFragment fragment = new PayRefundFragment();
        // Only one of the two keys is present, depending on which launcher was used.
        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        // Same title as the other order-info screens.
        return StringUtils.getString(R.string.mars_student__order_info);
    }
}
