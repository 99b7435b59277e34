/*
 * Collects a name and phone for an inquiry, optionally about a target type and id carried in the
 * intent, and serves as the InquiryView for InquiryManagerImpl. The submit button's only action is
 * manager.submit; the InquiryView methods below are what the manager can call back. Labels passed
 * from the requirements page appear as one read-only line, and the signed-in user's nickname and
 * phone prefill the inputs. When showLoading is called, the success page opens with the target and
 * this activity finishes with RESULT_OK.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.inquiry.InquiryView;
import city.CityManager;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.api.to.InquiryPost;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.manager.impl.InquiryManagerImpl;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryBLabelModel;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.quarador.jiakao.android.R;

/**
 * 询价页（由询价入口 InquiryEntranceHelper 打开）：填写姓名和电话，经 InquiryManagerImpl 提交，成功后打开咨询成功页
 */
public class InquiryActivity extends BaseTitleActivity implements InquiryView {
    /**
     * Holds an InquiryTargetType enum as a Serializable; launchWithTarget and the five-argument
     * startForResult always set it together with EXTRA_TARGET_ID.
     */
    private static final String EXTRA_TARGET_TYPE = "target_type";
    private static final String EXTRA_TARGET_ID = "target_id";
    /** The requirements picked on the 学车需求B page, an ArrayList of InquiryBLabelModel. */
    public static final String EXTRA_LABELS = "inquiry_labels";

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, InquiryActivity.class));
    }

    public static void launchWithTarget(Activity activity, InquiryTargetType targetType, long targetId) {
        Intent intent = new Intent(activity, InquiryActivity.class);
        intent.putExtra(EXTRA_TARGET_TYPE, targetType);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        activity.startActivity(intent);
    }

    /** Opened from the 学车需求B page with the requirements picked there. */
    public static void startForResult(Fragment fragment, List<InquiryBLabelModel> labels, int requestCode) {
        // Sets no target extras, so getInquiryPost leaves the target fields unset and showLoading
        // falls back to SCHOOL with id 0.
        fragment.startActivityForResult(labelIntent(fragment, labels), requestCode);
    }

    public static void startForResult(Fragment fragment, List<InquiryBLabelModel> labels, InquiryTargetType targetType,
                                      long targetId, int requestCode) {
        Intent intent = labelIntent(fragment, labels);
        intent.putExtra(EXTRA_TARGET_TYPE, targetType);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        fragment.startActivityForResult(intent, requestCode);
    }

    private static Intent labelIntent(Fragment fragment, List<InquiryBLabelModel> labels) {
        Intent intent = new Intent(fragment.getContext(), InquiryActivity.class);
        // Copied into an ArrayList because putExtra needs a Serializable, which the List interface
        // does not guarantee but ArrayList is.
        intent.putExtra(EXTRA_LABELS, (Serializable) new ArrayList<>(labels));
        return intent;
    }

    /**
     * Created in a field initializer with this activity as its view, before onCreate assigns the
     * inputs that getInquiryPost and isValid read.
     */
    private final InquiryManagerImpl manager = new InquiryManagerImpl(this);
    private EditText nameInput;
    private EditText phoneInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameInput = (EditText) findViewById(R.id.edt_name);
        phoneInput = (EditText) findViewById(R.id.edt_phone);
        // Unchecked cast of the ArrayList that labelIntent stores; it is null when the page was
        // opened through launch or launchWithTarget.
        List<InquiryBLabelModel> labels = (List<InquiryBLabelModel>) getIntent().getSerializableExtra(EXTRA_LABELS);
        if (labels != null && !labels.isEmpty()) {
            // Each label's desc is appended with a trailing space and the final trim drops the
            // last one, so two labels read as the prefix followed by both descs with a single
            // space between them.
            StringBuilder text = new StringBuilder("您的要求：");
            for (InquiryBLabelModel label : labels) {
                text.append(label.getInquiryBLabel().getDesc()).append(' ');
            }
            ((TextView) findViewById(R.id.tv_labels)).setText(text.toString().trim());
        }
        // With nobody signed in both inputs stay empty. The nickname is used only if it passes the
        // same name check that isValid applies, while the phone is copied as it is.
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            if (TextFormatUtils.isValidName(user.getNickname())) {
                nameInput.setText(user.getNickname());
            }
            phoneInput.setText(user.getPhone());
        }
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.submit();
            }
        });
    }

    private InquiryTargetType targetType() {
        return (InquiryTargetType) getIntent().getSerializableExtra(EXTRA_TARGET_TYPE);
    }

    @Override
    public InquiryPost getInquiryPost() {
        InquiryPost inquiryPost = new InquiryPost();
        inquiryPost.setUserCallName(nameInput.getText().toString());
        inquiryPost.setTelephoneNumber(phoneInput.getText().toString());
        // City code and ref are read from app-wide managers at the moment the post is built, not
        // from the intent.
        inquiryPost.setCityCode(CityManager.getInstance().getCurrentCityCode());
        inquiryPost.setRef(InquiryStatusManager.getInstance().getSource());
        // Without a target type neither target field is set, even if a target id extra is present.
        if (targetType() != null) {
            inquiryPost.setInquiryTargetType(targetType().getId());
            inquiryPost.setInquiryTargetId(getIntent().getLongExtra(EXTRA_TARGET_ID, 0));
        }
        return inquiryPost;
    }

    /** Name first, then phone; only the first failing check shows its toast. */
    @Override
    public boolean isValid() {
        String name = nameInput.getText().toString();
        String phone = phoneInput.getText().toString();
        if (StringUtils.isEmpty(name)) {
            MainThreadUtils.toast("请输入姓名");
        } else if (!TextFormatUtils.isValidName(name)) {
            MainThreadUtils.toast("请输入正确姓名");
        } else if (StringUtils.isEmpty(phone)) {
            MainThreadUtils.toast("请输入手机号码");
        } else if (!TextFormatUtils.isValidPhoneOrSelf(phone)) {
            // An empty phone is caught by the previous check, so isValidPhoneOrSelf only ever sees
            // a non-empty string.
            MainThreadUtils.toast("请输入正确手机号码");
        } else {
            return true;
        }
        return false;
    }

    /** The inquiry is created: the offers page opens (for a school when no target was given) and this page is done. */
    @Override
    public void showLoading() {
        // When no target id extra exists the id reads as 0, and the name passed on is always null.
        InquiryTargetType type = targetType() != null ? targetType() : InquiryTargetType.SCHOOL;
        InquirySuccessActivity.Companion.launch(this, type.getId(), getIntent().getLongExtra(EXTRA_TARGET_ID, 0), null);
        // RESULT_OK reaches a fragment that opened this page through startForResult; for the
        // launch methods there is no receiver.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showError(String msg) {
        MainThreadUtils.toast(msg);
    }

    @Override
    public void setStep(int step) {
    }

    @Override
    public void onSubmit() {
    }

    @Override
    public FragmentManager getFragmentManager2() {
        return getSupportFragmentManager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inquiry;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.apply_inquiryactivity_title);
    }

    @Override
    public String getStatName() {
        return "询价";
    }
}
