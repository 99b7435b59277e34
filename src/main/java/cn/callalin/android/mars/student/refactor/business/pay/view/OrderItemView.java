/*
 * Holds one order entry in a list and gives a presenter direct access to its child views. The
 * static helpers inflate the order item layout, whose root must be this class. The framework then
 * calls onFinishInflate, which looks up each child once and caches it in a field. Getters return
 * those cached references, so they stay null on an instance built with a constructor directly
 * rather than inflated from the layout.
 */
package cn.callalin.android.mars.student.refactor.business.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * Implements BaseView so that a presenter can reach this widget through getView and fill its
 * children through the getters.
 */
public class OrderItemView extends RelativeLayout implements BaseView {

    private OrderItemView root;
    private TextView title;
    private TextView description;
    private TextView status;
    private FrameLayout orderInfo;
    private TextView payPrice;// 支付金额
    private TextView createTime;// 创建时间


    public OrderItemView(Context context) {
        super(context);
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast works only while the root tag of the layout names this class; any other root type
     * throws ClassCastException here.
     */
    public static OrderItemView inflateInGroup(ViewGroup vg) {
        return (OrderItemView) ViewUtils.inflate(vg, R.layout.mars_student__order_item);
    }


    public static OrderItemView inflateWithContext(Context context) {
        return (OrderItemView) ViewUtils.inflate(context, R.layout.mars_student__order_item);
    }


    /**
     * The framework calls this after the children of this view are inflated, so every findViewById
     * in initView can see the whole subtree.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // findViewById also checks this view's own id, so root can be this object itself when the
        // layout root carries that id. If no view in the tree has the id, the field is left null.
        root = (OrderItemView) findViewById(cn.callalin.android.pay.R.id.root);
        title = (TextView) findViewById(android.support.v4.R.id.title);
        description = (TextView) findViewById(cn.callalin.android.pay.R.id.description);
        status = (TextView) findViewById(cn.callalin.android.pay.R.id.status);
        orderInfo = (FrameLayout) findViewById(R.id.order_info);
        payPrice = (TextView) findViewById(R.id.pay_price);
        createTime = (TextView) findViewById(R.id.create_time);
    }

    @Override
    public View getView() {
        return this;
    }

    public OrderItemView getRoot() {
        return root;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getDescription() {
        return description;
    }

    public TextView getStatus() {
        return status;
    }

    public FrameLayout getOrderInfo() {
        return orderInfo;
    }

    public TextView getPayPrice() {
        return payPrice;
    }

    public TextView getCreateTime() {
        return createTime;
    }
}
