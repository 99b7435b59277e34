/*
 * Collects a name and phone number and submits a contact inquiry for one target, given by an id
 * and a target type. The layout and the submit path are chosen once, by login state, when the
 * dialog is built. A logged-in user's phone goes through a server check that may ask for SMS
 * confirmation in PhoneConfirmDialog before submitting. A guest must request an SMS code, pass the
 * local checks and have the code verified; then a server check sends a Boolean result to onResult.
 * Every path submits through the same submitter, with this dialog as its InquiryActionCallback, so
 * showLoading and hideLoading end the flow.
 */
package app.inquiry.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;

import app.booking.EventStatistics;
import app.inquiry.BooleanCallback;
import app.inquiry.InquiryActionCallback;
import app.inquiry.api.InquiryApi;
import app.inquiry.data.PhoneVerifier;
import task.ApiCallback;
import task.AsyncTaskRunner;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.api.to.InquiryPost;
import cn.callalin.android.mars.student.manager.InquiryCheckLoader;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.manager.impl.InquiryCheckLoaderImpl;
import cn.callalin.android.mars.student.manager.impl.InquirySubmitterImpl;
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquirySuccessActivity;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryContentModel;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.PhoneVerifyModel;
import cn.callalin.android.mars.student.refactor.business.inquiry.view.DialogInquiryView;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils;
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils;
import cn.callalin.android.mars.student.refactor.common.utils.UserPrefsHelper;
import cn.callalin.android.mars.student.ui.fragment.InquiryTypeDialogFragment;
import cn.callalin.android.pay.R;
import city.CityManager;

/**
 * Acts both as the Boolean callback for the guest server check and as the action callback passed
 * to submitInquiry, so all three submit calls report back to this instance.
 */
public class InquiryDialog extends DialogFragment implements BooleanCallback, InquiryActionCallback {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_NAME = "name";


    /**
     * Target id from the arguments; buildInquiryPost leaves a value of zero or below out of the
     * post, but checkInquiry and the success screen still get it.
     */
    private long id;
    private InquiryTargetType targetType;
    private DialogInquiryView inquiryView;
    /**
     * Holds the SMS state for the guest path; validateInput treats a null getSmsResponse as no
     * code sent yet and refuses to submit.
     */
    private PhoneVerifier codeSender;
    /**
     * Created on the first guest submit whose code verifies, then reused.
     */
    private InquiryCheckLoader unloggedSubmitter;
    private InquirySubmitterImpl submitter;
    private String name;

    /**
     * Puts the values in the fragment arguments so they are kept if the fragment is recreated;
     * onCreate copies them into fields.
     */
    public static InquiryDialog newInstance(long id, InquiryTargetType targetType, String name) {
        InquiryDialog inquiryDialog = new InquiryDialog();
        Bundle args = new Bundle();
        args.putLong(InquiryDialog.KEY_ID, id);
        args.putSerializable(InquiryDialog.KEY_TYPE, targetType);
        args.putString(InquiryDialog.KEY_NAME, name);
        inquiryDialog.setArguments(args);
        return inquiryDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments the fields keep their defaults: id 0, and targetType and name null.
        if (args != null) {
            this.id = args.getLong(InquiryDialog.KEY_ID);
            this.targetType = (InquiryTargetType) args.getSerializable(InquiryDialog.KEY_TYPE);
            this.name = args.getString(InquiryDialog.KEY_NAME);
        }
        // Both helpers are created here, before onCreateDialog wires any listener that uses them.
        submitter = new InquirySubmitterImpl();
        codeSender = new PhoneVerifier();

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no context no custom view can be built, so the superclass dialog is returned and
        // inquiryView and the listeners stay unset.
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        Dialog dialog = new Dialog(getContext(), R.style.core__dialog);
        inquiryView = DialogInquiryView.newInstance(getContext());
        dialog.setContentView(inquiryView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (dialog.getWindow() != null) {
            // A transparent window background with full width and wrapped height lets the inquiry
            // view's own layout set the visible shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        inquiryView.getIvDismiss().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Only COACH gets the coach wording; every other type, null included, gets the school
        // wording.
        if (targetType == InquiryTargetType.COACH) {
            inquiryView.getTvTitle().setText("留下您的信息，教练将会与您联系");
        } else {
            inquiryView.getTvTitle().setText("留下您的信息，驾校将会与您联系");
        }
        // The sign-up count is divided by one million and the template appends two zeros to that
        // number, so the figure is shown in units of ten thousand, e.g. 23,456,789 gives 23 and
        // the text reads 2300万.
        inquiryView.getTvContent().setText(TextFormatUtils.formatLocalized("已帮%d00万人成功找到驾校", UserPrefsHelper.getSignUpNum() / 1000000));
        // Must run after inquiryView exists, since both setups reach into its child views.
        setupByLoginState();
        return dialog;
    }

    private void setupByLoginState() {
        // Login state is read only here; logging in or out while the dialog is open does not
        // switch the layout or the submit path.
        if (AccountManager.getInstance().isLogin()) {
            setupLoggedView();
        } else {
            setupUnloggedView();
        }
    }

    private void setupUnloggedView() {
        // The guest layout hides the logged-in phone row and shows the code row and the editable
        // phone row.
        inquiryView.getRlHasLoginPhone().setVisibility(View.GONE);
        inquiryView.getRlCode().setVisibility(View.VISIBLE);
        inquiryView.getRlUnLoginPhone().setVisibility(View.VISIBLE);

        inquiryView.getTvGetCode().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendVerifyCode();
            }
        });

