/*
 * Collects a contact's name and phone number, plus one extra value that depends on the dialog
 * type, and submits them as a lead for the car it was opened for. A newInstance overload packs the
 * type and options into arguments, and initVariables reads them back. onCreateView binds the
 * views, sets visibility and text for the type, and wires the send-code and submit buttons. The
 * presenters are only created in onActivityCreated, so those handlers depend on that order. A
 * submit either verifies an SMS code first and then calls submitClue, or calls submitClue
 * directly. A successful submit then checks the phone's verification status, which leads to
 * dismissing, a recommend-car dialog or a bargain dialog, while a failed one is handed to
 * ClueCacheManager.
 */
package cn.callalin.drunkremind.android.lib.detail;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.NumberParseUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.android.optimus.lib.views.bubbleseekbar.BubbleSeekBar;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.base.BaseDialogFragment;
import cn.callalin.drunkremind.android.lib.detail.presenter.AuthenticatePhoneNumberPresenter;
import cn.callalin.drunkremind.android.lib.detail.presenter.ClueSubmitPresenter;
import cn.callalin.drunkremind.android.lib.detail.presenter.InquiryBottomPriceCountPresenter;
import cn.callalin.drunkremind.android.lib.detail.presenter.PhoneNumberAuthStatusPresenter;
import cn.callalin.drunkremind.android.lib.model.entity.InquiryBottomPriceCount;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.ClueAddModel;
import cn.callalin.drunkremind.android.ui.ClueCacheManager;
import cn.callalin.drunkremind.android.utils.EntranceUtils;
import cn.callalin.drunkremind.android.utils.ClueUtils;
import cn.callalin.drunkremind.android.utils.DateUtils2;
import cn.callalin.drunkremind.android.utils.PhoneUtils;
import cn.callalin.drunkremind.android.utils.NumberUtils;

import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

import city.CityManager;
import contract.ClueSubmitView;
import image.ImageLoader;
import contract.AuthenticateView;
import contract.InquiryView;
import contract.PhoneAuthStatusView;
import contract.SmsCodeView;
import helper.PriceFormatUtils;
import helper.WebUtils;
import api.AuthenticatePhoneNumberApi;
import api.ClueSubmitApi;
import api.InquiryBottomPriceCountApi;
import api.PhoneNumberAuthStatusApi;

public class ClueDialogFragment extends BaseDialogFragment implements ClueSubmitView, PhoneAuthStatusView, InquiryView, SmsCodeView, AuthenticateView {

    /**
     * Argument keys written by the newInstance overloads and read back in initVariables; a key an
     * overload does not set falls back to the default given there.
     */
    public static final String KEY_DIALOG_TYPE = "dialog_type";
    public static final String KEY_EXPECTED_PRICE = "clue_expected_price";
    public static final String KEY_CAR_INFO = "clue_car_info";
    public static final String KEY_NOT_POP_OTHER_DIALOG = "clue_not_pop_other_dialog";
    public static final String KEY_SHOW_SMS_CODE_TYPE = "show_sms_code_type";

    /**
     * Dialog type codes, compared against dialogType throughout. In the code shown,
     * TYPE_PRICE_CHECK and TYPE_PRICE_SUGGEST change only the submit point chosen by
     * getSubmitPoint.
     */
    public static final int TYPE_PRICE_DROP = 1;
    public static final int TYPE_APPOINTMENT = 2;
    public static final int TYPE_BARGAIN = 3;
    public static final int TYPE_PRICE_CHECK = 4;
    public static final int TYPE_PRICE_SUGGEST = 5;
    public static final int TYPE_BEST_PRICE_INQUIRY = 6;
    public static final int TYPE_PHONE_DETAIL = 7;
    public static final int TYPE_COUPON = 8;

    private FrameLayout rootLayout;
    private ImageView ivClose;
    private FrameLayout loadingLayout;

    private TextView tvTitle;

    private ClueSubmitPresenter clueSubmitPresenter;
    private PhoneNumberAuthStatusPresenter phoneAuthStatusPresenter;
    private InquiryBottomPriceCountPresenter inquiryPresenter;
    private AuthenticatePhoneNumberPresenter authenticatePresenter;

    private LinearLayout priceIndicationLayout;
    private TextView currentPriceTitleText;
    private TextView currentPriceText;
    private TextView suggestPriceText;

    private LinearLayout couponNoticeLayout;

    private LinearLayout seekBarLayout;
    private BubbleSeekBar priceSeekBar;

    private FrameLayout dateLayout;
    private RadioGroup dateRadioGroup;
    private FrameLayout bargainPriceLayout;
    private EditText bargainPriceEdit;
    private EditText nameEdit;
    private EditText phoneEdit;
    private FrameLayout verificationCodeLayout;
    private EditText verificationCodeEdit;
    private TextView sendCodeText;
    private TextView countDownText;
    /**
     * Created lazily by startCountDown on the first code request and reused after that; it stays
     * null until a code has been requested.
     */
    private CountDownTimer countDownTimer;
    private Button submitButton;
    /**
     * Set only by validateInput for TYPE_APPOINTMENT, to either "other" or a yyyy-MM-dd date, and
     * then copied into the lead model.
     */
    private String appointmentDate;
    private TextView submitTipText;
    /**
     * Toast text shown by both failure callbacks of the lead submission.
     */
    private String submitFailMessage = "提交失败";

