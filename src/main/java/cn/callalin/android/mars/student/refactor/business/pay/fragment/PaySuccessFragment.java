/*
 * Shows an order after payment, with a header, status text and host-activity button that differ
 * between SUC orders and other paid orders. The PayInfo comes from the arguments or, when absent,
 * from a background task that fetches it by order number; both paths end in initView. For a SUC
 * order initView hides the hosting PaySuccessActivity's right view. For any other status it shows
 * that view and wires it to open ApplyRefundActivity and finish the screen. The fragment therefore
 * relies on being hosted by a PaySuccessActivity. onDestroy cancels a running fetch.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DateUtils2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.activity.ApplyRefundActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.PaySuccessActivity;
import cn.callalin.android.mars.student.refactor.business.pay.model.Order;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;

import com.quarador.jiakao.android.R;
import api.OrderApi;
import app.asynclist.BaseFragment2;
import stat.OrderStatistics;

public class PaySuccessFragment extends BaseFragment2 {

    private PayInfo payInfo;
    private String orderNumber;

    private View headerLayout;
    private ImageView headerIcon;
    private TextView titleDescriptionView;

    private TextView tipsView;
    private TextView goodsTitleView;
    private TextView goodsDescriptionView;
    private TextView orderNumberView;
    private TextView createTimeView;
    private TextView payTimeView;
    private TextView totalPriceView;
    private TextView payPriceView;
    private TextView needPriceView;
    private TextView payStatusView;

    /**
     * Non-null only when the PayInfo had to be fetched.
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
    protected int getLayoutResId() {
        return R.layout.mars_student__pay_success;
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
        // The pay_success view holds the status text, which initView chooses from the order
        // status.
        payStatusView = (TextView) contentView.findViewById(R.id.pay_success);

        headerLayout = contentView.findViewById(cn.callalin.android.saturn.R.id.header_layout);
        headerIcon = (ImageView) contentView.findViewById(R.id.header_icon);
        titleDescriptionView = (TextView) contentView.findViewById(R.id.title_description);

        // All views, including the header ones, are looked up before this point because initView
        // styles them.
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
        // The order number goes through a format string here, where the refund screens set it
        // directly.
        orderNumberView.setText(StringUtils.getString(R.string.mars_student__order_number,
                payInfo.getOrder().getOrderNumber()));
        Long createTime = payInfo.getOrder().getCreateTime();
        createTimeView.setText(DateUtils2.formatDateTime(createTime == null ? 0 : createTime));
        Long payTime = payInfo.getOrder().getPayTime();
        // A missing pay time falls back to the current clock time rather than 0.
        payTimeView.setText(DateUtils2.formatDateTime(payTime == null ? System.currentTimeMillis() : payTime));
        totalPriceView.setText(StringUtils.getString(R.string.mars_student__pay, payInfo.getGoods().getTotalPrice()));
        float payPrice = payInfo.getGoods().getPayPrice();
        // Both branches are boxed, so a whole price is shown as an int and any other price keeps
        // its fraction: 29.0 gives 29, while 29.9 stays 29.9.
        payPriceView.setText(StringUtils.getString(R.string.mars_student__pay, payPrice == (int) payPrice ? (Object) (int) payPrice : (Object) payPrice));
        float totalPrice = payInfo.getOrder().getTotalPrice();
        // Same trimming as payPrice with no lower bound: 1.0 shows as 1, while the refund screens
        // keep 1.0.
        needPriceView.setText(StringUtils.getString(R.string.mars_student__pay, totalPrice == (int) totalPrice ? (Object) (int) totalPrice : (Object) totalPrice));

        // Read once before the branch; a null activity skips only the right-view changes, and the
        // header is still styled.
        FragmentActivity activity = getActivity();
        // Any status other than SUC, including null, is treated as paid but not yet complete, and
        // the refund entry is offered.
        if (payInfo.getOrder().getOrderStatusType() == Order.OrderStatusType.SUC) {
            payStatusView.setText(R.string.mars_student__status_success);
            // The cast requires the host to be a PaySuccessActivity, and a different host throws
            // ClassCastException.
            if (activity != null) {
                ((PaySuccessActivity) activity).getRightView().setVisibility(View.GONE);
            }
            headerLayout.setBackgroundColor(Color.parseColor("#00ce96"));
            headerIcon.setImageResource(R.drawable.mars_student__order_successed);
            titleDescriptionView.setTextColor(Color.parseColor("#96ffd2"));
        } else {
            payStatusView.setText(R.string.mars_student__pay_success);
            if (activity != null) {
                ((PaySuccessActivity) activity).getRightView().setVisibility(View.VISIBLE);
                ((PaySuccessActivity) activity).getRightView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs the click and opens the refund form with the current payInfo and 0,
                        // then finishes the host.
                        OrderStatistics.logApplyRefundClick();
                        ApplyRefundActivity.launch(getContext(), payInfo, 0);
                        // getActivity is checked again because the click can arrive after the
                        // fragment has been detached.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
            }
            headerLayout.setBackgroundColor(Color.parseColor("#00cfed"));
            headerIcon.setImageResource(R.drawable.mars_student__pay_successed);
            titleDescriptionView.setTextColor(Color.parseColor("#aaf5ff"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // After cancel, AsyncTask skips onPostExecute, so initView is not called on a
            // destroyed fragment.
            loadTask.cancel(true);
        }
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_student__order_info);
    }

    /**
     * Background fetch of the PayInfo for orderNumber, used only when none was passed in.
     */
    private class LoadPayInfoTask extends AsyncTask<Void, Void, PayInfo> {
        @Override
        protected PayInfo doInBackground(Void... params) {
            PayInfo result = null;
            // A failed request is swallowed, and the resulting null means the views keep their
            // layout defaults.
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
            // The result is applied only when the task was not cancelled, the result is non-null
            // and an activity is attached; initView also needs that activity for the right view.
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
