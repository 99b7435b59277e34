/*
 * Shows a car-owner inquiry page for one car, collects the visitor's name, phone and sometimes an
 * SMS code, and submits a sales clue built from the car's data. A submit click runs checkInput.
 * For cars whose dataSource is 17 it then verifies the phone with authPresenter, and submitClue
 * runs only if that succeeds; for other cars it calls submitClue directly. The fields name, phone
 * and authCode are filled by the input checks and later read by submitClue and the presenters. A
 * clue that fails to submit is handed to ClueCacheManager, and a successful one finishes the host
 * activity.
 */
package cn.callalin.drunkremind.android.lib.detail;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.base.BaseTitleFragment;
import cn.callalin.drunkremind.android.lib.detail.presenter.AuthenticatePhoneNumberPresenter;
import cn.callalin.drunkremind.android.lib.detail.presenter.ClueSubmitPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.ClueAddModel;
import cn.callalin.drunkremind.android.ui.ClueCacheManager;
import cn.callalin.drunkremind.android.utils.EntranceUtils;
import cn.callalin.drunkremind.android.utils.ClueUtils;
import cn.callalin.drunkremind.android.utils.DateUtils2;
import cn.callalin.drunkremind.android.utils.PhoneUtils;
import image.ImageLoader;
import api.AuthenticatePhoneNumberApi;
import api.ClueSubmitApi;
import city.CityManager;
import helper.WebUtils;
import contract.AuthenticateView;
import contract.ClueSubmitView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Acts as the view for both presenters: their results come back through the AuthenticateView and
 * ClueSubmitView callbacks below.
 */
public class CarOwnerNewsFragment extends BaseTitleFragment implements AuthenticateView, ClueSubmitView {

    /**
     * Argument key under which newInstance stores the car and initVariables reads it back.
     */
    private static final String EXTRA_CAR_OWNERS_INFO = "extra_car_owners_info";

    private TextView newsTimeText;
    private TextView conservationTimeText;
    private TextView carDescriptionText;
    private TextView carUseTimeText;
    private TextView tvPrice;
    private TextView verificationCodeText;
    private TextView countDownText;
    private TextView agreementText;
    private TextView tvSubmit;
    private ImageView carPhotoView;

    private LinearLayout nameLayout;
    private RelativeLayout verificationCodeLayout;
    private EditText nameEdit;
    private EditText verificationCodeEdit;
    private EditText phoneEdit;
    private ClueAddModel clueModel;
    private ClueSubmitPresenter clueSubmitPresenter;
    private AuthenticatePhoneNumberPresenter authPresenter;

    private CarInfo carInfo;
    private CountDownTimer countDownTimer;
    private String name = "";
    private String authCode = "";
    private String phone = "";

