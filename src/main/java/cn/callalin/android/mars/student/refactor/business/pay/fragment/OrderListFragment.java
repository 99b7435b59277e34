/*
 * Shows the user's orders in a list and keeps it in step with the other order screens. onInflated
 * sets up the adapter, registers a local receiver and starts loadData. loadData fetches orders on
 * a background executor and drops those marked DELETED, then on the main thread shows the list, a
 * retry view when offline, or an empty image. The receiver removes one row on ACTION_DELETE_ORDER
 * and reloads everything on ACTION_REFRESH_ORDER, and onDestroy unregisters it.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import adapter.OrderListAdapter;
import api.OrderApi;
import app.asynclist.BaseFragment2;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.model.Order;
import cn.callalin.android.mars.student.refactor.business.pay.model.OrderList;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.pay.R;

import com.quarador.jiakao.android.ui.common.FloatLoadingView;
import com.quarador.jiakao.android.ui.common.NetErrorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表页
 */
public class OrderListFragment extends BaseFragment2 {

    private FloatLoadingView loadingView;
    private OrderListAdapter adapter;
    private NetErrorView errorView;
    private ImageView emptyDataView;

    /**
     * Last loaded result, written on the executor thread and read on the main thread; removeOrder
     * swaps its item list for the filtered one.
     */
    private OrderList orderList = null;
    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        ListView listView = (ListView) rootView.findViewById(R.id.list);
        loadingView = (FloatLoadingView) rootView.findViewById(R.id.loading_view);
        errorView = (NetErrorView) rootView.findViewById(R.id.net_error);
        emptyDataView = (ImageView)rootView.findViewById(com.quarador.jiakao.android.R.id.iv_no_data);
        adapter = new OrderListAdapter();
        listView.setAdapter(adapter);
        registerReceiver2();
        loadData();
    }

    private void registerReceiver2() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    // A delete broadcast without an order number is ignored; a refresh broadcast
                    // needs no extras.
                    if ("cn.callalin.android.mars.student.ACTION_DELETE_ORDER".equals(intent.getAction())) {
                        String orderNumber = intent.getStringExtra("extra_delete_order");
                        if (StringUtils.isNotEmpty(orderNumber)) {
                            removeOrder(orderNumber);
                        }
                    } else if ("cn.callalin.android.mars.student.ACTION_REFRESH_ORDER".equals(intent.getAction())) {
                        loadData();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.mars.student.ACTION_DELETE_ORDER");
        filter.addAction("cn.callalin.android.mars.student.ACTION_REFRESH_ORDER");
        // Without a context at this point the receiver is never registered, and no delete or
        // refresh broadcast reaches this list.
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, filter);
        }
    }

    private void loadData() {
        // Hides an earlier error before showing the loading view, so a retry starts from a clean
        // screen.
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                OrderApi orderApi = new OrderApi();
                try {
                    // If this throws, orderList keeps its earlier value, so what is shown below is
                    // the last successful load, or nothing.
                    orderList = orderApi.getOrderList(null, 100);
                    // Deleted orders are filtered here on the background thread, before the
                    // adapter ever receives the list.
                    removeDeletedOrders(orderList);
                } catch (Exception e) {
                    Logger.e("默认替换", e.getMessage());
                }
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                        // An empty list is treated like a failed load; the network state then
                        // decides between the retry view and the empty image.
                        if (orderList == null || !CollectionUtils.isNotEmpty(orderList.getItemList())) {
                            if(!NetworkUtils.isNetworkConnected()){
                                errorView.setVisibility(View.VISIBLE);
                                errorView.setOnButtonClickListener(new NetErrorView.OnButtonClickListener() {
                                    @Override
                                    public void onTryAgainClick() {
                                        // Retry runs the whole load again, which hides the error
                                        // view first.
                                        loadData();
                                    }
                                });
                            }else {
                                emptyDataView.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        adapter.setData(orderList.getItemList());
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        });
    }

    /**
     * Builds a new list without every entry whose order number matches, rather than removing in
     * place, and hands it to both orderList and the adapter. For example, removing B from [A, B,
     * C] leaves [A, C]; an unknown number leaves the list unchanged.
     */
    private void removeOrder(String orderNumber) {
        if (StringUtils.isEmpty(orderNumber)) {
            return;
        }
        List<PayInfo> newList = new ArrayList<>();
        for (PayInfo info : orderList.getItemList()) {
            if (!orderNumber.equals(info.getOrder().getOrderNumber())) {
                // 放到新列表中
                newList.add(info);
            }
        }
        orderList.setItemList(newList);
        adapter.setData(newList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes every item whose status is DELETED from the given list itself, leaving null or empty
     * lists untouched. Matches are gathered first and removed with removeAll, because removing
     * inside the for-each loop would throw ConcurrentModificationException. Example: statuses
     * [other, DELETED, DELETED] leave one item.
     */
    private void removeDeletedOrders(OrderList orderList) {
        if (orderList == null) {
            return;
        }
        List<PayInfo> list = orderList.getItemList();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        List<PayInfo> removeList = new ArrayList<>();
        for (PayInfo info : list) {
            if (info.getOrder().getOrderStatusType() == Order.OrderStatusType.DELETED) {
                removeList.add(info);
            }
        }
        list.removeAll(removeList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null && getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    protected int getLayoutResId() {
        return com.quarador.jiakao.android.R.layout.mars_student__order_list;
    }

    @Override
    public String getStatName() {
        return "我的订单";
    }
}
