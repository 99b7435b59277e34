/*
 * Order-info screen after a successful payment: it hosts PaySuccessFragment and adds a text view
 * labelled with the refund string on the right of the title bar. Two launchers put either an order
 * number or a PayInfo into the intent, and onCreate passes those extras to the fragment. The
 * title-bar view gets no listener here; getRightView returns it.
 */
package cn.callalin.android.mars.student.refactor.business.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.PaySuccessFragment;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;
import cn.callalin.android.ui.framework.activity.title.TitleBar;

import com.quarador.jiakao.android.R;

/**
 * 支付成功页面
 */
public class PaySuccessActivity extends BaseTitleActivity {
    public static final String EXTRA_PAY_INFO = "extra_pay_info";
    public static final String EXTRA_ORDER_NUMBER = "extra_order_number";
    /**
     * Set in onCreate after the fragment is shown; null before that.
     */
    private TextView rightView;
    public static void launch(Context context, String orderNumber) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
        // NEW_TASK is added only when the caller is not an Activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /**
     * Carries the full PayInfo under EXTRA_PAY_INFO instead of the order number.
     */
    public static void launchWithPayInfo(Context context, PayInfo payInfo) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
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
        PaySuccessFragment fragment = new PaySuccessFragment();
        // Whichever of the two extras was sent reaches the fragment.
        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment);
        TitleBar titleBar = getTitleBar();
        // Same layout as the right view in NoPayActivity; only the text differs.
        rightView = (TextView) View.inflate(this, R.layout.mars_student__title_right_text, null);
        rightView.setText(R.string.mars_student__apply_refunded);
        // With a null listener the view does nothing when tapped until a listener is set on it.
        titleBar.setRightView(rightView, null);
    }

    public TextView getRightView(){
        // Returns null if called before onCreate.
        return rightView;
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__order_info);
    }
}