    private CarInfo carInfo;
    private int dialogType;
    /**
     * Zero or less means no expected price. validateInput overwrites it for the price-drop and
     * bargain types, and buildClueAddModel converts it to yuan.
     */
    private float expectedPrice; // 单位：万元
    /**
     * Becomes true only after a successful TYPE_PHONE_DETAIL submission. From then on the submit
     * button skips validation and goes straight to the verification-status check.
     */
    private boolean phoneVerified;
    private boolean notPopOtherDialog;
    /**
     * When this is 1 and the car's dataSource is 17, the name field is replaced by an SMS code
     * field and submission goes through code authentication first.
     */
    private int showSmsCodeType = 1; // 1-展示 0-不展示
    /**
     * Holds the last model built by submitClue so that the failure callbacks can pass that same
     * object to ClueCacheManager.
     */
    private ClueAddModel clueAddModel; //缓存失败线索

    /**
     * Snapshots of the input fields, captured by checkPhoneInput and validateInput and read by the
     * submit paths and callbacks; they start as empty strings.
     */
    private String name = "";
    private String phone = "";
    private String authCode = "";

    private LinearLayout carInfoLayout;
    private ImageView carImageView;
    private TextView tvCarName;
    private TextView dateText;
    private TextView milesText;
    private TextView tvCarPrice;

    /**
     * Hidden by updateViewVisibility and shown only by onClueSubmitSuccess for TYPE_PHONE_DETAIL,
     * after the texts below have been filled by bindCarInfo.
     */
    private LinearLayout historyBargainLayout;
    private TextView maxHistoryPriceText;
    private TextView maxPriceBargainPeopleText;
    private TextView averageHistoryPriceText;
    private TextView averagePriceBargainPeopleText;

