/*
 * Verifies a phone by SMS code and, once the check passes, confirms the bargain and may open a
 * RecommendCarDialog for the same price range. newInstance packs the arguments, and initVariables
 * unpacks them when BaseDialogFragment calls it from onCreate. onCreateView wires the buttons to
 * an AuthenticatePhoneNumberPresenter, which answers through the AuthenticateView methods below.
 * The send-code link is disabled while a request is out and enabled again only on failure.
 */
package cn.callalin.drunkremind.android.lib.detail;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import api.AuthenticatePhoneNumberApi;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.base.BaseDialogFragment;
import cn.callalin.drunkremind.android.lib.detail.presenter.AuthenticatePhoneNumberPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;
import contract.AuthenticateView;

/**
 * Bargaining for a car from a phone that has not passed an SMS check: the user confirms the phone with
 * the code sent to it, and the seller then bargains from the range's lower bound (万元). Afterwards it
 * shows the cars of that range, unless notPopOtherDialog is set.
 */
public class BargainDialogFragment extends BaseDialogFragment implements AuthenticateView {
    /**
     * These keys are shared by newInstance and initVariables, which must both use the same
     * constants.
     */
    private static final String KEY_PHONE = "bargain_phone";
    private static final String KEY_CAR_INFO = "bargain_car_info";
    private static final String KEY_FROM_TYPE = "bargain_from_type";
    private static final String KEY_RANGE = "bargain_range";
    private static final String KEY_NOT_POP_OTHER_DIALOG = "bargain_not_pop_other_dialog";

    private String phone;
    private CarInfo carInfo;
    /**
     * Not used here except to pass on to RecommendCarDialog.
     */
    private int fromType;
    /**
     * The chosen price bounds; only from appears in the tip. A null range blanks the tip and stops
     * the recommendation dialog.
     */
    private Range range;
    private boolean notPopOtherDialog;

    private EditText codeEdit;
    private TextView sendCodeText;
    private AuthenticatePhoneNumberPresenter authenticatePresenter;

    /**
     * The values go into arguments rather than fields, so they survive the system recreating the
     * fragment.
     */
    public static BargainDialogFragment newInstance(String phone, CarInfo carInfo, int fromType, Range range,
                                                    boolean notPopOtherDialog) {
        BargainDialogFragment fragment = new BargainDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PHONE, phone);
        args.putParcelable(KEY_CAR_INFO, carInfo);
        args.putInt(KEY_FROM_TYPE, fromType);
        args.putSerializable(KEY_RANGE, range);
        args.putBoolean(KEY_NOT_POP_OTHER_DIALOG, notPopOtherDialog);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVariables(Bundle arguments) {
        phone = arguments.getString(KEY_PHONE);
        carInfo = arguments.getParcelable(KEY_CAR_INFO);
        fromType = arguments.getInt(KEY_FROM_TYPE);
        // The cast is needed because getSerializable returns Serializable. A missing key gives
        // null, which the tip and the success path both allow.
        range = (Range) arguments.getSerializable(KEY_RANGE);
        notPopOtherDialog = arguments.getBoolean(KEY_NOT_POP_OTHER_DIALOG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called in onCreate because the dialog has not been built yet; calling it
        // later would have no effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.optimus__dialog_fragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.optimus__bargain_dialog_fragment, container, false);
        TextView tipText = (TextView) view.findViewById(R.id.tv_bargain_tip);
        TextView phoneText = (TextView) view.findViewById(R.id.tv_phone);
        codeEdit = (EditText) view.findViewById(R.id.et_verification_code);
        sendCodeText = (TextView) view.findViewById(R.id.tv_verification_code);
        Button submitButton = (Button) view.findViewById(R.id.btn_submit);
        ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);

        // With range.from of 15 the tip reads "意向价 15万，…"; with no range it stays empty.
        tipText.setText(range == null ? "" : "意向价 " + range.from + "万，验证手机号后车主将与您议价");
        phoneText.setText(phone);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sendCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is disabled before the request, so repeated taps cannot send several
                // codes at once.
                sendCodeText.setEnabled(false);
                authenticatePresenter.sendVerificationCode(phone);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdit.getText().toString();
                // Empty input is caught here, without a request.
                if (StringUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入验证码!");
                } else {
                    authenticatePresenter.authenticatePhoneNumber(phone, code);
                }
            }
        });
        // The listeners above read this field only when clicked, which happens after this line has
        // run.
        authenticatePresenter = new AuthenticatePhoneNumberPresenter(new AuthenticatePhoneNumberApi());
        authenticatePresenter.attachView(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is sized here, after the dialog exists. It takes the full screen width in
        // pixels and wraps its height, centred. The transparent window background leaves only the
        // layout's own background visible.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onSendVerificationCodeSuccess(Boolean result) {
        // The link stays disabled after success, so the user can get only one code per dialog.
        sendCodeText.setText("已发送");
    }

    @Override
    public void onSendVerificationCodeError(int errorCode, String errorMessage) {
        // Enabled again only on failure, so the user can ask for another code.
        sendCodeText.setEnabled(true);
        ToastUtils.showToast("获取验证码失败!");
    }

    @Override
    public void onSendVerificationCodeNetError(String errorMessage) {
        sendCodeText.setEnabled(true);
        ToastUtils.showToast("获取验证码失败,请检查网络!");
    }

    @Override
    public void onAuthenticatePhoneNumberSuccess(Boolean result) {
        // A null or false answer means the request went through but the code was rejected, so the
        // dialog stays open for another try.
        if (result == null || !result) {
            ToastUtils.showToast("验证码错误");
            return;
        }
        ToastUtils.showToast("砍价已提交，车主将尽快与您联系");
        // isDestroyed also covers a null getActivity, which the next line dereferences. The
        // recommendation opens only when there is a range to search by.
        if (!notPopOtherDialog && range != null && !isDestroyed()) {
            RecommendCarDialog.newInstanceByRange(range, null, fromType).show(getActivity().getSupportFragmentManager(), null);
        }
        // The dialog is dismissed whether or not the recommendation was shown.
        dismiss();
    }

    @Override
    public void onAuthenticatePhoneNumberError(int errorCode, String errorMessage) {
        // Nothing is enabled again here, because submitting never disables anything.
        ToastUtils.showToast("验证手机号失败!");
    }

    @Override
    public void onAuthenticatePhoneNumberNetError(String errorMessage) {
        ToastUtils.showToast("验证手机号失败,请检查网络!");
    }
}
