/*
 * Shows RefundWindowFragment in a BaseActivity with no title bar and passes on the order number
 * that launch put in the intent as the fragment's arguments. getStatName returns the refund string
 * resource.
 */
package cn.callalin.android.mars.student.refactor.business.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.RefundWindowFragment;
import cn.callalin.android.ui.framework.activity.BaseActivity;

import com.quarador.jiakao.android.R;

/**
 * 申请退款页面
 */
public class ApplyRefundWindowActivity extends BaseActivity {
    public static final String EXTRA_ORDER_NUMBER = "extra_order_number";

    public static void launch(Context context, String orderId) {
        Intent intent = new Intent(context, ApplyRefundWindowActivity.class);
        intent.putExtra(EXTRA_ORDER_NUMBER, orderId);
        // NEW_TASK is added only for non-Activity contexts, where startActivity requires it.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RefundWindowFragment fragment = new RefundWindowFragment();
        // The intent extras become the fragment arguments, so the fragment reads
        // EXTRA_ORDER_NUMBER from them.
        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment);
    }

    @Override
    public String getStatName() {
        // Same string resource as the refund title in ApplyRefundActivity.
        return StringUtils.getString(R.string.mars_student__apply_refunded);
    }
}
