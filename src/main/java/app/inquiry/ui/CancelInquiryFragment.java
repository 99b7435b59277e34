/*
 * Lets the user cancel an inquiry by picking one of four reasons, typing a message, or both. Each
 * checked radio button is logged as an event and maps to a reason code from 1 to 4. Submit needs a
 * reason or a message, then sends a CancelInquiryRequest on a background thread. On success the
 * fragment sets the status to CANCEL, broadcasts the cancellation and finishes the activity with
 * RESULT_OK. On failure it shows a toast.
 */
package app.inquiry.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;

import com.quarador.jiakao.android.R;

import inquiryrequest.CancelInquiryRequest;
import app.booking.EventStatistics;

import java.util.HashMap;
import java.util.Map;

import app.asynclist.BaseFragment2;

/**
 * 取消学车需求页面
 */

public class CancelInquiryFragment extends BaseFragment2 {
	private RadioGroup reasonGroup;
	private EditText messageInput;
	/**
	 * Maps radio button view ids to the reason codes sent with the request; it is filled in
	 * onInflated before any click can read it.
	 */
	private Map<Integer, Integer> reasonCodeMap = new HashMap<>();

	@Override
	protected int getLayoutResId() {
		return R.layout.mars__activity_cancel_inquery_price;
	}

	@Override
	protected void onInflated(View rootView, Bundle savedInstanceState) {
		reasonGroup = (RadioGroup) rootView.findViewById(R.id.reason_list);
		messageInput = (EditText) rootView.findViewById(cn.callalin.android.pay.R.id.message);
		View submitButton = rootView.findViewById(cn.callalin.takepicture.lib.R.id.submit);

		reasonCodeMap.put(R.id.reason1, 1);
		reasonCodeMap.put(R.id.reason2, 2);
		reasonCodeMap.put(R.id.reason3, 3);
		reasonCodeMap.put(R.id.reason4, 4);

		reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				switch (checkedId) {
					case R.id.reason1:
						EventStatistics.recordEvent("jiaxiao201605", "学车需求-取消需求-电话骚扰");
						break;
					case R.id.reason2:
						EventStatistics.recordEvent("jiaxiao201605", "学车需求-取消需求-已报名");
						break;
					case R.id.reason3:
						EventStatistics.recordEvent("jiaxiao201605", "学车需求-取消需求-不合适");
						break;
					case R.id.reason4:
						EventStatistics.recordEvent("jiaxiao201605", "学车需求-取消需求-好奇");
						break;
					default:
						break;
				}
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing checked, getCheckedRadioButtonId gives -1, which has no map entry.
				// The code then falls back to -1, meaning no reason.
				Integer reasonCode = reasonCodeMap.get(reasonGroup.getCheckedRadioButtonId());
				reasonCode = reasonCode != null ? reasonCode : -1;
				String message = null;

				if (StringUtils.isNotEmpty(messageInput.getText().toString())) {
					message = messageInput.getText().toString();
					EventStatistics.recordEvent("jiaxiao201605", "学车需求-取消需求-输入框");
				}

				// Either input is enough. For example, reason 2 with an empty box sends code 2 and
				// a null message, while no reason with typed text sends -1 and the text.
				if (reasonCode == -1 && StringUtils.isEmpty(message)) {
					MainThreadUtils.toast("请选择您取消需求的原因");
					return;
				}
				EventStatistics.recordEvent("jiaxiao201605", "学车需求-取消需求-普通");

				// Copied into finals so the anonymous Runnable can capture them.
				final int reasonCodeValue = reasonCode;
				final String messageText = message;
				CallalinConfig.execute(new Runnable() {
					@Override
					public void run() {
						try {
							CancelInquiryRequest request = new CancelInquiryRequest();
							request.setReasonCode(reasonCodeValue);
							request.setMessage(messageText);
							request.request();
							// Results are posted to the main thread because they show toasts and
							// touch the activity.
							MainThreadUtils.post(new Runnable() {
								@Override
								public void run() {
									MainThreadUtils.toast("取消成功");
									// 需要手动置为CANCEL
									InquiryStatusManager.getInstance().setStatus(InquiryStatus.CANCEL);
									Intent intent = new Intent(
											"cn.callalin.android.mars.student.ACTION_CANCEL_INQUERY_PRICE");
									// Announces the cancellation to any receiver registered for
									// this action.
									CallalinConfig.getContext().sendBroadcast(intent);

									// The fragment may already be detached when the request
									// returns, so the activity is null-checked.
									if (getActivity() != null) {
										getActivity().setResult(Activity.RESULT_OK);
										getActivity().finish();
									}
								}
							});
						} catch (Exception e) {
							Log.d("Exception", e.toString());
							// Any exception, whether from building or from sending the request,
							// ends in the failure toast on the main thread.
							MainThreadUtils.post(new Runnable() {
								@Override
								public void run() {
									MainThreadUtils.toast("取消失败");
								}
							});
						}
					}
				});
			}
		});
	}

	@Override
	public String getStatName() {
		return "取消需求";
	}
}