        inquiryView.getTvSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the name is checked at the click; submit then runs the full validateInput.
                if (validateName(inquiryView.getEdtName().getText().toString())) {
                    submit(inquiryView);
                }
            }
        });
    }

    private void setupLoggedView() {
        inquiryView.getRlHasLoginPhone().setVisibility(View.VISIBLE);
        inquiryView.getRlCode().setVisibility(View.GONE);
        inquiryView.getRlUnLoginPhone().setVisibility(View.GONE);

        final AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        // The nickname is prefilled only if it passes the name check, so the field never starts
        // with a name that would be rejected.
        if (TextFormatUtils.isValidName(authUser.getNickname())) {
            inquiryView.getEdtName().setText(authUser.getNickname());
        }
        inquiryView.getEdtPhoneHasLogin().setText(authUser.getPhone());

        inquiryView.getTvSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateLoggedInput()) {
                    // These events compare the fields with the account values, so they fire only
                    // on edits; a nickname that was not prefilled counts as changed as soon as a
                    // name is typed.
                    if (!inquiryView.getEdtName().getText().toString().equals(authUser.getNickname()))
                        EventStatistics.recordEvent("jiaxiao201605", "学车需求弹框-修改姓名");
                    if (!inquiryView.getEdtPhoneHasLogin().getText().toString().equals(authUser.getPhone()))
                        EventStatistics.recordEvent("jiaxiao201605", "学车需求弹框-修改电话");
                    EventStatistics.recordEvent("jiaxiao201605", "学车需求弹框-提交-已登录");
                    // The phone sent is the edited field's text, not the account phone.
                    verifyPhoneAndSubmit(inquiryView.getEdtPhoneHasLogin().getText().toString());
                }
            }
        });
    }

    /**
     * The post is built once and shared by the check and the later submit, so showPhoneConfirm can
     * write a confirmed phone into it before submitting.
     */
    private void verifyPhoneAndSubmit(String phone) {
        final InquiryPost post = buildInquiryPost(phone);
        AsyncTaskRunner.execute(new ApiCallback() {

            @Override
            public Object request() throws Exception {
                return new InquiryApi().checkPhoneVerify(post);
            }

            @Override
            public void onSuccess(Object o) {
                PhoneVerifyModel phoneVerifyModel = (PhoneVerifyModel) o;
                // A null model ends the flow with no submit and no message.
                if (phoneVerifyModel != null) {
                    // If the server asks for verification, the submit waits for
                    // PhoneConfirmDialog; otherwise the post is submitted at once.
                    if (phoneVerifyModel.isVerifyRequired()) {
                        showPhoneConfirm(phoneVerifyModel, post);
                    } else {
                        submitter.submitInquiry(post, InquiryDialog.this);
                    }
                }
            }


            @Override
            public void onError(int i, String s, ApiResponse apiResponse) {
                Logger.d("Exception", s);
                MainThreadUtils.toast(s);
                EventStatistics.recordEvent("jiaxiao201605", "学车需求弹框-提交失败");
            }
        });

    }

    /**
     * Checks the name, then an empty phone, then the phone format with isValidPhoneOrSelf,
     * stopping at the first failure so only one toast appears.
     */
    public boolean validateLoggedInput() {
        String name = inquiryView.getEdtName().getText().toString();
        String phone = inquiryView.getEdtPhoneHasLogin().getText().toString();
        if (!validateName(name))
            return false;
        if (StringUtils.isEmpty(phone)) {
            MainThreadUtils.toast("请输入电话号码");
            return false;
        } else if (!TextFormatUtils.isValidPhoneOrSelf(phone)) {
            MainThreadUtils.toast("请输入正确电话号码");
            return false;
        }
        return true;
    }

    /**
     * Only a number that passes isValidPhone records the event and asks codeSender to send a code;
     * the get-code view is passed along with it.
     */
    public void sendVerifyCode() {
        //检查手机号合法性
        String inputPhone = inquiryView.getEdtPhoneUnLogin().getText().toString();
        if (!TextFormatUtils.isValidPhone(inputPhone)) {
            MainThreadUtils.toast("请输入正确手机号！");
        } else {
            EventStatistics.recordEvent("jiaxiao201605", "学车需求弹框-填写验证码");
            codeSender.sendVerifyCode(inputPhone, inquiryView.getTvGetCode());
        }
    }

    /**
     * Builds the model from the current fields and takes the guest path only when validateInput
     * accepts it; the view parameter is not read.
     */
    public void submit(DialogInquiryView inquiryView) {

        InquiryContentModel contentModel = buildInquiryModel();
        if (!validateInput(contentModel)) {
            return;
        }
        submitUnlogged();
    }

    /**
     * Check order is name, address (only when needed), empty phone, phone format, code requested,
     * code entered; the first failure toasts and returns false.
     */
    public boolean validateInput(InquiryContentModel contentModel) {
        if (!validateName(contentModel.getName())) {
            return false;
        }
        // buildInquiryModel always sets needAddress to false, so models built in this class skip
        // this check.
        if (contentModel.isNeedAddress()) {
            if (StringUtils.isEmpty(contentModel.getAddress())) {
                MainThreadUtils.toast("请选择地址！");
                return false;
            }
        }
        if (StringUtils.isEmpty(contentModel.getPhone())) {
            MainThreadUtils.toast("请填写电话号码！");
            return false;
        }

        if (!TextFormatUtils.isValidPhoneOrSelf(contentModel.getPhone())) {
            MainThreadUtils.toast("请输入正确手机号！");
            return false;
        }

        // A code must have been requested first, even if the user has already typed one.
        if (codeSender == null || codeSender.getSmsResponse() == null) {
            MainThreadUtils.toast("请发送验证码！");
            return false;
        }

        if (StringUtils.isEmpty(contentModel.getCode())) {
            MainThreadUtils.toast("请输入验证吗！");
            return false;
        }
        return true;
    }

    /**
     * The SMS code must verify before the server check runs; that check's answer comes back
     * through onResult.
     */
    private void submitUnlogged() {
        EventStatistics.recordEvent("jiaxiao201605", "学车需求弹框-提交-未登录");
        codeSender.verifyPhone(buildInquiryModel(), new PhoneVerifier.VerifyCallback() {
            @Override
            public void onSuccess2() {
                if (unloggedSubmitter == null) {
                    unloggedSubmitter = new InquiryCheckLoaderImpl();
                }
                // Passes the target type id, the target id and this dialog as the Boolean
                // callback.
                unloggedSubmitter.checkInquiry(targetType.getId(), id, InquiryDialog.this);
            }

            @Override
            public void onError(int errorCode, String bizMsg, ApiResponse ext) {
                Logger.d("Exception", bizMsg);
                MainThreadUtils.toast(bizMsg);
                EventStatistics.recordEvent("jiaxiao201605", "学车需求弹框-提交失败");
            }
        });
    }

    /**
     * Empty names and names failing isValidName are told apart by two different toasts; each
     * returns false.
     */
    public boolean validateName(String name) {
        if (StringUtils.isEmpty(name)) {
            MainThreadUtils.toast("请输入姓名");
            return false;
        } else if (!TextFormatUtils.isValidName(name)) {
            MainThreadUtils.toast("请输入合法姓名");
            return false;
        }
        return true;
    }

    /**
     * Always reads the guest phone field, never the logged-in one, and marks the address as not
     * needed.
     */
    @NonNull
    private InquiryContentModel buildInquiryModel() {
        InquiryContentModel contentModel = new InquiryContentModel();
        contentModel.setName(inquiryView.getEdtName().getText().toString());
        contentModel.setNeedAddress(false);
        contentModel.setPhone(inquiryView.getEdtPhoneUnLogin().getText().toString());
        contentModel.setCode(inquiryView.getEdtCode().getText().toString());
        return contentModel;
    }

    /**
     * Opens the success screen with the target data while a context is attached, then toasts and
     * dismisses even when there is none.
     */
    @Override
    public void showLoading() {
        if (getContext() != null) {
            InquirySuccessActivity.Companion.launch(getContext(), targetType.getId(), id, name);
        }
        MainThreadUtils.toast("提交成功");
        dismiss();
    }

    /**
     * Only toasts; the dialog stays open, so the user can submit again.
     */
    @Override
    public void hideLoading() {
        MainThreadUtils.toast("提交失败");
    }

    @Override
    public void onResult(@org.jetbrains.annotations.Nullable Boolean result) {
        if (result != null && result) {
            // The guest phone field supplies the post's phone on this path.
            InquiryPost post = buildInquiryPost(inquiryView.getEdtPhoneUnLogin().getText().toString());
            submitter.submitInquiry(post, this);
        } else {
            // With no fragment manager nothing can be shown, so a negative result is dropped.
            if (getFragmentManager() == null) {
                return;
            }

            InquiryTypeDialogFragment typeDialogFragment = InquiryTypeDialogFragment.newInstance(targetType == InquiryTargetType.SCHOOL);
            typeDialogFragment.show(getFragmentManager(), DialogShowUtils.getClassName(InquiryTypeDialogFragment.class));
            typeDialogFragment.setCancelable(true);
        }
    }

    /**
     * Combines the name field and the given phone with the fixed license type C1, an empty pick-up
     * address, the located coordinates, the city code, the target and the source.
     */
    public InquiryPost buildInquiryPost(String phone) {
        InquiryPost inquiryPost = new InquiryPost();
        inquiryPost.setUserCallName(inquiryView.getEdtName().getText().toString());
        // An empty phone leaves the telephone number unset; showPhoneConfirm then falls back to
        // the phone in the server's reply.
        if (StringUtils.isNotEmpty(phone)) {
            inquiryPost.setTelephoneNumber(phone);
        }
        inquiryPost.setDriveLicenseType("C1");
        inquiryPost.setPickUpAddress("");
        LocationModel location = CityManager.getInstance().getLocatedCity();
        // Coordinates go out as strings; the current city code is set below even when no location
        // is known.
        if (location != null) {
            inquiryPost.setInquiryLongitude(String.valueOf(location.getLongitude()));
            inquiryPost.setInquiryLatitude(String.valueOf(location.getLatitude()));
        } else {
            //此处可能是未定位到的情况
            inquiryPost.setInquiryLongitude("0");
            inquiryPost.setInquiryLatitude("0");
        }
        inquiryPost.setCityCode(CityManager.getInstance().getCurrentCityCode());
        // A null type leaves the target type unset.
        if (targetType != null) {
            inquiryPost.setInquiryTargetType(targetType.getId());
        }
        // Ids of zero or below, including the default 0 when no arguments were given, leave the
        // target id unset.
        if (id > 0) {
            inquiryPost.setInquiryTargetId(id);
        }
        inquiryPost.setRef(InquiryStatusManager.getInstance().getSource());
        return inquiryPost;
    }

    private void showPhoneConfirm(final PhoneVerifyModel phoneVerifyModel, final InquiryPost inquiryPost) {
        // With no fragment manager the confirm dialog can't be shown, so nothing is submitted.
        if (getFragmentManager() == null) {
            return;
        }

        // Prefers the phone already in the post; only if it is empty does the dialog start with
        // the server's phone. Example: post phone empty, reply phone set, so the reply phone is
        // shown.
        String verifyPhone = StringUtils.isEmpty(inquiryPost.getTelephoneNumber()) ? phoneVerifyModel.getPhone() : inquiryPost.getTelephoneNumber();
        final PhoneConfirmDialog confirmDialog = PhoneConfirmDialog.newInstance(verifyPhone);
        confirmDialog.show(getFragmentManager(), PhoneConfirmDialog.TAG);
        confirmDialog.setCancelable(true);
        // Set after show but before any tap can reach it; the confirmed phone replaces the one in
        // the shared post, and the confirm dialog is dismissed before the submit.
        confirmDialog.setListener(new PhoneConfirmDialog.PhoneConfirmListener() {
            @Override
            public void onPhoneEntered(String phone) {
                confirmDialog.dismiss();
                inquiryPost.setTelephoneNumber(phone);
                submitter.submitInquiry(inquiryPost, InquiryDialog.this);
            }
        });
    }
}
