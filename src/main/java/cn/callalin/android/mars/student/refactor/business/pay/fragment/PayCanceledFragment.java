/*
 * Shows the details of an order whose payment was cancelled, with a hotline button. As on the
 * unpaid-order page, PayInfo comes from the arguments or is fetched by order number through
 * LoadPayInfoTask, and initView fills the goods, order and price fields once it is there. The only
 * action is dialing the first customer phone number, and onDestroy cancels a pending fetch.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import api.OrderApi;
import app.asynclist.BaseFragment2;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DateUtils2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.mars.student.refactor.common.manager.CallPhoneHelper;
import stat.OrderStatistics;

import com.quarador.jiakao.android.R;

public class PayCanceledFragment extends BaseFragment2 {

    private TextView goodsTitleText;
    private TextView goodsDescText;
    private TextView orderNumberText;
    private TextView createTimeText;
    private TextView totalPriceText;
    private TextView payPriceText;
    private TextView hotLineView;

    private PayInfo payInfo;
    /**
     * Only consulted when no PayInfo was passed in.
     */
    private String orderNumber;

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
        goodsTitleText = (TextView) rootView.findViewById(R.id.goods_title);
        goodsDescText = (TextView) rootView.findViewById(R.id.goods_description);
        orderNumberText = (TextView) rootView.findViewById(R.id.order_number);
        createTimeText = (TextView) rootView.findViewById(R.id.create_time);
        totalPriceText = (TextView) rootView.findViewById(R.id.total_price);
        payPriceText = (TextView) rootView.findViewById(R.id.pay_price);
        hotLineView = (TextView) rootView.findViewById(R.id.hot_line);

        // Without a passed PayInfo the views stay empty until the fetch returns, and stay empty if
        // it fails.
        if (payInfo != null) {
            initView();
        } else {
            loadTask = new LoadPayInfoTask();
            loadTask.execute();
        }
    }

    private void initView() {
        goodsTitleText.setText(payInfo.getGoods().getTitle());
        goodsDescText.setText(payInfo.getGoods().getDesc());
        orderNumberText.setText(payInfo.getOrder().getOrderNumber());
        Long createTime = payInfo.getOrder().getCreateTime();
        // A null creation time is shown as time 0 instead of failing on unboxing.
        createTimeText.setText(DateUtils2.formatTime(createTime == null ? 0 : createTime));
        // The goods total is passed as a raw float, unlike the pay price below.
        totalPriceText.setText(StringUtils.getString(R.string.mars_student__pay, payInfo.getGoods().getTotalPrice()));
        float payPrice = payInfo.getGoods().getPayPrice();
        // Above 1 a whole price shows without a fraction, e.g. 2999.0 shows as 2999; 2999.5 and 0.5 are kept.
        payPriceText.setText(StringUtils.getString(R.string.mars_student__pay, payPrice > 1 && payPrice == (int) payPrice ? (Object) (int) payPrice : (Object) payPrice));
        hotLineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A phone number and an order are both required before the click is logged and the
                // call requested; the first number in the list is used.
                if (CollectionUtils.isNotEmpty(payInfo.getGoods().getCustomerPhoneList()) && payInfo.getOrder() != null) {
                    OrderStatistics.logCanceledHotLineClick();
                    String number = payInfo.getGoods().getCustomerPhoneList().get(0);
                    // The request carries the number, a fixed id string, the label 取消支付 and the
                    // order number.
                    CallPhoneHelper.INSTANCE.dialRequest(
                            new PhoneCallRequest(
                                    number,
                                    "7160efe7-8fee-494f-90f7-e8b05a9a3afa",
                                    "取消支付",
                                    payInfo.getOrder().getOrderNumber()
                            ));
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__pay_canceled;
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_student__order_info);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops a fetch still in flight so its result is not applied after destruction.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    private class LoadPayInfoTask extends AsyncTask<Void, Void, PayInfo> {

        @Override
        protected void onPostExecute(PayInfo payInfo) {
            // Cancelled, failed or detached results are dropped without a retry.
            if (isCancelled() || payInfo == null || getActivity() == null) {
                return;
            }
            PayCanceledFragment.this.payInfo = payInfo;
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