    /**
     * @param dialogType 对话框弹出类型，1-降价第一时间提醒，2-看好了，预约看车，3-我要砍价，4-免费验价，5-卖车建议价，
     *                   6-最低价询价, 7-输手机号码看估价详情弹窗， 8-优惠券弹窗
     * @param carInfo    车辆信息
     **/
    public static ClueDialogFragment newInstance(int dialogType, CarInfo carInfo) {
        // Only type and car are stored, so expectedPrice reads back as 0, showSmsCodeType as 1 and
        // notPopOtherDialog as false.
        ClueDialogFragment fragment = new ClueDialogFragment();
        Bundle extras = new Bundle();
        extras.putParcelable(KEY_CAR_INFO, carInfo);
        extras.putInt(KEY_DIALOG_TYPE, dialogType);
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * @param dialogType      对话框弹出类型，1-降价第一时间提醒，2-看好了，预约看车，3-我要砍价，4-免费验价，5-卖车建议价，
     *                        6-最低价询价, 7-输手机号码看估价详情弹窗， 8-优惠券弹窗
     * @param carInfo         车辆信息
     * @param showSmsCodeType 显示短信验证码的类型， 0-不显示 1-显示
     */
    public static ClueDialogFragment newInstance(int dialogType, CarInfo carInfo, int showSmsCodeType) {
        // Same as the two-argument form, but also stores showSmsCodeType; passing 0 keeps the name
        // field and skips code authentication.
        ClueDialogFragment fragment = new ClueDialogFragment();
        Bundle extras = new Bundle();
        extras.putParcelable(KEY_CAR_INFO, carInfo);
        extras.putInt(KEY_DIALOG_TYPE, dialogType);
        extras.putInt(KEY_SHOW_SMS_CODE_TYPE, showSmsCodeType);
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * @param dialogType    对话框弹出类型，1-降价第一时间提醒，2-看好了，预约看车，3-我要砍价，4-免费验价，5-卖车建议价，6-最低价询价
     * @param carInfo       车辆信息
     * @param expectedPrice 期望价格(单位: 万元)
     */
    public static ClueDialogFragment newInstance(int dialogType, CarInfo carInfo, float expectedPrice) {
        // Stores the expected price in units of ten thousand yuan. bindCarInfo pre-fills the
        // bargain field with it only if it does not exceed the car price.
        ClueDialogFragment fragment = new ClueDialogFragment();
        Bundle extras = new Bundle();
        extras.putParcelable(KEY_CAR_INFO, carInfo);
        extras.putInt(KEY_DIALOG_TYPE, dialogType);
        extras.putFloat(KEY_EXPECTED_PRICE, expectedPrice);
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * @param dialogType           对话框弹出类型，1-降价第一时间提醒，2-看好了，预约看车，3-我要砍价，4-免费验价，5-卖车建议价，6-最低价询价
     * @param carInfo              车辆信息
     * @param notPopOtherDialog 如果手机号已验证是否直接弹出砍价/推荐车辆弹窗
     */
    public static ClueDialogFragment newInstance(int dialogType, CarInfo carInfo, boolean notPopOtherDialog) {
        // notPopOtherDialog is read in onGetPhoneNumberAuthStatusSuccess: when the phone is
        // already verified and this is true, the dialog just dismisses instead of opening the
        // recommend-car dialog.
        ClueDialogFragment fragment = new ClueDialogFragment();
        Bundle extras = new Bundle();
        extras.putParcelable(KEY_CAR_INFO, carInfo);
        extras.putInt(KEY_DIALOG_TYPE, dialogType);
        extras.putBoolean(KEY_NOT_POP_OTHER_DIALOG, notPopOtherDialog);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void initVariables(Bundle bundle) {
        // Missing keys fall back to defaults: the type becomes TYPE_PRICE_DROP, SMS mode 1,
        // expected price 0 and the flag false. carInfo has no fallback, and the view setup
        // dereferences it.
        carInfo = bundle.getParcelable(KEY_CAR_INFO);
        expectedPrice = bundle.getFloat(KEY_EXPECTED_PRICE, 0);
        dialogType = bundle.getInt(KEY_DIALOG_TYPE, TYPE_PRICE_DROP);
        showSmsCodeType = bundle.getInt(KEY_SHOW_SMS_CODE_TYPE, 1);
        notPopOtherDialog = bundle.getBoolean(KEY_NOT_POP_OTHER_DIALOG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate because a DialogFragment's style must be set before its dialog is
        // created.
        setStyle(STYLE_NO_TITLE, R.style.optimus__dialog_fragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.optimus__car_clue_dialog_fragment, container, false);
        rootLayout = (FrameLayout) root.findViewById(R.id.fl_root);
        ivClose = (ImageView) root.findViewById(R.id.btn_close);
        loadingLayout = (FrameLayout) root.findViewById(R.id.fl_loading);

        tvTitle = (TextView) root.findViewById(R.id.clue_title);

        priceIndicationLayout = (LinearLayout) root.findViewById(R.id.ll_price_indication);
        couponNoticeLayout = (LinearLayout) root.findViewById(R.id.ll_coupon_notice);
        currentPriceTitleText = (TextView) root.findViewById(R.id.tv_current_price_title);
        currentPriceText = (TextView) root.findViewById(R.id.tv_current_price);
        suggestPriceText = (TextView) root.findViewById(R.id.tv_suggest_price);

        seekBarLayout = (LinearLayout) root.findViewById(R.id.ll_seek_bar);
        priceSeekBar = (BubbleSeekBar) root.findViewById(R.id.price_seek_bar);

        dateLayout = (FrameLayout) root.findViewById(R.id.fl_date);
        dateRadioGroup = (RadioGroup) root.findViewById(R.id.rg_date);

        bargainPriceLayout = (FrameLayout) root.findViewById(R.id.fl_bargain_expected_price);
        bargainPriceEdit = (EditText) root.findViewById(R.id.et_bargain_expected_price);

        nameEdit = (EditText) root.findViewById(R.id.et_name);
        phoneEdit = (EditText) root.findViewById(R.id.et_phone);
        submitButton = (Button) root.findViewById(R.id.btn_submit);
        submitTipText = (TextView) root.findViewById(R.id.tv_submit_tip);

        carInfoLayout = (LinearLayout) root.findViewById(R.id.ll_car_info);
        carImageView = (ImageView) root.findViewById(R.id.iv_car);
        tvCarName = (TextView) root.findViewById(R.id.tv_model_name);
        dateText = (TextView) root.findViewById(R.id.tv_date);
        milesText = (TextView) root.findViewById(R.id.tv_miles);
        tvCarPrice = (TextView) root.findViewById(R.id.tv_price);

        historyBargainLayout = (LinearLayout) root.findViewById(R.id.ll_history_bargin);
        maxHistoryPriceText = (TextView) root.findViewById(R.id.tv_max_history_bargin_price);
        maxPriceBargainPeopleText = (TextView) root.findViewById(R.id.tv_max_price_bargin_people);
        averageHistoryPriceText = (TextView) root.findViewById(R.id.tv_average_history_bargin_price);
        averagePriceBargainPeopleText = (TextView) root.findViewById(R.id.tv_average_price_bargin_people);

        verificationCodeLayout = (FrameLayout) root.findViewById(R.id.fl_verification_code);
        verificationCodeEdit = (EditText) root.findViewById(R.id.et_verification_code);
        sendCodeText = (TextView) root.findViewById(R.id.tv_verification_code);
        countDownText = (TextView) root.findViewById(R.id.tv_count_down);

        // Both helpers rely on the view fields bound above and on carInfo, so they must run after
        // the lookups and before the handlers read the views.
        updateViewVisibility();
        bindCarInfo();

        // The coupon type gets a rounded-corner background, which goes with the narrower, centred
        // window that onActivityCreated sets up for the same type.
        switch (dialogType) {
            case TYPE_COUPON:
                rootLayout.setBackgroundResource(R.drawable.optimus_bg_car_owners_corners);
                break;
            default:
                rootLayout.setBackground(new ColorDrawable(getResources().getColor(R.color.optimus__white)));
                break;
        }

        sendCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkPhoneInput also stores phone. The countdown starts before the request is
                // sent, so the failure callbacks call showErrorAndResetCountDown to undo it. The
                // null check covers a click before onActivityCreated has created the presenter.
                if (checkPhoneInput()) {
                    startCountDown();
                    if (authenticatePresenter != null) {
                        authenticatePresenter.sendVerificationCode(phone);
                    }
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a TYPE_PHONE_DETAIL success the second click only re-checks verification
                // status, using the stored phone.
                if (phoneVerified) {
                    phoneAuthStatusPresenter.getPhoneNumberAuthStatus(phone);
                } else if (validateInput()) {
                    // In SMS mode the server checks the code first, and submitClue runs later from
                    // onAuthenticatePhoneNumberSuccess. In every other mode the typed name and
                    // phone are saved and the lead is submitted at once.
                    if (showSmsCodeType == 1 && carInfo.dataSource == 17) {//车商验证码接口验证
                        authenticatePresenter.authenticatePhoneNumber(phone, authCode);
                    } else { //非验证码线索提交
                        ClueUtils.saveUserInfo(getActivity(), name, phone);
                        submitClue();
                    }
                }
            }
        });

        return root;
    }

    private void submitClue() {
        // Saves the previously stored user name, not the name field, together with the current
        // phone. It keeps the built model in clueAddModel so a later failure callback can cache
        // exactly what was sent.
        EntranceUtils.markEntrance(2, EntranceUtils.EntranceNode.车辆详情);
        ClueUtils.saveUserInfo(getActivity(), ClueUtils.getUserName(getActivity()), phone);
        clueAddModel = buildClueAddModel();
        clueSubmitPresenter.submitClue(clueAddModel);
    }

    private ClueAddModel buildClueAddModel() {
        // A new random orderId is made on every call, so a resubmission carries a different id. A
        // null series or model becomes -1, a null price stays null, and carCityCode is left unset
        // when the car has no city.
        ClueAddModel clueAddModel = new ClueAddModel();
        clueAddModel.userName = name;
        clueAddModel.userPhone = phone;
        clueAddModel.orderId = UUID.randomUUID().toString();
        clueAddModel.seriesId = carInfo.series == null ? -1 : carInfo.series;
        clueAddModel.modelId = carInfo.model == null ? -1 : carInfo.model;
        clueAddModel.productId = carInfo.id;
        clueAddModel.productNumber = carInfo.carNo;
        clueAddModel.productSource = carInfo.dataSource;
        clueAddModel.productPrice = carInfo.price == null ? null : carInfo.price.intValue();
        // Converts from ten thousand yuan to whole yuan; for example 12.5 becomes 125000, and any
        // value of zero or less becomes null.
        clueAddModel.expectedPrice = expectedPrice > 0f ? (int) (expectedPrice * 10000) : null;
        clueAddModel.userSelectedCity = CityManager.getInstance().getCurrentCityCode();
        if (carInfo.city != null) {
            clueAddModel.carCityCode = carInfo.city + "";
        }
        clueAddModel.clueType = 1;
        // The submit point comes from the dialog type; see getSubmitPoint for the mapping.
        clueAddModel.submitPoint = getSubmitPoint(dialogType);
        clueAddModel.entrancePageId = EntranceUtils.getEntrancePageId();
        clueAddModel.entrancePageName = EntranceUtils.getEntrancePageName();
        clueAddModel.clientCreateTime = System.currentTimeMillis();
        clueAddModel.appointmentDate = appointmentDate;// 预约看车日期
        return clueAddModel;
    }

    private void startCountDown() {
        if (countDownTimer == null) {
            // Runs for 60 seconds and ticks every second. Each tick hides the send link and shows
            // the remaining whole seconds; for example 45300 ms left shows "45s 后重发". onFinish
            // swaps the two views back.
            countDownTimer = new CountDownTimer(60000, 1000) {

                public void onTick(long millisUntilFinished) {
                    countDownText.setText((int) millisUntilFinished / 1000 + "s 后重发");
                    sendCodeText.setVisibility(View.GONE);
                    countDownText.setVisibility(View.VISIBLE);
                }

                public void onFinish() {
                    countDownText.setVisibility(View.GONE);
                    sendCodeText.setVisibility(View.VISIBLE);
                }
            };
        }
        // Calling start on the existing timer restarts it from the full 60 seconds.
        countDownTimer.start();
    }

    /**
     * Stores the field's text in phone even when it is invalid, then rejects an empty value and
     * then one PhoneUtils does not accept, with a toast for each case.
     */
    private boolean checkPhoneInput() {
        boolean valid = false;
        this.phone = phoneEdit.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号码!");
        } else if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtils.showToast("请输入正确的电话号码!");
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * Copies all three fields into state first, then checks the code or name, then the phone, and
     * only after that reads the type-specific extras. So expectedPrice and appointmentDate change
     * only once the phone passes.
     */
    private boolean validateInput() {
        boolean valid = false;
        this.name = nameEdit.getText().toString();
        this.phone = phoneEdit.getText().toString();
        this.authCode = verificationCodeEdit.getText().toString();

        if (showSmsCodeType == 1 && carInfo.dataSource == 17) {
            if (TextUtils.isEmpty(authCode)) {
                ToastUtils.showToast("请输入验证码!");
                return valid;
            }
            // In SMS mode an empty name is allowed and replaced with the default consumer name
            // from resources.
            this.name = StringUtils.isEmpty(name) ? getResources().getString(R.string.optimus__car_consumer) : name;
        } else {
            if (StringUtils.isEmpty(name)) {
                ToastUtils.showToast("请输入您的姓名");
                return valid;
            }
        }

        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入您的手机号");
        } else if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtils.showToast("请输入正确的电话号码");
        } else {
            valid = true;
            if (dialogType == TYPE_PRICE_DROP) {
                // The seek bar works in units of ten thousand yuan, so its progress goes straight
                // into expectedPrice.
                expectedPrice = priceSeekBar.getProgressFloat();
            }

            if (dialogType == TYPE_BARGAIN) {
                // The text is parsed before the emptiness check. An empty field still returns
                // false with a toast, even though expectedPrice may already have been overwritten.
                expectedPrice = NumberParseUtils.parseFloat(bargainPriceEdit.getText().toString());
                if(StringUtils.isEmpty(bargainPriceEdit.getText().toString())){
                    valid = false;
                    ToastUtils.showToast("请输入您的意向价");
                    return valid;
                }
            }

            if (dialogType == TYPE_APPOINTMENT) {
                // The button at index i stands for today plus i days, matching the labels set in
                // bindCarInfo. The loop stops before the last child, the "other time" button, so
                // that choice or no selection (id -1) keeps "other". For example, the second
                // button gives tomorrow's date.
                int checkedRadioButtonId = dateRadioGroup.getCheckedRadioButtonId();
                appointmentDate = "other";
                if (checkedRadioButtonId > 0 && dateRadioGroup.getChildCount() > 0) {
                    for (int i = 0; i < dateRadioGroup.getChildCount() - 1; i++) {
                        if (dateRadioGroup.getChildAt(i).getId() == checkedRadioButtonId) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.add(Calendar.DATE, i);
                            appointmentDate = DateUtils2.format(calendar.getTime(), "yyyy-MM-dd");
                            break;
                        }
                    }
                }
            }
        }
        return valid;
    }

