/*
 * Order-info screen for an unpaid order: it hosts NoPayFragment and puts a cancel-order text view
 * on the right of the title bar. Two launchers fill different extras, an order number or a full
 * PayInfo, so the fragment gets whichever one was sent and the other key is missing. The right
 * view gets no click listener here; getRightView returns it to callers.
 */
package cn.callalin.android.mars.student.refactor.business.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.fragment.NoPayFragment;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;
import cn.callalin.android.ui.framework.activity.title.TitleBar;

import com.quarador.jiakao.android.R;

/**
 * 未支付页面
 */
public class NoPayActivity extends BaseTitleActivity {
    public static final String EXTRA_PAY_INFO = "extra_pay_info";
    /**
     * Only launch writes this key; launchWithPayInfo writes EXTRA_PAY_INFO instead.
     */
    public static final String EXTRA_ORDER_NUMBER = "extra_order_number";
    private TextView rightView;

    public static void launch(Context context, String orderNumber) {
        Intent intent = new Intent(context, NoPayActivity.class);
        intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /**
     * Same as launch, but carries the full PayInfo instead of just the order number.
     */
    public static void launchWithPayInfo(Context context, PayInfo payInfo) {
        Intent intent = new Intent(context, NoPayActivity.class);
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
        NoPayFragment fragment = new NoPayFragment();
        // Whichever extra was sent reaches the fragment unchanged.
        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment);
        TitleBar titleBar = getTitleBar();
        // Inflated with no parent and then placed into the title bar.
        rightView = (TextView) View.inflate(this, R.layout.mars_student__title_right_text, null);
        rightView.setText(R.string.mars_student__cancel_order);
        // The null listener leaves the view with no click action at this point.
        titleBar.setRightView(rightView, null);
    }

    public TextView getRightView(){
        // Null until onCreate has run.
        return rightView;
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getString(R.string.mars_student__order_info);
    }
}
