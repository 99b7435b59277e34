/*
 * Hosts ApplyRefundFragment and gives it the pay info and status bundle built by launch. The title
 * comes from a static status field that launch writes, not from the intent: STATUS_REFUNDED gives
 * the refund title, and any other value gives the cancel-order title.
 */
package cn.callalin.android.mars.student.refactor.business.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.ApplyRefundFragment;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

/**
 * 申请退款页面
 */
public class ApplyRefundActivity extends BaseTitleActivity {
    public static final String EXTRA_PAY_INFO = "extra_pay_info";
    public static final String EXTRA_STATUS = "extra_status";
    public static final int STATUS_REFUNDED = 0;
    public static final int STATUS_CANCELED = 1;
    /**
     * Static, so it holds the status of the most recent launch for every instance and is read by
     * getTitleText.
     */
    private static int status;
    public static void launch(Context context, PayInfo payInfo, int status) {
        Intent intent = new Intent(context, ApplyRefundActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_PAY_INFO, payInfo);
        bundle.putInt(EXTRA_STATUS, status);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Written before startActivity so getTitleText sees this value when the new activity
        // builds its title.
        ApplyRefundActivity.status = status;

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplyRefundFragment fragment = new ApplyRefundFragment();
        // The fragment gets the same bundle and can read EXTRA_PAY_INFO and EXTRA_STATUS from it.
        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        // E.g. status 1 (STATUS_CANCELED), or any value other than 0, shows the cancel-order
        // string.
        return status == STATUS_REFUNDED ? StringUtils.getString(R.string.mars_student__apply_refunded) : StringUtils.getString(R.string.mars_student__cancel_order);
    }
}
