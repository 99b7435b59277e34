/*
 * Explains why a new order cannot be created, using the order inside a ShouldCreateInfo argument.
 * The order's raw status is mapped to an OrderStatus constant, whose banner drawable and title and
 * description strings fill the screen. initView then wires the action button by status: the
 * order-success and refund screens dial the first customer service number from the goods, and the
 * unpaid and pay-success screens open the order list. Each screen logs a show statistic and a
 * click statistic. Without the argument, the host activity is finished and nothing is shown.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.asynclist.BaseFragment2;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.activity.OrderListActivity;
import cn.callalin.android.mars.student.refactor.business.pay.model.ShouldCreateInfo;
import cn.callalin.android.mars.student.refactor.common.manager.CallPhoneHelper;
import cn.callalin.android.pay.R;
import stat.OrderStatistics;

/**
 * 不能创建订单的Fragment
 */
public class NotCreateOrderFragment extends BaseFragment2 {
    /**
     * Read under the same "extra_should_create_info" key that ApplyConfirmFragment uses for its
     * argument.
     */
    private ShouldCreateInfo shouldCreateInfo;

    private ImageView bannerView;
    private TextView bodyTitleView;
    private TextView bodyDescriptionView;
    private TextView actionButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shouldCreateInfo = (ShouldCreateInfo) getArguments().getSerializable("extra_should_create_info");
        }
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        bannerView = (ImageView) rootView.findViewById(R.id.banner);
        bodyTitleView = (TextView) rootView.findViewById(com.quarador.jiakao.android.R.id.body_title);
        bodyDescriptionView = (TextView) rootView.findViewById(com.quarador.jiakao.android.R.id.body_description);
        actionButton = (TextView) rootView.findViewById(com.quarador.jiakao.android.R.id.action_btn);

        initView();
    }

    private void initView() {
        if (shouldCreateInfo == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            // Raw status codes are mapped through getOrderStatus; for example, 4 becomes REFUND
            // and an unlisted 3 falls back to PAY_SUCCESS. The order itself must be non-null at
            // this point.
            OrderStatus orderStatus = OrderStatus.getOrderStatus(shouldCreateInfo.getOrder().getStatus());
            bannerView.setImageResource(orderStatus.bannerId);
            bodyTitleView.setText(orderStatus.bodyTitleId);
            bodyDescriptionView.setText(orderStatus.bodyDescriptionId);

            // Every OrderStatus constant has a case, so the action button always gets a label and
            // a listener.
            switch (orderStatus) {
                case ORDER_SUCCESS:
                    OrderStatistics.logOrderSuccessShow();
                    actionButton.setText(com.quarador.jiakao.android.R.string.mars_student__hot_line);
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderStatistics.logOrderSuccessHotLineClick();
                            // Dialling happens only when the goods list has at least one number
                            // and the order is present; otherwise the tap just logs the click.
                            if (CollectionUtils.isNotEmpty(shouldCreateInfo.getGoods().getCustomerPhoneList())
                                    && shouldCreateInfo.getOrder() != null) {
                                // Only the first listed number is dialled; any others are ignored.
                                String phoneNumber = shouldCreateInfo.getGoods().getCustomerPhoneList().get(0);
                                // Besides the phone number, the request carries a fixed service
                                // id, a fixed label and the order number.
                                CallPhoneHelper.INSTANCE.dialRequest(new PhoneCallRequest(phoneNumber,
                                        "YOUR_CALL_SERVICE_ID",
                                        "不能创建订单",
                                        shouldCreateInfo.getOrder().getOrderNumber()
                                ));
                            }
                        }
                    });
                    break;
                case UNPAY:
                    OrderStatistics.logUnpayShow();
                    actionButton.setText(com.quarador.jiakao.android.R.string.mars_student__my_order);
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // UNPAY and PAY_SUCCESS share this destination and differ only in the
                            // statistic they log.
                            OrderListActivity.launch(getContext());
                            OrderStatistics.logUnpayMyOrderClick();
                        }
                    });
                    break;
                case PAY_SUCCESS:
                    OrderStatistics.logPaySuccessShow();
                    actionButton.setText(com.quarador.jiakao.android.R.string.mars_student__my_order);
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderListActivity.launch(getContext());
                            OrderStatistics.logPaySuccessMyOrderClick();
                        }
                    });
                    break;
                case REFUND:
                    OrderStatistics.logRefundShow();
                    actionButton.setText(com.quarador.jiakao.android.R.string.mars_student__hot_line);
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderStatistics.logRefundHotLineClick();
                            if (CollectionUtils.isNotEmpty(shouldCreateInfo.getGoods().getCustomerPhoneList())
                                    && shouldCreateInfo.getOrder() != null) {
                                String phoneNumber = shouldCreateInfo.getGoods().getCustomerPhoneList().get(0);
                                CallPhoneHelper.INSTANCE.dialRequest(new PhoneCallRequest(phoneNumber,
                                        "YOUR_CALL_SERVICE_ID",
                                        "不能创建订单",
                                        shouldCreateInfo.getOrder().getOrderNumber()
                                ));
                            }
                        }
                    });
                    break;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return com.quarador.jiakao.android.R.layout.mars_student__pay_not_create_order;
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__pay_apply_confirm);
    }

    /**
     * Each constant bundles the banner drawable and the title and description string resources for
     * one kind of existing order; initView reads the three ids directly.
     */
    public enum OrderStatus {
        PAY_SUCCESS(1, com.quarador.jiakao.android.R.drawable.mars__pay_success,
                com.quarador.jiakao.android.R.string.mars_student__pay_success_body_title,
                com.quarador.jiakao.android.R.string.mars_student__pay_success_body_description),
        UNPAY(0, com.quarador.jiakao.android.R.drawable.mars__unpay,
                com.quarador.jiakao.android.R.string.mars_student__unpay_body_title,
                com.quarador.jiakao.android.R.string.mars_student__unpay_body_description),
        ORDER_SUCCESS(5, com.quarador.jiakao.android.R.drawable.mars__order_success,
                com.quarador.jiakao.android.R.string.mars_student__order_success_body_title,
                com.quarador.jiakao.android.R.string.mars_student__order_success_body_description),
        REFUND(2, com.quarador.jiakao.android.R.drawable.mars__refund,
                com.quarador.jiakao.android.R.string.mars_student__refund_body_title,
                com.quarador.jiakao.android.R.string.mars_student__refund_body_description);

        private int bannerId;
        private int bodyTitleId;
        private int bodyDescriptionId;

        OrderStatus(int statusType, int bannerId, int bodyTitleId, int bodyDescriptionId) {
            this.bannerId = bannerId;
            this.bodyTitleId = bodyTitleId;
            this.bodyDescriptionId = bodyDescriptionId;
        }

        /**
         * The mapping is an explicit switch: 0 is unpaid, 1 is paid, 2 and 4 are refunded, and 5
         * is order success. Any other value, such as 3 or -1, shows the pay-success screen.
         */
        public static OrderStatus getOrderStatus(int status) {
            OrderStatus result;
            switch (status) {
                case 0:
                    result = OrderStatus.UNPAY;
                    break;
                case 1:
                    result = OrderStatus.PAY_SUCCESS;
                    break;
                case 2:
                case 4:
                    result = OrderStatus.REFUND;
                    break;
                case 5:
                    result = OrderStatus.ORDER_SUCCESS;
                    break;
                default:
                    result = OrderStatus.PAY_SUCCESS;
                    break;
            }
            return result;
        }
    }
}
