/*
 * Serves two flows chosen by the "extra_status" argument: 0 requests a refund of the order total,
 * and any other value cancels the order. initView sets the title, description and button text for
 * the chosen flow, and adds one radio button per reason from the goods' refund or cancel reason
 * list; checking a button stores its text in selectedReason. A submit tap needs a reason, sets the
 * submitting flag and runs the OrderApi call on CallalinConfig's executor. On success it opens the
 * follow-up screen, broadcasts a local order-refresh action and finishes the activity. A false
 * result or an exception shows a toast, and the flag is cleared afterwards.
 */
package cn.callalin.android.mars.student.refactor.business.pay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.R;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import api.OrderApi;
import app.asynclist.BaseFragment2;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.pay.activity.ApplyRefundWindowActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.PayCanceledActivity;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import stat.OrderStatistics;

import java.util.List;

/**
 * 申请退款/取消订单Fragment
 */
public class ApplyRefundFragment extends BaseFragment2 {

    /**
     * Read from the "extra_pay_info" argument. initView dereferences it without a null check in
     * both flows, so the launcher must supply it.
     */
    private PayInfo payInfo;
    /**
     * getInt returns 0 when "extra_status" is absent, so a missing status selects the refund flow.
     */
    private int status;

    private TextView title;
    private TextView description;
    private RadioGroup reasonGroup;
    private EditText reasonEdit;
    private TextView applyButton;

    /**
     * Holds the label of the most recently checked reason button. It stays null until the user
     * checks one, and while it is null submission is blocked.
     */
    private String selectedReason;

