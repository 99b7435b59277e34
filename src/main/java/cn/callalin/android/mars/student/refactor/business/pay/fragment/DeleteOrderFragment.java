/*
 * Shows a confirmation dialog for deleting one order, using the PayInfo passed in the arguments.
 * Tapping the root view or cancel closes the host activity. Confirm calls OrderApi.deleteOrder on
 * a background executor, then on the main thread sends a local ACTION_DELETE_ORDER broadcast
 * carrying the order number, which OrderListFragment listens for to drop that row, and finally
 * closes the activity.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import api.OrderApi;
import app.asynclist.BaseFragment2;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.pay.R;

/**
 * 确认删除订单的弹窗
 */
public class DeleteOrderFragment extends BaseFragment2 {

    private View root;
    private View cancelView;
    private View confirmView;

    /**
     * Order to delete, read once in onCreate; when it is null the confirm button does nothing.
     */
    private PayInfo payInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is not null-checked, so the fragment must be created with an arguments
        // bundle; a missing key leaves payInfo null.
        payInfo = (PayInfo) getArguments().getSerializable("extra_delete_item");
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        root = rootView.findViewById(R.id.root);
        cancelView = rootView.findViewById(R.id.cancel);
        confirmView = rootView.findViewById(R.id.confirm);

        initListener();
    }

    private void initListener() {
        // Tapping the root view dismisses the same way cancel does, without deleting anything.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payInfo != null) {
                    CallalinConfig.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                new OrderApi().deleteOrder(payInfo.getOrder().getOrderNumber());
                                // The broadcast and finish are posted to the main thread because
                                // the delete ran on the executor thread; the broadcast is skipped
                                // if the fragment has lost its context, but the activity still
                                // finishes.
                                MainThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent("cn.callalin.android.mars.student.ACTION_DELETE_ORDER");
                                        intent.putExtra("extra_delete_order", payInfo.getOrder().getOrderNumber());
                                        if (getContext() != null) {
                                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                                        }

                                        finishActivity();
                                    }
                                });
                            } catch (Exception e) {
                                // On failure no broadcast is sent, so the order list keeps the
                                // order, and the dialog still closes.
                                e.printStackTrace();
                                finishActivity();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return com.quarador.jiakao.android.R.layout.mars_student__delete_order_window;
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__delete_order);
    }

    /**
     * Shared by the cancel, root, success and failure paths; it does nothing once the fragment is
     * detached from its activity.
     */
    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
