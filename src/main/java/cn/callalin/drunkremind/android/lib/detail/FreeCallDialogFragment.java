/*
 * Shows a free-call dialog that asks for a name and phone, submits them as a sales clue for one
 * car, and then picks a follow-up dialog. The confirm button runs checkInput, saves the user info,
 * marks the entrance and submits the model from buildClueModel. After a successful submit with a
 * valid phone, the phone's auth status is requested. A trusted result opens RecommendCarDialog,
 * and any other result opens BargainDialogFragment with a price range. Both presenters are created
 * in onActivityCreated, and a failed clue is cached through ClueCacheManager.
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

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.base.BaseDialogFragment;
import cn.callalin.drunkremind.android.lib.detail.presenter.ClueSubmitPresenter;
import cn.callalin.drunkremind.android.lib.detail.presenter.PhoneNumberAuthStatusPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.ClueAddModel;
import cn.callalin.drunkremind.android.ui.ClueCacheManager;
import cn.callalin.drunkremind.android.utils.EntranceUtils;
import cn.callalin.drunkremind.android.utils.ClueUtils;
import cn.callalin.drunkremind.android.utils.PhoneUtils;
import cn.callalin.android.core.ui.ToastUtils;
import city.CityManager;
import helper.WebUtils;
import api.PhoneNumberAuthStatusApi;
import api.ClueSubmitApi;
import contract.ClueSubmitView;
import contract.PhoneAuthStatusView;
import page.DialogPage;

import java.util.UUID;

/**
 * Serves as the view for both the clue-submit presenter and the phone auth-status presenter.
 */
public class FreeCallDialogFragment extends BaseDialogFragment implements DialogPage, ClueSubmitView, PhoneAuthStatusView {

    public static final String CAR_INFO_KEY = "car_info";
    /**
     * The TYPE constants feed submitPointOf. Only submitType reads them here, and it is never
     * changed from TYPE_CALL_BACK.
     */
    public static final int TYPE_ASK_PRICE = 1;
    public static final int TYPE_SUBMIT_FORM = 2;
    public static final int TYPE_PHONE = 3;
    public static final int TYPE_CALL_BACK = 4;

    private CarInfo carInfo;
    private EditText nameEdit;
    private EditText phoneEdit;
    private Button confirmButton;
    private TextView agreementText;
    private ClueAddModel clueModel;
    private ClueSubmitPresenter clueSubmitPresenter;
    private PhoneNumberAuthStatusPresenter phoneAuthPresenter;
    private ImageView ivClose;
    /**
     * Since submitType stays at TYPE_CALL_BACK, every clue from this dialog has submit point 103.
     */
    private int submitType = TYPE_CALL_BACK;
    /**
     * name and phone are set by checkInput and read by the submit flow and the follow-up dialogs.
     */
    private String name;
    private String phone;