    /**
     * Guards against double submission: it is set on the main thread when a request starts and
     * cleared by a runnable posted from the request's finally block.
     */
    private boolean submitting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            payInfo = (PayInfo) getArguments().getSerializable("extra_pay_info");
            status = getArguments().getInt("extra_status");
        }
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        title = (TextView) rootView.findViewById(R.id.title);
        description = (TextView) rootView.findViewById(cn.callalin.android.pay.R.id.description);
        reasonGroup = (RadioGroup) rootView.findViewById(com.quarador.jiakao.android.R.id.refund_group);
        reasonEdit = (EditText) rootView.findViewById(com.quarador.jiakao.android.R.id.reason_edit);
        applyButton = (TextView) rootView.findViewById(com.quarador.jiakao.android.R.id.apply_btn);


        initView();
    }

    private void initView() {
        List<String> infoList;
        // status 为 0 时申请退款，否则取消订单
        if (status == 0) {
            // In the refund flow, the amount in the title is the order's total price.
            float price = payInfo.getOrder().getTotalPrice();
            // Above 1 a whole amount shows without a fraction; 88.8 is kept.
            title.setText(StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__apply_money, price > 1 && price == (int) price ? (Object) (int) price : (Object) price));
            description.setText(StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__refund_reason));
            // The reason list depends on the flow: refund reasons here, cancel reasons in the
            // other branch. Both feed the radio buttons built at the end of initView.
            infoList = payInfo.getGoods().getRefundReasonList();
            applyButton.setText(com.quarador.jiakao.android.R.string.mars_student__apply_refund);

            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no checked reason, the tap only shows a prompt and sends nothing.
                    if (StringUtils.isEmpty(selectedReason)) {
                        ToastUtils.showToast(StringUtils.getString(com.quarador.jiakao.android.R.string.mars__please_choose_refund_reason));
                        return;
                    }

                    // The request runs on CallalinConfig's background executor. Everything that
                    // touches views or the flag is posted back to the main thread.
                    if (!submitting) {
                        // Set before the work goes to the executor, so a second tap that arrives
                        // before the background task starts is ignored.
                        submitting = true;
                        CallalinConfig.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    OrderStatistics.logApplyRefundSubmit();
                                    MainThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            submitting = true;
                                        }
                                    });
                                    // The reason sent is the chosen label, a dot, then the free
                                    // text. For example, "Schedule changed" plus "moving" gives
                                    // "Schedule changed.moving"; with an empty text box the string
                                    // ends in a bare dot.
                                    if (new OrderApi().applyRefund(payInfo.getOrder().getOrderNumber(), selectedReason + "." + reasonEdit.getText())) {
                                        MainThreadUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ApplyRefundWindowActivity.launch(CallalinConfig.getContext(), payInfo.getOrder().getOrderNumber());
                                                // getContext and getActivity can be null here,
                                                // because the fragment may have detached while the
                                                // request ran; the broadcast reaches local receivers
                                                // registered for the order-refresh action.
                                                if (getContext() != null) {
                                                    Intent intent = new Intent("cn.callalin.android.mars.student.ACTION_REFRESH_ORDER");
                                                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                                                }
                                                if (getActivity() != null) {
                                                    getActivity().finish();
                                                }
                                            }
                                        });
                                    } else {
                                        MainThreadUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.showToast(StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__cancel_failed));
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    MainThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showToast(StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__cancel_failed));
                                        }
                                    });
                                } finally {
                                    // Posted last in every path, so a new submission becomes
                                    // possible only after the request has succeeded, returned
                                    // false or thrown.
                                    MainThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            submitting = false;
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // In the cancel flow, the title is a fixed string with no amount.
            title.setText(StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__cancel_order));
            description.setText(StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__cancel_reason));
            infoList = payInfo.getGoods().getCancelReasonList();
            applyButton.setText(com.quarador.jiakao.android.R.string.mars_student__apply);

            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isEmpty(selectedReason)) {
                        ToastUtils.showToast(StringUtils.getString(com.quarador.jiakao.android.R.string.mars__please_choose_cancel_reason));
                        return;
                    }

                    // Same submit pattern as the refund branch, but it calls cancelOrder and opens
                    // PayCanceledActivity on success.
                    if (!submitting) {
                        submitting = true;
                        CallalinConfig.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    OrderStatistics.logCancelOrderSubmit();
                                    MainThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            submitting = true;
                                        }
                                    });
                                    // Uses the same reason string format as the refund request:
                                    // label, dot, free text.
                                    if (new OrderApi().cancelOrder(payInfo.getOrder().getOrderNumber(), selectedReason + "." + reasonEdit.getText())) {
                                        MainThreadUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                PayCanceledActivity.launch(CallalinConfig.getContext(), payInfo.getOrder().getOrderNumber());
                                                if (getContext() != null) {
                                                    Intent intent = new Intent("cn.callalin.android.mars.student.ACTION_REFRESH_ORDER");
                                                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                                                }
                                                if (getActivity() != null) {
                                                    getActivity().finish();
                                                }
                                            }
                                        });
                                    } else {
                                        MainThreadUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.showToast(StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__cancel_failed));
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    MainThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showToast(StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__cancel_failed));
                                        }
                                    });
                                } finally {
                                    MainThreadUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            submitting = false;
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }
        // With a null or empty list no buttons are added, so selectedReason stays null and every
        // submit tap only shows the choose-reason prompt.
        if (CollectionUtils.isNotEmpty(infoList)) {
            for (String info : infoList) {
                // Each button is inflated without a parent and then added to the RadioGroup, which
                // keeps only one of them checked at a time.
                final RadioButton radioButton = (RadioButton) View.inflate(getContext(), com.quarador.jiakao.android.R.layout.mars_student__radio_button, null);
                radioButton.setText(info);
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Unchecking the previous button also fires this callback. Ignoring it
                        // keeps selectedReason on the newly checked label, whatever order the two
                        // callbacks arrive in.
                        if (isChecked) {
                            selectedReason = buttonView.getText().toString();
                        }
                    }
                });
                reasonGroup.addView(radioButton);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return com.quarador.jiakao.android.R.layout.mars_student__apply_refund;
    }

    @Override
    public String getStatName() {
        // Uses the same status test as initView, so the statistics name matches the flow shown.
        return status == 0 ? StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__apply_refunded) :
                StringUtils.getString(com.quarador.jiakao.android.R.string.mars_student__cancel_order);
    }
}