    /**
     * Passes the car through the fragment arguments instead of a constructor, so it can be read
     * again in initVariables.
     */
    public static CarOwnerNewsFragment newInstance(CarInfo carInfo) {
        CarOwnerNewsFragment fragment = new CarOwnerNewsFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_CAR_OWNERS_INFO, carInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVariables(Bundle arguments) {
        // Every later step reads carInfo without a null check, so the fragment needs a car in its
        // arguments.
        carInfo = arguments.getParcelable(EXTRA_CAR_OWNERS_INFO);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.optimus_car_owner_news_fragment, container, false);
        newsTimeText = (TextView) view.findViewById(R.id.tv_news_time);
        carPhotoView = (ImageView) view.findViewById(R.id.iv_car_photo);
        carDescriptionText = (TextView) view.findViewById(R.id.tv_car_description);
        carUseTimeText = (TextView) view.findViewById(R.id.tv_car_usetime);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        conservationTimeText = (TextView) view.findViewById(R.id.tv_conservation_time);
        nameLayout = (LinearLayout) view.findViewById(R.id.ll_input_name);
        verificationCodeLayout = (RelativeLayout) view.findViewById(R.id.rl_input_verification_code);
        verificationCodeEdit = (EditText) view.findViewById(R.id.et_verification_code);
        nameEdit = (EditText) view.findViewById(R.id.et_name);
        phoneEdit = (EditText) view.findViewById(R.id.et_phone);
        tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        verificationCodeText = (TextView) view.findViewById(R.id.tv_verification_code);
        countDownText = (TextView) view.findViewById(R.id.tv_count_down);
        agreementText = (TextView) view.findViewById(R.id.tv_agreement);

        // The click handlers use the presenters created in initData, so they depend on initData
        // having run before the user taps.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    // The progress dialog shown here is closed by the clue callbacks, or by the
                    // authentication callbacks when verification fails.
                    showProgressDialog();
                    // Cars with dataSource 17 need the phone and SMS code verified first;
                    // onAuthenticatePhoneNumberSuccess then calls submitClue.
                    if (carInfo.dataSource == 17) {
                        authPresenter.authenticatePhoneNumber(phone, authCode);
                    } else {
                        submitClue();
                    }
                }
            }
        });

        verificationCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkPhone also stores the typed number in phone, which sendVerificationCode
                // uses.
                if (checkPhone()) {
                    startCountDown();
                    // The countdown starts even while authPresenter is still null, but in that
                    // case no code is requested.
                    if (authPresenter != null) {
                        authPresenter.sendVerificationCode(phone);
                    }
                }
            }
        });
        return view;
    }

    @Override
    protected void initData() {
        // Both time labels show the same current wall-clock time, for example 09:05.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        newsTimeText.setText(format.format(curDate));
        conservationTimeText.setText(format.format(curDate));
        ImageLoader.displayImage(carPhotoView, carInfo.image.big);
        // With no model year, the placeholder adds a single space, so the brand and model name are
        // separated by two spaces.
        carDescriptionText.setText(carInfo.getDisplayShortName() + " "
                + (carInfo.year == null ? " " : carInfo.year + "款 ") + carInfo.modelName);

        String boardTime = DateUtils2.formatDate(carInfo.boardTime);
        // Turns the 年/月 markers into a dash. For example, if formatDate gives 2015年6月, the label
        // shows 2015-6.
        boardTime = boardTime.replace("年", "-").replace("月", "");
        String mileage = carInfo.getDisplayedMileage();
        carUseTimeText.setText(boardTime + "  |  " + mileage);
        String showPrice = carInfo.getOnSalePrice(2);
        // Removes the 万 unit from the formatted price, so the view shows only the number.
        showPrice = showPrice.replace("万", "");
        tvPrice.setText(showPrice);
        // Each presenter is created with its API and then attached to this fragment, so its
        // results reach the callbacks below.
        clueSubmitPresenter = new ClueSubmitPresenter(new ClueSubmitApi());
        clueSubmitPresenter.attachView(this);
        authPresenter = new AuthenticatePhoneNumberPresenter(new AuthenticatePhoneNumberApi());
        authPresenter.attachView(this);

        // Prefills the phone first; fillUserInfo runs last and may change both the name and phone
        // fields.
        phoneEdit.setText(ClueUtils.getUserPhone(getActivity()));
        // Matches the rule in checkInput: for dataSource 17 the name is hidden and the SMS code is
        // asked for, and other cars do the reverse.
        if (carInfo.dataSource == 17) {
            nameLayout.setVisibility(View.GONE);
            verificationCodeLayout.setVisibility(View.VISIBLE);
        } else {
            nameLayout.setVisibility(View.VISIBLE);
            verificationCodeLayout.setVisibility(View.GONE);
        }
        WebUtils.formatAgreement(agreementText);
        ClueUtils.fillUserInfo(getActivity(), nameEdit, phoneEdit);
    }

    @Override
    public String getStatName() {
        return "询价车主";
    }

    /**
     * 检查输入数据
     */
    private boolean checkInput () {
        // Copies all three inputs into fields before validating, so submitClue and the presenters
        // read the values checked here.
        name = nameEdit.getText().toString();
        authCode = verificationCodeEdit.getText().toString();
        phone = phoneEdit.getText().toString();

        if (carInfo.dataSource == 17) {
            //验证码
            if (TextUtils.isEmpty(authCode)) {
                ToastUtils.showToast("请输入验证码!");
                return false;
            }
            // An empty name is allowed here and replaced with a string resource, so the clue
            // always carries some user name.
            name = StringUtils.isEmpty(name) ? getResources().getString(R.string.optimus__car_consumer) : name;
        } else {
            if (StringUtils.isEmpty(name)) {
                ToastUtils.showToast("请输入您的姓名");
                return false;
            }
        }

        // Phone checks come last and apply to every car. Empty and malformed numbers get different
        // toasts.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入您的手机号");
            return false;
        } else if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtils.showToast("请输入正确的电话号码");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 构建线索
     */
    private ClueAddModel buildClueModel () {
        // The local model is returned, and submitClue stores it in the field that the failure
        // callbacks cache.
        ClueAddModel clueModel = new ClueAddModel();
        clueModel.userName = name;
        clueModel.userPhone = phone;
        // Gives each clue a new random id, so a resubmission creates a separate order.
        clueModel.orderId = UUID.randomUUID().toString();
        // A missing series or model is sent as -1 rather than null.
        clueModel.seriesId = carInfo.series == null ? -1L : carInfo.series;
        clueModel.modelId = carInfo.model == null ? -1L : carInfo.model;
        clueModel.productId = carInfo.id;
        clueModel.productNumber = carInfo.carNo;
        clueModel.productSource = carInfo.dataSource;
        // intValue drops any fraction of the price, and a missing price stays null.
        clueModel.productPrice = carInfo.price == null ? null : carInfo.price.intValue();
        clueModel.userSelectedCity = CityManager.getInstance().getCurrentCityCode();
        if (carInfo.city != null) {
            clueModel.carCityCode = "" + carInfo.city;
        }
        // On this page the clue type is always 1 and the submit point is always 108.
        clueModel.clueType = 1;
        clueModel.submitPoint = 108;
        clueModel.entrancePageId = EntranceUtils.getEntrancePageId();
        clueModel.entrancePageName = EntranceUtils.getEntrancePageName();
        clueModel.clientCreateTime = System.currentTimeMillis();
        return clueModel;
    }

    @Override
    public void onClueSubmitSuccess(Boolean result) {
        dismissProgressDialog();
        if (result != null && result) {
            Logger.d("optimus", "线索提交成功 onClueSubmitSuccess");
            ToastUtils.showToast("提交成功！");
            // The host may already be detached when the response arrives, so it is checked before
            // finishing.
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            ToastUtils.showToast("线索提交失败！请检查您的网络连接状态！");
            ClueCacheManager.getInstance().saveFailedClue(clueModel);
        }
    }

    @Override
    public void onClueSubmitError(int statusCode, String errorMessage) {
        dismissProgressDialog();
        Logger.d("optimus", "线索提交失败 onClueSubmitError");
        ToastUtils.showToast("提交失败");
        ClueCacheManager.getInstance().saveFailedClue(clueModel);
    }

    @Override
    public void onClueSubmitNetError(String errorMessage) {
        dismissProgressDialog();
        Logger.d("optimus", "线索提交失败 onClueSubmitError");
        ToastUtils.showToast("提交失败");
        ClueCacheManager.getInstance().saveFailedClue(clueModel);
    }

    /**
     * 倒计时
     */
    private void startCountDown () {
        // One timer is created on first use and then reused; start() restarts its 60-second run.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Converts milliseconds to whole seconds with integer division, so 59500 ms
                    // shows as 59.
                    int mills = (int) millisUntilFinished;
                    mills = mills / 1000;
                    countDownText.setText(mills + "s 后重发");
                    verificationCodeText.setVisibility(View.GONE);
                    countDownText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the request link returns so a new code can be asked
                    // for.
                    countDownText.setVisibility(View.GONE);
                    verificationCodeText.setVisibility(View.VISIBLE);
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * 验证手机号
     */
    private boolean checkPhone () {
        // Shares its phone checks with checkInput, but runs alone before a code is requested and
        // writes only the phone field.
        boolean isCorrect = false;
        phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号码!");
        } else if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtils.showToast("请输入正确的电话号码!");
        } else {
            isCorrect = true;
        }
        return isCorrect;
    }

    @Override
    public void onSendVerificationCodeSuccess(Boolean result) {
        if (result != null && result) {
            Logger.d("optimus", "获取手机验证码成功!");
        }
    }

    @Override
    public void onSendVerificationCodeError(int statusCode, String errorMessage) {
        showErrorAndReset("获取验证码失败!");
    }

    @Override
    public void onSendVerificationCodeNetError(String errorMessage) {
        showErrorAndReset("获取验证码失败,请检查网络!");
    }

    @Override
    public void onAuthenticatePhoneNumberSuccess(Boolean result) {
        if (result != null && result) {
            submitClue();
        } else {
            dismissProgressDialog();
            ToastUtils.showToast("线索提交失败!");
        }
    }

    @Override
    public void onAuthenticatePhoneNumberError(int statusCode, String errorMessage) {
        dismissProgressDialog();
        showErrorAndReset("验证手机号失败!");
    }

    @Override
    public void onAuthenticatePhoneNumberNetError(String errorMessage) {
        dismissProgressDialog();
        showErrorAndReset("验证手机号失败,请检查网络!");
    }

    /**
     * 提交线索
     */
    private void submitClue () {
        // Saves the name and phone first, so fillUserInfo can prefill them the next time.
        ClueUtils.saveUserInfo(getActivity(), name, phone);
        // The built model is kept in the clueModel field so the failure callbacks can cache it.
        clueModel = buildClueModel();
        clueSubmitPresenter.submitClue(clueModel);
    }

    /**
     * 显示错误信息 && 重置验证码
     */
    private void showErrorAndReset (String errorMessage) {
        ToastUtils.showToast(errorMessage);
        // the timer only exists once a code has been requested
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The views are switched back even when no timer exists, so the request link is always
        // visible afterwards.
        countDownText.setVisibility(View.GONE);
        verificationCodeText.setVisibility(View.VISIBLE);
    }
}
