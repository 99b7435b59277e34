/*
 * Builds one row per paid order from its PayInfo, reusing a recycled OrderItemView when the list
 * offers one. The order's status type picks both the row's label, through statusText, and the
 * screen a tap opens, through openOrder, so the two switches must change together when a status is
 * added. A long press always opens the delete window for that row's order.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.DateUtils2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.activity.DeleteOrderWindowActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.NoPayActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.PayCanceledActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.PaySuccessActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.RefundActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.RefundedActivity;
import cn.callalin.android.mars.student.refactor.business.pay.model.Order;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.mars.student.refactor.business.pay.view.OrderItemView;
import listadapter.ContentAdapter;

import com.quarador.jiakao.android.R;

/**
 * 订单列表：one row per order with its goods, price, time and status; a tap opens the order's
 * screen for its status, a long press offers to delete it.
 */
public class OrderListAdapter extends ContentAdapter<PayInfo> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any other kind of recycled view is dropped, and a fresh row is inflated into the parent.
        OrderItemView view = convertView instanceof OrderItemView
                ? (OrderItemView) convertView : OrderItemView.inflateInGroup(parent);
        final PayInfo payInfo = getItem(position);
        // The status is read once, so the label shown and the screen a tap opens come from the
        // same value.
        final Order.OrderStatusType type = payInfo.getOrder().getOrderStatusType();
        view.getTitle().setText(payInfo.getGoods().getTitle());
        view.getDescription().setText(payInfo.getGoods().getDesc());
        view.getStatus().setText(statusText(type));
        view.getPayPrice().setText(StringUtils.getString(R.string.mars_student__pay, payInfo.getOrder().getTotalPrice()));
        Long createTime = payInfo.getOrder().getCreateTime();
        // A missing create time is formatted as time 0 instead of leaving the field blank.
        view.getCreateTime().setText(DateUtils2.formatDateTime(createTime == null ? 0 : createTime));
        // Listeners are set again on every bind, replacing those of the row's previous item, so a
        // recycled view never opens a stale order.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrder(v.getContext(), type, payInfo);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DeleteOrderWindowActivity.launch(v.getContext(), payInfo);
                // Returning true consumes the press, so the tap listener does not fire as well.
                return true;
            }
        });
        return view;
    }

    /**
     * A null status shows the generic order label, and any status not named in the switch is
     * labelled as canceled.
     */
    private static int statusText(Order.OrderStatusType type) {
        if (type == null) {
            return R.string.mars_student__order_info;
        }
        switch (type) {
            case UNPAY:
                return R.string.mars_student__status_unpay;
            case PAY_SUC:
                return R.string.mars_student__pay_success;
            case SUC:
                return R.string.mars_student__status_success;
            case REFUNDING:
                return R.string.mars_student__status_refunding;
            case REFUND_SUC:
                return R.string.mars_student__refunded;
            case REFUND_FAIL:
                return R.string.mars_student__status_refund_fail;
            default:
                return R.string.mars_student__status_canceled;
        }
    }

    /**
     * Each screen gets the whole PayInfo. Paid and successful orders share the success screen, and
     * refund done and refund failed share the refunded screen. Any other status opens the canceled
     * screen, and a null status opens nothing.
     */
    private static void openOrder(Context context, Order.OrderStatusType type, PayInfo payInfo) {
        if (type == null) {
            return;
        }
        switch (type) {
            case UNPAY:
                NoPayActivity.launchWithPayInfo(context, payInfo);
                break;
            case PAY_SUC:
            case SUC:
                PaySuccessActivity.launchWithPayInfo(context, payInfo);
                break;
            case REFUNDING:
                RefundActivity.launchWithPayInfo(context, payInfo);
                break;
            case REFUND_SUC:
            case REFUND_FAIL:
                RefundedActivity.launchWithPayInfo(context, payInfo);
                break;
            default:
                PayCanceledActivity.launchWithPayInfo(context, payInfo);
                break;
        }
    }
}