    private void updateViewVisibility() {
        // The price block is shown for price-drop, bargain and best-price inquiry, but the seek
        // bar only for price-drop. The appointment, car-info, bargain-price and coupon sections
        // each belong to a single type.
        priceIndicationLayout.setVisibility(dialogType == TYPE_PRICE_DROP || dialogType == TYPE_BARGAIN || dialogType == TYPE_BEST_PRICE_INQUIRY ? View.VISIBLE : View.GONE);
        seekBarLayout.setVisibility(dialogType == TYPE_PRICE_DROP ? View.VISIBLE : View.GONE);
        priceSeekBar.setVisibility(dialogType == TYPE_PRICE_DROP ? View.VISIBLE : View.GONE);
        dateLayout.setVisibility(dialogType == TYPE_APPOINTMENT ? View.VISIBLE : View.GONE);

        carInfoLayout.setVisibility(dialogType == TYPE_PHONE_DETAIL ? View.VISIBLE : View.GONE);
        historyBargainLayout.setVisibility(View.GONE);

        bargainPriceLayout.setVisibility(dialogType == TYPE_BARGAIN ? View.VISIBLE : View.GONE);
        couponNoticeLayout.setVisibility(dialogType == TYPE_COUPON ? View.VISIBLE : View.GONE);
        //车商短信验证码验证
        if (showSmsCodeType == 1 && carInfo.dataSource == 17) {
            nameEdit.setVisibility(View.GONE);
            verificationCodeLayout.setVisibility(View.VISIBLE);
        } else {
            nameEdit.setVisibility(View.VISIBLE);
            verificationCodeLayout.setVisibility(View.GONE);
        }

    }

