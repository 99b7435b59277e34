/*
 * Shows the details of an order whose refund has been processed. A header shows whether the refund
 * succeeded, and a hot-line view dials customer service. The PayInfo comes from the arguments or,
 * when absent, from a background task that fetches it by order number. Both paths end in initView,
 * which fills the text views, picks the header title, background colour and icon from the order
 * status, and attaches the hot-line click listener. payInfo is shared by the fragment, its task
 * and that listener, which reads it again at click time. onDestroy cancels a running task.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DateUtils2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.model.Order;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.mars.student.refactor.common.manager.CallPhoneHelper;
import app.booking.EventStatistics;
import cn.callalin.android.pay.R;
import api.OrderApi;
import app.asynclist.BaseFragment2;
import stat.OrderStatistics;

public class PayRefundedFragment extends BaseFragment2 {

    private PayInfo payInfo;
    private String orderNumber;

    /**
     * The coloured header block whose background initView sets from the order status.
     */
    private View headerLayout;
    private ImageView headerIcon;
    private TextView headerTitleView;

    private TextView tipsView;
    private TextView goodsTitleView;
    private TextView goodsDescriptionView;
    private TextView orderNumberView;
    private TextView createTimeView;
    private TextView payTimeView;
    private TextView refundTimeView;
    private TextView totalPriceView;
    private TextView payPriceView;
    private TextView needPriceView;

    /**
     * Clicking it dials the first customer phone of the goods.
     */
    private View hotLineView;

    /**
     * Only set when the arguments carried no PayInfo.
     */
    private LoadPayInfoTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both keys are the same ones the other order screens read, so the launching code can pass
        // either an order number or a full PayInfo.
        if (getArguments() != null) {
            orderNumber = getArguments().getString("extra_order_number");
            payInfo = (PayInfo) getArguments().getSerializable("extra_pay_info");
        }
    }

    @Override
    protected int getLayoutResId() {
        return com.quarador.jiakao.android.R.layout.mars_student__pay_refunded;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        // header_title is resolved through the imported pay-module R, header_layout through
        // another module's R and the rest through the app's R; all of them must exist in the
        // inflated layout.
        headerTitleView = (TextView) contentView.findViewById(R.id.header_title);
        tipsView = (TextView) contentView.findViewById(com.quarador.jiakao.android.R.id.tips);
        goodsTitleView = (TextView) contentView.findViewById(com.quarador.jiakao.android.R.id.goods_title);
        goodsDescriptionView = (TextView) contentView.findViewById(com.quarador.jiakao.android.R.id.goods_description);
        orderNumberView = (TextView) contentView.findViewById(com.quarador.jiakao.android.R.id.order_number);
        createTimeView = (TextView) contentView.findViewById(com.quarador.jiakao.android.R.id.create_time);
        payTimeView = (TextView) contentView.findViewById(com.quarador.jiakao.android.R.id.pay_time);
        totalPriceView = (TextView) contentView.findViewById(com.quarador.jiakao.android.R.id.total_price);
        payPriceView = (TextView) contentView.findViewById(com.quarador.jiakao.android.R.id.pay_price);
        needPriceView = (TextView) contentView.findViewById(com.quarador.jiakao.android.R.id.need_price);
        refundTimeView = (TextView) contentView.findViewById(com.quarador.jiakao.android.R.id.refund_time);

        headerLayout = contentView.findViewById(cn.callalin.android.saturn.R.id.header_layout);
        headerIcon = (ImageView) contentView.findViewById(com.quarador.jiakao.android.R.id.header_icon);

        hotLineView = contentView.findViewById(com.quarador.jiakao.android.R.id.hot_line);

        // Every view field is assigned above this point because initView, on either branch, writes
        // to all of them.
        if (payInfo != null) {
            initView();
        } else {
            loadTask = new LoadPayInfoTask();
            loadTask.execute();
        }
    }

    private void initView() {
        tipsView.setText(payInfo.getTips());
        goodsTitleView.setText(payInfo.getGoods().getTitle());
        goodsDescriptionView.setText(payInfo.getGoods().getDesc());
        orderNumberView.setText(payInfo.getOrder().getOrderNumber());
        Long createTime = payInfo.getOrder().getCreateTime();
        // A null timestamp becomes 0 rather than being unboxed.
        createTimeView.setText(DateUtils2.formatDateTime(createTime == null ? 0 : createTime));
        Long payTime = payInfo.getOrder().getPayTime();
        payTimeView.setText(DateUtils2.formatDateTime(payTime == null ? 0 : payTime));
        Long refundTime = payInfo.getOrder().getRefundApplicationTime();
        refundTimeView.setText(DateUtils2.formatDateTime(refundTime == null ? 0 : refundTime));
        totalPriceView.setText(StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__pay,
                payInfo.getGoods().getTotalPrice()));
        // The trimming here keeps 1.0 and anything below as written: 1.0 stays 1.0, while 30.0
        // becomes 30.
        float payPrice = payInfo.getGoods().getPayPrice();
        // Above 1 a whole price shows without a fraction; 29.9 and 1.0 or less are kept.
        payPriceView.setText(StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__pay,
                payPrice > 1 && payPrice == (int) payPrice ? (Object) (int) payPrice : (Object) payPrice));
        float totalPrice = payInfo.getOrder().getTotalPrice();
        needPriceView.setText(StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__pay,
                totalPrice > 1 && totalPrice == (int) totalPrice ? (Object) (int) totalPrice : (Object) totalPrice));

        // Only REFUND_SUC gets the refunded title, colour and icon; every other status, including
        // null, takes the refund-failed branch.
        if (payInfo.getOrder().getOrderStatusType() == Order.OrderStatusType.REFUND_SUC) {
            headerTitleView.setText(com.quarador.jiakao.android.R.string.mars_student__refunded);
            headerLayout.setBackgroundColor(Color.parseColor("#00ce96"));
            headerIcon.setImageResource(com.quarador.jiakao.android.R.drawable.mars_student__pay_refunded);
        } else {
            headerTitleView.setText(com.quarador.jiakao.android.R.string.mars_student__status_refund_fail);
            headerLayout.setBackgroundColor(Color.parseColor("#fa645a"));
            headerIcon.setImageResource(com.quarador.jiakao.android.R.drawable.mars_student__pay_refund_failed);
        }

        // Each initView call replaces the previous listener, so the latest payInfo is the one
        // used.
        hotLineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials only when the goods carry at least one customer phone and the order
                // exists; otherwise the click does nothing.
                if (CollectionUtils.isNotEmpty(payInfo.getGoods().getCustomerPhoneList())
                        && payInfo.getOrder() != null) {
                    // Refunded and failed orders are counted through different statistics calls
                    // before the same dial request.
                    if (payInfo.getOrder().getOrderStatusType() == Order.OrderStatusType.REFUND_SUC) {
                        OrderStatistics.logRefundedHotLineClick();
                    } else {
                        EventStatistics.recordEvent("jiaxiao201605", "我的订单-退款失败-咨询热线");
                    }
                    // Dials the first listed number; the request also carries a fixed identifier,
                    // a label and the order number.
                    CallPhoneHelper.INSTANCE.dialRequest(new PhoneCallRequest(payInfo.getGoods().getCustomerPhoneList().get(0),
                            "7160efe7-8fee-494f-90f7-e8b05a9a3afa", "已退款", payInfo.getOrder().getOrderNumber()));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // Cancelling keeps onPostExecute from being called, so no result arrives after the
            // fragment is destroyed.
            loadTask.cancel(true);
        }
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__order_info);
    }

    /**
     * Loads the PayInfo on a background thread when the arguments did not include one.
     */
    private class LoadPayInfoTask extends AsyncTask<Void, Void, PayInfo> {
        @Override
        protected PayInfo doInBackground(Void... params) {
            PayInfo result = null;
            try {
                OrderApi orderApi = new OrderApi();
                // Any exception here is dropped, and the task returns null.
                result = orderApi.getPayInfo(orderNumber);
            } catch (Exception e) {
            }

            return result;
        }

        @Override
        protected void onPostExecute(PayInfo result) {
            applyPayInfo(result);
        }

        protected void applyPayInfo(PayInfo result) {
            // The views are filled only if the task was not cancelled, a result arrived and the
            // fragment is still attached to an activity.
            if (!isCancelled() && result != null) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    payInfo = result;
                    initView();
                }
            }
        }
    }
}
