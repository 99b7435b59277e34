/*
 * Shows the details of one order on a refund screen: goods title and description, order number,
 * three timestamps and three prices. The PayInfo comes from the fragment arguments when present.
 * Otherwise onInflated starts a background task that fetches it by order number and fills the
 * views when it returns. Either way initView does the filling, and it writes to the view fields,
 * so it only runs after onInflated has looked them up. payInfo is the state the fragment and its
 * task share, and onDestroy cancels a task that is still running.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.DateUtils2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;

import com.quarador.jiakao.android.R;
import api.OrderApi;
import app.asynclist.BaseFragment2;

public class PayRefundFragment extends BaseFragment2 {

    /**
     * Set from the "extra_pay_info" argument or by the load task; initView dereferences it, so it
     * must be non-null by then.
     */
    private PayInfo payInfo;
    /**
     * Used only by the load task, when no PayInfo was passed in.
     */
    private String orderNumber;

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
     * Created only when no PayInfo arrived in the arguments, so it stays null otherwise and
     * onDestroy has nothing to cancel.
     */
    private LoadPayInfoTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both fields stay null, and onInflated then starts the load task with a
        // null order number.
        if (getArguments() != null) {
            orderNumber = getArguments().getString("extra_order_number");
            payInfo = (PayInfo) getArguments().getSerializable("extra_pay_info");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__pay_refund;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        tipsView = (TextView) contentView.findViewById(R.id.tips);
        goodsTitleView = (TextView) contentView.findViewById(R.id.goods_title);
        goodsDescriptionView = (TextView) contentView.findViewById(R.id.goods_description);
        orderNumberView = (TextView) contentView.findViewById(R.id.order_number);
        createTimeView = (TextView) contentView.findViewById(R.id.create_time);
        payTimeView = (TextView) contentView.findViewById(R.id.pay_time);
        totalPriceView = (TextView) contentView.findViewById(R.id.total_price);
        payPriceView = (TextView) contentView.findViewById(R.id.pay_price);
        needPriceView = (TextView) contentView.findViewById(R.id.need_price);
        refundTimeView = (TextView) contentView.findViewById(R.id.refund_time);

        // The views are looked up first because both branches end in initView, which writes to
        // them.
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
        // The null check keeps a null Long from being unboxed; a missing time is formatted as 0
        // instead.
        createTimeView.setText(DateUtils2.formatDateTime(createTime == null ? 0 : createTime));
        Long payTime = payInfo.getOrder().getPayTime();
        payTimeView.setText(DateUtils2.formatDateTime(payTime == null ? 0 : payTime));
        Long refundTime = payInfo.getOrder().getRefundApplicationTime();
        refundTimeView.setText(DateUtils2.formatDateTime(refundTime == null ? 0 : refundTime));
        // The goods total is passed unchanged, without the whole-number trimming applied to the
        // two prices below.
        totalPriceView.setText(StringUtils.getString(R.string.mars_student__pay, payInfo.getGoods().getTotalPrice()));
        float payPrice = payInfo.getGoods().getPayPrice();
        // Above 1 a whole price shows without a fraction; 29.9 and 1.0 or less are kept.
        payPriceView.setText(StringUtils.getString(R.string.mars_student__pay, payPrice > 1 && payPrice == (int) payPrice ? (Object) (int) payPrice : (Object) payPrice));
        // The last price shown is the order's total, not the goods' total, trimmed by the same
        // rule as payPrice: 30.0 shows as 30.
        float totalPrice = payInfo.getOrder().getTotalPrice();
        needPriceView.setText(StringUtils.getString(R.string.mars_student__pay, totalPrice > 1 && totalPrice == (int) totalPrice ? (Object) (int) totalPrice : (Object) totalPrice));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // Once cancelled, AsyncTask calls onCancelled instead of onPostExecute, so a late
            // result never reaches the views.
            loadTask.cancel(true);
        }
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_student__order_info);
    }

    /**
     * Fetches the PayInfo for orderNumber on a background thread, then applies it on the main
     * thread.
     */
    private class LoadPayInfoTask extends AsyncTask<Void, Void, PayInfo> {
        @Override
        protected PayInfo doInBackground(Void... params) {
            PayInfo result = null;
            // Any exception from the API leaves result null, and applyPayInfo treats null as
            // nothing to show.
            try {
                OrderApi orderApi = new OrderApi();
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
            // A cancelled task, a null result or a fragment no longer attached to an activity
            // leaves the views as they were inflated.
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