    public static FreeCallDialogFragment newInstance(CarInfo carInfo) {
        FreeCallDialogFragment fragment = new FreeCallDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(CAR_INFO_KEY, carInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVariables(Bundle arguments) {
        // Every later use of carInfo, except the guards in the follow-up dialogs, expects the
        // argument to be present.
        carInfo = arguments.getParcelable(CAR_INFO_KEY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.optimus__dialog_fragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.optimus__clue_free_call_dialog_fragment, container, false);
        nameEdit = (EditText) view.findViewById(R.id.et_name);
        phoneEdit = (EditText) view.findViewById(R.id.et_phone);
        confirmButton = (Button) view.findViewById(R.id.btn_sure);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the user info and marks the entrance before building the model, so the
                // entrance page values read in buildClueModel are set by that time.
                if (checkInput()) {

                    ClueUtils.saveUserInfo(getActivity(), name, phone);
                    EntranceUtils.markEntrance(2, EntranceUtils.EntranceNode.车辆详情);
                    // This relies on clueSubmitPresenter having been created in onActivityCreated
                    // before the first click.
                    clueSubmitPresenter.submitClue(buildClueModel());
                }
            }
        });
        agreementText = (TextView) view.findViewById(R.id.tv_call_phone_agreement);
        WebUtils.formatAgreement(agreementText);
        // Runs after the views are bound, so stored user info can prefill both fields.
        ClueUtils.fillUserInfo(getActivity(), nameEdit, phoneEdit);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Widens the dialog to the full screen width at its current content height and centres it;
        // the transparent background leaves only the layout visible.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        int width = getResources().getDisplayMetrics().widthPixels;
        params.width = width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置背景透明
        // The presenters are attached here rather than in onCreateView, so their callbacks can use
        // the dialog.
        clueSubmitPresenter = new ClueSubmitPresenter(new ClueSubmitApi());
        clueSubmitPresenter.attachView(this);
        phoneAuthPresenter = new PhoneNumberAuthStatusPresenter(new PhoneNumberAuthStatusApi());
        phoneAuthPresenter.attachView(this);
    }

    /**
     * 检查输入数据
     */
    private boolean checkInput (){
        boolean isCorrect = false;
        name = nameEdit.getText().toString();
        phone = phoneEdit.getText().toString();

        // The checks run in order and only the first failure shows a toast, so an empty name hides
        // any problem with the phone.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入您的姓名");
        } else if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入您的手机号");
        } else if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtils.showToast("请输入正确的电话号码");
        } else {
            isCorrect = true;
        }
        return isCorrect;
    }


    /**
     * 构建线索
     */
    private ClueAddModel buildClueModel() {
        // The model is kept in a field so that the failure callbacks can cache the same clue.
        clueModel = new ClueAddModel();
        clueModel.userName = name;
        clueModel.userPhone = phone;
        clueModel.orderId = UUID.randomUUID().toString();
        // A missing series or model becomes -1; price is cut to an int, or stays null when absent.
        clueModel.seriesId = carInfo.series == null ? -1L : carInfo.series;
        clueModel.modelId = carInfo.model == null ? -1L : carInfo.model;
        clueModel.productId = carInfo.id;
        clueModel.productNumber = carInfo.carNo;
        clueModel.productSource = carInfo.dataSource;
        clueModel.productPrice = carInfo.price == null ? null : carInfo.price.intValue();
        clueModel.userSelectedCity = CityManager.getInstance().getCurrentCityCode();
        if (carInfo.city != null) {
            clueModel.carCityCode = "" + carInfo.city;
        }
        clueModel.clueType = 1;
        clueModel.submitPoint = submitPointOf(submitType);
        clueModel.entrancePageId = EntranceUtils.getEntrancePageId();
        clueModel.entrancePageName = EntranceUtils.getEntrancePageName();
        clueModel.clientCreateTime = System.currentTimeMillis();
        return clueModel;
    }

    /**
     * Maps a dialog type to the submit point in the clue. For example, TYPE_PHONE (3) gives 102,
     * and any unknown type gives 0.
     */
    private static int submitPointOf(int type) {
        int ret = 0;
        switch (type){
            case TYPE_ASK_PRICE:
                ret = 104;
                break;
            case TYPE_SUBMIT_FORM:
                ret = 101;
                break;
            case TYPE_PHONE:
                ret = 102;
                break;
            case TYPE_CALL_BACK:
                ret = 103;
                break;
        }
        return ret;
    }

    /**
     * 弹出范围选取框
     */
    private void showRangeDialog () {
        // Needs a price, converted from yuan to whole ten-thousands. For example, 125000 becomes
        // 12, which opens a range from 12 up to Integer.MAX_VALUE.
        if (getActivity() != null && !this.isDestroyed() && carInfo != null && carInfo.price != null) {
            int avgPrice = (int) (carInfo.price / 10000.0);
            Range range = new Range(avgPrice, Integer.MAX_VALUE);
            BargainDialogFragment.newInstance(phone, carInfo, 2, range, false)
                    .show(getActivity().getSupportFragmentManager(), null);
            // The bargain dialog is shown before this one is dismissed; without a price or an
            // activity, nothing is shown or dismissed here.
            dismiss();
        }
    }


    private void showCarDialog() {
        // Opens the recommendation dialog without dismissing; the auth-status callback dismisses
        // this dialog afterwards.
        if (getActivity() != null && !this.isDestroyed() && carInfo != null) {
            RecommendCarDialog.newInstanceByCar(carInfo, 2).show(getActivity().getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onClueSubmitSuccess(Boolean result) {
        if (result != null && result) {
            ToastUtils.showToast("提交成功!");
            MainThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast("提交成功");
                }
            });
            // The phone is only reported when it is present and valid. Its answer arrives in
            // the auth status callbacks, which dismiss this dialog.
            if (StringUtils.isNotEmpty(phone) && PhoneUtils.isValidPhone(phone)) {
                phoneAuthPresenter.getPhoneNumberAuthStatus(phone);
            } else {
                // Otherwise dismissal waits 500 ms. A failure to dismiss, for example after the
                // host has saved its state, is logged instead of thrown.
                MainThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dismiss();
                        } catch (Exception e) {
                            Logger.d("Exception", e);
                        }
                    }
                }, 500);
            }
        } else {
            ToastUtils.showToast("提交失败！请检查您的网络连接状态！");
            // A false or null result caches the clue just like an error, and the dialog stays open
            // so the user can try again.
            ClueCacheManager.getInstance().saveFailedClue(clueModel);
        }
    }

    @Override
    public void onClueSubmitError(int statusCode, String errorMessage) {
        ToastUtils.showToast("提交失败！");
        // Both error callbacks cache the clueModel field last set by buildClueModel.
        ClueCacheManager.getInstance().saveFailedClue(clueModel);
    }

    @Override
    public void onClueSubmitNetError(String errorMessage) {
        ToastUtils.showToast("提交失败！请检查您的网络连接状态！");
        ClueCacheManager.getInstance().saveFailedClue(clueModel);
    }

    @Override
    public void onGetPhoneNumberAuthStatusSuccess(Boolean isTrusted) {
        // The answer can come after the page that hosts this dialog is gone.
        if (isDestroyed()) {
            return;
        }
        // A null answer is treated as not trusted and leads to the price-range dialog.
        if (isTrusted != null && isTrusted) {
            showCarDialog();
            dismiss();
        } else {
            showRangeDialog();
            dismiss();
        }
    }

    @Override
    public void onGetPhoneNumberAuthStatusError(int errorCode, String errorMessage) {
        if (!isDestroyed()) {
            // Uses dismissAllowingStateLoss, so closing still works after the host has saved its
            // state.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onGetPhoneNumberAuthStatusNetError(String errorMessage) {
        if (!isDestroyed()) {
            dismissAllowingStateLoss();
        }
    }
}
