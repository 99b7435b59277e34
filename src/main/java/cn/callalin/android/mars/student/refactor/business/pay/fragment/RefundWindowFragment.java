/*
 * Shown after a refund request: it reads an order number from the "extra_order_number" argument
 * and acts as a dismissible window. A tap on the root view finishes the host activity. The
 * view-order button first opens RefundActivity for that order and then finishes.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.asynclist.BaseFragment2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.activity.RefundActivity;
import cn.callalin.android.pay.R;

/**
 * 申请退款后展示的窗口Fragment
 */
public class RefundWindowFragment extends BaseFragment2 {
    /**
     * Null when arguments are missing; in that case it is passed on to RefundActivity as it is.
     */
    private String orderNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderNumber = getArguments().getString("extra_order_number");
        }
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        View root = rootView.findViewById(R.id.root);
        TextView viewOrder = (TextView) rootView.findViewById(com.quarador.jiakao.android.R.id.view_order);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        viewOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the fragment is detached the tap does nothing, so RefundActivity is never
                // opened without a host to finish.
                if (getActivity() != null) {
                    RefundActivity.launch(getContext(), orderNumber);
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return com.quarador.jiakao.android.R.layout.mars_student__apply_refund_window;
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__apply_refunded);
    }
}