    private void bindCarInfo() {

        // carInfo.price is in yuan and is shown in ten thousand yuan; the same rounded value is
        // reused below as current.
        currentPriceText.setText(PriceFormatUtils.round(((double) carInfo.price / 10000.0)) + "万");
        float current = (float) PriceFormatUtils.round(((double) carInfo.price / 10000.0));
        // The suggestion range and the seek bar bounds run from 70% of the price up to one
        // hundredth below it. For example, a rounded price of 10.0 gives 7.00 to 9.99.
        float topPrice = (float) (current - 0.01);
        float bottomPrice = (float) PriceFormatUtils.round(current * 0.7);

        if (dialogType == TYPE_PRICE_DROP) {
            tvTitle.setText("降价第一时间通知我");
            suggestPriceText.setText("建议价:  " + String.format("%.2f", bottomPrice) + "~" + String.format("%.2f", topPrice) + "万");
        } else if (dialogType == TYPE_APPOINTMENT) {
            tvTitle.setText("预约看车");
        } else if (dialogType == TYPE_BARGAIN) {
            tvTitle.setText("我们帮您联系车主议价");
            if (carInfo.minReferencePrice != null && carInfo.maxReferencePrice != null) {
                // The reference range is shown only when both bounds are present; otherwise the
                // text is cleared.
                suggestPriceText.setText("参考估值:  " + carInfo.getMinReferencePrice(2, false) + "-" + carInfo.getMaxReferencePrice(2));
            } else {
                suggestPriceText.setText(null);
            }
        }else if (dialogType == TYPE_BEST_PRICE_INQUIRY) {
            // This type reuses the price row as a sentence, "已有 N 个用户…". The number is left blank
            // here and filled in by onGetInquiryBottomPriceCountSuccess.
            tvTitle.setText("本车可议价");
            currentPriceTitleText.setText("已有 ");
            currentPriceText.setText("");
            suggestPriceText.setText(" 个用户通过此功能询到底价");
            submitButton.setText("立即询价");
        } else if (dialogType == TYPE_COUPON) {
            tvTitle.setText("我要优惠");
            submitButton.setText("提交");
        } else if (dialogType == TYPE_PHONE_DETAIL) {
            tvTitle.setText("输入手机号，获取砍价详情");
            if (carInfo.image != null) {
                ImageLoader.displayImage(carImageView, carInfo.image.small);
            }
            // Joins the short name, then the year followed by "款" when a year exists, then the
            // model name.
            tvCarName.setText(carInfo.getDisplayShortName() + " " + (carInfo.year != null ? carInfo.year + "款 " : " ") + carInfo.modelName);
            dateText.setText(DateUtils2.formatDate(carInfo.boardTime));
            // Mileage is converted to ten thousand kilometres with 2 passed as the decimal count;
            // for example 35000 becomes 3.5 before formatting.
            milesText.setText(String.format("%s万公里", NumberUtils.formatDecimal((float) carInfo.mileage / 10000, 2)));
            tvCarPrice.setText(carInfo.getOnSalePrice(2).replace("万", ""));

            // 历史砍价 mock数据
            float minPrice = NumberParseUtils.parseFloat(carInfo.getOnSalePrice(2).replace("万", ""));
            int maxPrice = new Random().nextInt(3) % (3) + 1;
            int averagePrice = new Random().nextInt(14) % (14) + 6;

            float min = (float) (minPrice * 0.97);
            float max = minPrice - min;
            minPrice = min + (max * new Random().nextFloat());

            maxHistoryPriceText.setText("" + PriceFormatUtils.roundFloat(minPrice));
            maxPriceBargainPeopleText.setText("出价" + maxPrice + "人");

            averageHistoryPriceText.setText("" + PriceFormatUtils.roundFloat((float) (minPrice * 0.9)));
            averagePriceBargainPeopleText.setText("共" + averagePrice + "人");

            submitButton.setText("查询");
        }
        // Tapping the agreement text opens the privacy page, and for the price-drop type it also
        // dismisses this dialog.
        WebUtils.formatAgreement(submitTipText);
        submitTipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                WebUtils.openUrl(getActivity(), "https://share-m.example/ershouche-privacy/?shareProduct=ershouche&shareKey=ershouche-privacy&placeKey=ershouche-privacy");
                if (dialogType == TYPE_PRICE_DROP) {
                    dismiss();
                }
            }
        });

        // Labels each day button with its offset from today. Index 0 is today with its month and
        // day, the last child is "other time", and those in between show the weekday and date.
        // validateInput relies on this same index-to-day mapping.
        int childCount = dateRadioGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RadioButton radioButton = (RadioButton) dateRadioGroup.getChildAt(i);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, i);

            String date;
            if (i == 0) {
                date = "今天\n" + DateUtils2.formatMonthDay(calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            } else if (i == childCount - 1) {
                date = "其他\n时间";
            } else {
                date = DateUtils2.getDayOfWeekName(calendar.get(Calendar.DAY_OF_WEEK)) + "\n" + DateUtils2.formatMonthDay(calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            }

            // Enlarges the first two characters, such as "今天" or a weekday name, by 10% relative
            // to the rest of the label.
            if (StringUtils.isNotEmpty(date) && date.length() >= 2) {
                Spannable spannable = new SpannableString(date);
                spannable.setSpan(new RelativeSizeSpan(1.1f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                radioButton.setText(spannable);
            }
        }

        // Preselects today, so an appointment normally has a checked id unless the user clears it.
        if (childCount > 0) {
            dateRadioGroup.check(dateRadioGroup.getChildAt(0).getId());
        }

        // Pre-fills the bargain field only with a positive expected price that is not above the
        // car price, comparing in yuan. For example, 9.5 against a price of 100000 compares 95000
        // and shows "9.5".
        bargainPriceEdit.setText(expectedPrice <= 0 || carInfo == null || carInfo.price == null || expectedPrice * 10000 > carInfo.price ? "" : expectedPrice + "");
        bargainPriceEdit.addTextChangedListener(new TextWatcher() {

            // Cursor positions captured at the start of afterTextChanged, used to remove the
            // offending character when the price is over the limit.
            private int selectionStart;
            private int selectionEnd;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                selectionStart = bargainPriceEdit.getSelectionStart();
                selectionEnd = bargainPriceEdit.getSelectionEnd();
                String chars = s.toString();

                // A lone "." becomes "0.", and a leading zero followed by digits is dropped, so
                // "05" becomes "5". setText here runs this watcher again on the rewritten text.
                if (chars.equals(".")) {
                    bargainPriceEdit.setText("0.");
                    bargainPriceEdit.setSelection(2);
                } else if (chars.matches("[0][0-9]+")) {
                    s.delete(0,1);
                    bargainPriceEdit.setText(s);
                    bargainPriceEdit.setSelection(s.length());
                } else {
                    // 最多保留两位小数
                    int index = chars.indexOf(".");
                    // index < length-3 means three or more digits after the point. The last
                    // character is dropped, so "9.123" becomes "9.12", and the method returns
                    // before the price check.
                    if (index >= 0 && index < (chars.length() - 3)) {
                        bargainPriceEdit.setText(chars.substring(0, chars.length() - 1));
                        bargainPriceEdit.setSelection(chars.length() - 1);
                        return;
                    }

                    double price = NumberParseUtils.parseDouble(chars);
                    // If the value in yuan exceeds the car price, the character just before the
                    // cursor is removed, or the one after it when the cursor is at 0. The cursor
                    // is then restored, capped at the new length. For example, with a price of
                    // 100000, typing "12" gives 120000 and the "2" is removed.
                    if (carInfo != null && carInfo.price != null && (price * 10000) > carInfo.price) {
                        if (selectionStart > 0) {
                            s.delete(selectionStart - 1, selectionEnd);
                        } else {
                            s.delete(selectionStart, selectionEnd + 1);
                        }
                        int tempSelection = selectionStart;
                        bargainPriceEdit.setText(s);
                        bargainPriceEdit.setSelection(Math.min(tempSelection, bargainPriceEdit.length()));
                        ToastUtils.showToast("价格不得大于当前售价");
                    }
                }
            }
        });

        // Fills the name and phone fields from saved user info, so a returning user normally only
        // needs to submit.
        ClueUtils.fillUserInfo(getActivity(), nameEdit, phoneEdit);

        // 滑动条设置
        priceSeekBar.getConfigBuilder()
                .autoAdjustSectionMark(false)
                .min(bottomPrice)
                .max(topPrice)
                .floatType()
                .progress(PriceFormatUtils.roundFloat((float) (current * 0.95)))
                .secondTrackColor(getActivity().getResources().getColor(R.color.optimus__orange_red_color))
                .showThumbText()
                .trackColor(getActivity().getResources().getColor(R.color.optimus__black_alpha_60))
                .trackSize(4)
                .secondTrackSize(4)
                .bubbleColor(getActivity().getResources().getColor(R.color.optimus__clue_seek_bar_price))
                .bubbleTextSize(16)
                .thumbRadius(8)
                .unit("万")
                .build();
    }

    /**
     * Maps a dialog type to the submitPoint stored in the lead. Bargain and phone-detail keep the
     * initial 101, price-check and best-price inquiry share 103, and any code not listed gives 0.
     */
    private static int getSubmitPoint(int type) {
        int point = 101;
        switch (type) {
            case TYPE_PRICE_DROP:
                point = 105;
                break;
            case TYPE_APPOINTMENT:
                point = 104;
                break;
            case TYPE_PHONE_DETAIL:
            case TYPE_BARGAIN:
                break;
            case TYPE_PRICE_CHECK:
                point = 103;
                break;
            case TYPE_BEST_PRICE_INQUIRY:
                point = 103;
                break;
            case TYPE_PRICE_SUGGEST:
                point = 102;
                break;
            case TYPE_COUPON:
                point = 109;
                break;
            default:
                point = 0;
        }
        return point;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog window exists only from this point. Its height wraps the content, and it
        // either fills the screen width at the top or, for coupons, is 56dp narrower and centred.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        switch (dialogType) {
            case TYPE_COUPON:
                params.width = getResources().getDisplayMetrics().widthPixels - DisplayUtils.dip2px(56);
                params.gravity = Gravity.CENTER;
                break;
            default:
                params.width = getResources().getDisplayMetrics().widthPixels;
                params.gravity = Gravity.TOP;
                break;
        }

        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setAttributes(params);
        // A transparent window background lets the root layout's own background, white or rounded,
        // define what is shown.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The presenters are created here rather than in onCreateView, so the click handlers and
        // callbacks above work only after this method has run.
        clueSubmitPresenter = new ClueSubmitPresenter(new ClueSubmitApi());
        clueSubmitPresenter.attachView(this);

        phoneAuthStatusPresenter = new PhoneNumberAuthStatusPresenter(new PhoneNumberAuthStatusApi());
        phoneAuthStatusPresenter.attachView(this);

        inquiryPresenter = new InquiryBottomPriceCountPresenter(new InquiryBottomPriceCountApi());
        inquiryPresenter.attachView(this);

        authenticatePresenter = new AuthenticatePhoneNumberPresenter(new AuthenticatePhoneNumberApi());
        authenticatePresenter.attachView(this);

        // Only the best-price inquiry type requests the inquiry count shown in its price row.
        if (dialogType == TYPE_BEST_PRICE_INQUIRY) {
            inquiryPresenter.getInquiryBottomPriceCount();
        }
    }

    /**
     * Opens the bargain dialog starting from whole ten-thousand-yuan units, then dismisses this
     * one. It returns early if the fragment is destroyed, or if there is no expected price and no
     * positive car price.
     */
    private void showBargainDialog() {
        if (isDestroyed()) return;
        int expectedPrice;
        if (this.expectedPrice <= 0) {

            if (carInfo == null || carInfo.price <= 0) return;
            // Integer division truncates, so a price of 125000 gives 12. An expected price such as
            // 9.8 is likewise cast down to 9.
            expectedPrice = carInfo.price / 10000;
        } else {
            expectedPrice = (int) this.expectedPrice;
        }

        Range priceRange = new Range(expectedPrice, Integer.MAX_VALUE);
        // The range has no upper limit, and the phone, the type code 2 and notPopOtherDialog are
        // passed on.
        BargainDialogFragment bargainDialogFragment = BargainDialogFragment.newInstance(phone, carInfo, 2, priceRange, notPopOtherDialog);
        bargainDialogFragment.show(getActivity().getSupportFragmentManager(), null);
        dismiss();
    }

    //======================================================== presenter回调 ========================================================

    @Override
    public void onClueSubmitSuccess(Boolean success) {

        // A null or false result counts as a failure and caches the lead. On success,
        // TYPE_PHONE_DETAIL switches in place to the history view and sets phoneVerified. Every
        // other type goes straight on to the verification-status check.
        if (success != null && success.booleanValue()) {
            Logger.d("optimus", "线索提交成功 onClueSubmitSuccess");
            ToastUtils.showToast("提交成功！");

            if (dialogType == TYPE_PHONE_DETAIL) {
                phoneVerified = true;
                submitButton.setText("确定");
                nameEdit.setVisibility(View.GONE);
                phoneEdit.setVisibility(View.GONE);
                historyBargainLayout.setVisibility(View.VISIBLE);
            } else {
                phoneAuthStatusPresenter.getPhoneNumberAuthStatus(phone);
            }

        } else {
            ToastUtils.showToast("线索提交失败！请检查您的网络连接状态！");
            ClueCacheManager.getInstance().saveFailedClue(clueAddModel);
        }
    }

    @Override
    public void onClueSubmitError(int errCode, String errMsg) {
        // Caches the model built by the last submitClue call so it is not lost.
        Logger.d("optimus", "线索提交失败 onClueSubmitError");
        ToastUtils.showToast(submitFailMessage);
        ClueCacheManager.getInstance().saveFailedClue(clueAddModel);
    }

    @Override
    public void onClueSubmitNetError(String errMsg) {
        Logger.d("optimus", "线索提交失败 onClueSubmitNetError");
        ToastUtils.showToast(submitFailMessage);
        ClueCacheManager.getInstance().saveFailedClue(clueAddModel);
    }

    @Override
    public void onGetPhoneNumberAuthStatusSuccess(Boolean hasVerified) {
        // Both error paths below also fall through to the bargain dialog, so only a confirmed
        // verified phone leads to a dismiss or to the recommend-car dialog.
        if (hasVerified) {
            Logger.d("optimus", "手机验证状态：已经验证过");
            if (notPopOtherDialog) {
                dismiss();
            } else if (carInfo != null && !isDestroyed() && getActivity() != null) {
                // Guarded on the fragment still being alive and attached, because this callback
                // arrives after a network round trip.
                RecommendCarDialog.newInstanceByCar(carInfo, 2).show(getActivity().getSupportFragmentManager(), null);
                dismiss();
            }
        } else {
            Logger.d("optimus", "手机验证状态：还没验证！");
            showBargainDialog();
        }
    }

    @Override
    public void onGetPhoneNumberAuthStatusError(int errCode, String errMsg) {
        Logger.d("optimus", "手机验证状态：onGetPhoneNumberAuthStatusError");
        showBargainDialog();
    }

    @Override
    public void onGetPhoneNumberAuthStatusNetError(String errMsg) {
        Logger.d("optimus", "手机验证状态：onGetPhoneNumberAuthStatusNetError");
        showBargainDialog();
    }

    @Override
    public void onGetInquiryBottomPriceCountSuccess(InquiryBottomPriceCount model) {
        // The count fills the blank between "已有 " and the trailing sentence set in bindCarInfo.
        // Negative values are ignored, and both error callbacks leave the blank empty.
        if (model != null && model.getInquiryCount() >= 0) {
            currentPriceText.setText(model.getInquiryCount() + "");
        }
    }

    @Override
    public void onGetInquiryBottomPriceCountError(int errCode, String errMsg) {
    }

    @Override
    public void onGetInquiryBottomPriceCountNetError(String errMsg) {
    }

    @Override
    public void onSendVerificationCodeSuccess(Boolean result) {
        // Success only logs, and the countdown keeps running so the user cannot request again at
        // once.
        if (result != null && result.booleanValue()) {
            Logger.d("optimus", "获取手机验证码成功!");
        }
    }

    @Override
    public void onSendVerificationCodeError(int errCode, String errMsg) {
        // Stops the countdown so that the send link comes back straight away for a retry.
        showErrorAndResetCountDown("获取验证码失败!");
    }

    @Override
    public void onSendVerificationCodeNetError(String errMsg) {
        showErrorAndResetCountDown("获取验证码失败,请检查网络!");
    }

    @Override
    public void onAuthenticatePhoneNumberSuccess(Boolean result) {
        // A true result goes on to submit the lead. A false one only shows a toast, and the
        // countdown keeps running.
        boolean success = result != null && result.booleanValue();
        if (success) {
            submitClue();
        } else {
            ToastUtils.showToast("线索提交失败!");
        }
    }

    @Override
    public void onAuthenticatePhoneNumberError(int errCode, String errMsg) {
        // A server or network failure resets the countdown so the user can request a new code.
        showErrorAndResetCountDown("验证手机号失败!");
    }

    @Override
    public void onAuthenticatePhoneNumberNetError(String errMsg) {
        showErrorAndResetCountDown("验证手机号失败,请检查网络!");
    }

    private void showErrorAndResetCountDown(String message) {
        // Shared failure path for both code sending and code authentication. It shows the message
        // and puts the send link back, whatever state the timer was in.
        ToastUtils.showToast(message);
        // the timer only exists once a code has been requested
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownText.setVisibility(View.GONE);
        sendCodeText.setVisibility(View.VISIBLE);
    }
}
