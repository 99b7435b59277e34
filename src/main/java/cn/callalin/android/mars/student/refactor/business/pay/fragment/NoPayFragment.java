/*
 * Shows the details of an unpaid order and lets the user pay it, call the hotline or ask for a
 * refund. The PayInfo comes from the arguments when present; otherwise LoadPayInfoTask fetches it
 * by order number and calls initView once it arrives, so the views stay blank and no listeners are
 * set until then. initView fills the text fields and wires the pay button, the hotline and the
 * host NoPayActivity's right view. A successful payment sends a local ACTION_REFRESH_ORDER
 * broadcast so the order list reloads, and onDestroy cancels a pending load.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import api.OrderApi;
import app.asynclist.BaseFragment2;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DateUtils2;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.activity.ApplyRefundActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.NoPayActivity;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.mars.student.refactor.common.manager.CallPhoneHelper;
import stat.OrderStatistics;

import com.quarador.jiakao.android.R;

public class NoPayFragment extends BaseFragment2 {

    /**
     * The only payment channel this page ever passes to payOrder.
     */
    private static final String PAY_CHANNEL_ALIPAY = "alipay";

    private TextView payButton;
    private TextView tipsText;
    private TextView goodsTitleText;
    private TextView goodsDescText;
    private TextView orderNumberText;
    private TextView createTimeText;
    private TextView totalPriceText;
    private TextView payPriceText;
    private TextView needPriceText;
    private TextView hotLineView;

    private PayInfo payInfo;
    /**
     * Used only when no PayInfo was passed in, as the key for fetching it.
     */
    private String orderNumber;

    /**
     * Kept so onDestroy can cancel it; it stays null when PayInfo came in the arguments.
     */
    private LoadPayInfoTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            orderNumber = getArguments().getString("extra_order_number");
            payInfo = (PayInfo) getArguments().getSerializable("extra_pay_info");
        }
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        payButton = (TextView) rootView.findViewById(R.id.pay_button);
        tipsText = (TextView) rootView.findViewById(R.id.tips);
        goodsTitleText = (TextView) rootView.findViewById(R.id.goods_title);
        goodsDescText = (TextView) rootView.findViewById(R.id.goods_description);
        orderNumberText = (TextView) rootView.findViewById(R.id.order_number);
        createTimeText = (TextView) rootView.findViewById(R.id.create_time);
        totalPriceText = (TextView) rootView.findViewById(R.id.total_price);
        payPriceText = (TextView) rootView.findViewById(R.id.pay_price);
        needPriceText = (TextView) rootView.findViewById(R.id.need_price);
        hotLineView = (TextView) rootView.findViewById(R.id.hot_line);

        // Both paths end in initView; the async path reaches it only if the fetch succeeds and the
        // fragment is still attached.
        if (payInfo != null) {
            initView();
        } else {
            loadTask = new LoadPayInfoTask();
            loadTask.execute();
        }
    }

    private void initView() {
        tipsText.setText(payInfo.getTips());
        goodsTitleText.setText(payInfo.getGoods().getTitle());
        goodsDescText.setText(payInfo.getGoods().getDesc());
        orderNumberText.setText(payInfo.getOrder().getOrderNumber());
        Long createTime = payInfo.getOrder().getCreateTime();
        // A missing creation time is formatted as 0 instead of failing when the Long is unboxed.
        createTimeText.setText(DateUtils2.formatTime(createTime == null ? 0 : createTime));
        // The goods total is passed as a raw float; the pay and need prices below go through the
        // ternary that drops a zero fraction.
        totalPriceText.setText(StringUtils.getString(R.string.mars_student__pay, payInfo.getGoods().getTotalPrice()));
        float payPrice = payInfo.getGoods().getPayPrice();
        // Above 1 a whole price shows without a fraction, e.g. 2999.0 shows as 2999; 2999.5 and 0.5 are kept.
        payPriceText.setText(StringUtils.getString(R.string.mars_student__pay, payPrice > 1 && payPrice == (int) payPrice ? (Object) (int) payPrice : (Object) payPrice));
        // The amount still due comes from the order total, not the goods price, and uses the same
        // whole-number trimming, e.g. 1500.0 shows as 1500.
        float totalPrice = payInfo.getOrder().getTotalPrice();
        needPriceText.setText(StringUtils.getString(R.string.mars_student__pay, totalPrice > 1 && totalPrice == (int) totalPrice ? (Object) (int) totalPrice : (Object) totalPrice));
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The payment call needs the activity, so nothing happens if the fragment
                        // is already detached when the task starts.
                        if (getActivity() != null) {
                            OrderApi orderApi = new OrderApi();
                            try {
                                OrderStatistics.logPayClick();
                                // The channel is always alipay. The refresh broadcast and finish
                                // happen only when payOrder returns normally; an exception leaves
                                // the page open with a failure message.
                                orderApi.payOrder(getActivity(), payInfo.getOrder().getOrderNumber(), PAY_CHANNEL_ALIPAY);
                                MainThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent("cn.callalin.android.mars.student.ACTION_REFRESH_ORDER");
                                        if (getContext() != null) {
                                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                                        }
                                    }
                                });
                                // Checked again because the fragment may have detached while
                                // payOrder was running.
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            } catch (Exception e) {
                                ToastUtils.showToast(StringUtils.getString(R.string.mars_student__cancel_failed));
                            }
                        }
                    }
                });
            }
        });
        hotLineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first customer phone number is dialed; the click is logged even when
                // the order is missing and no call is placed.
                if (CollectionUtils.isNotEmpty(payInfo.getGoods().getCustomerPhoneList())) {
                    OrderStatistics.logNoPayHotLineClick();
                    String number = payInfo.getGoods().getCustomerPhoneList().get(0);
                    if(payInfo.getOrder() != null){
                        // The request carries the number, a fixed id string, the label 待支付 and the
                        // order number.
                        CallPhoneHelper.INSTANCE.dialRequest(
                                new PhoneCallRequest(number,
                                        "7160efe7-8fee-494f-90f7-e8b05a9a3afa",
                                        "待支付",
                                        payInfo.getOrder().getOrderNumber()
                                ));
                    }

                }
            }
        });
        // The host activity is cast to NoPayActivity, so this fragment must only be hosted there;
        // its right view opens the refund request for this order with the value 1 and closes the
        // current page.
        if (getActivity() != null) {
            ((NoPayActivity) getActivity()).getRightView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderStatistics.logApplyRefundClick();
                    ApplyRefundActivity.launch(getContext(), payInfo, 1);
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels a fetch still in flight so its result is not applied to a destroyed fragment.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__no_pay;
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_student__order_info);
    }

    /**
     * Fetches PayInfo by orderNumber off the main thread and hands it to initView.
     */
    private class LoadPayInfoTask extends AsyncTask<Void, Void, PayInfo> {

        @Override
        protected void onPostExecute(PayInfo payInfo) {
            // A cancelled task, a failed fetch or a detached fragment leaves the page unfilled,
            // with no retry.
            if (isCancelled() || payInfo == null || getActivity() == null) {
                return;
            }
            // Stored in the fragment field so the listeners set up in initView read the loaded
            // order.
            NoPayFragment.this.payInfo = payInfo;
            initView();
        }

        @Override
        protected PayInfo doInBackground(Void... params) {
            PayInfo result = null;
            try {
                OrderApi orderApi = new OrderApi();
                result = orderApi.getPayInfo(orderNumber);
            } catch (Exception e) {}
            return result;
        }
    }
}
