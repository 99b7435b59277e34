/*
 * Shows a manual coach-binding form with coach name, coach phone (checked by an 11-digit phone
 * validator) and the student's own name, prefilled from the logged-in user's nickname. Tapping OK
 * validates the fields in order, shows a loading dialog and hands the three strings to a
 * CoachBindManager created with this screen as its CoachBindView. The manager answers through the
 * view callbacks, and only the bind result and bind error ones act here. A successful bind returns
 * RESULT_OK, closes the form, tells MySchoolManager, sends a local broadcast and opens the coach
 * list.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.BindCoachEntity;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.manager.CoachBindManager;
import cn.callalin.android.mars.student.manager.impl.CoachBindManagerImpl;
import cn.callalin.android.mars.student.refactor.business.bind.activity.MyCoachListActivity;
import cn.callalin.android.mars.student.refactor.business.my.manager.MySchoolManager;
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;

import com.quarador.jiakao.android.R;

import app.booking.EventStatistics;

import cn.callalin.android.core.ui.ToastUtils;

import com.quarador.jiakao.android.utils.EventTracker;

import validator.PhoneNumberValidator;

import views.CoachBindView;

import java.util.List;

public class ManualZalroNexActivity extends MarsBaseTopBarBackUIActivity implements View.OnClickListener,
        CoachBindView {

    private MarsFormEditText nameEdit;
    private MarsFormEditText phoneEdit;
    private MarsFormEditText yourNameEdit;
    private Button okButton;

    /**
     * Created in initViews with this activity as its callback view, so every bind request started
     * in onClick ends in onBindCoachResult or onBindCoachError.
     */
    private CoachBindManager coachManager;

    @Override
    protected boolean isTopBarEnabled() {
        return true;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ManualZalroNexActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Callers using this entry get RESULT_OK back only when onBindCoachResult sees status 0.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ManualZalroNexActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void beforeViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__binding_coach_activity;
    }

    @Override
    public void initViews() {
        nameEdit = (MarsFormEditText) findViewById(R.id.edt_coach_name);
        phoneEdit = (MarsFormEditText) findViewById(R.id.edt_coach_phone);
        phoneEdit.addValidator(new PhoneNumberValidator("手机号请填写11位数字"));
        yourNameEdit = (MarsFormEditText) findViewById(R.id.edt_your_name);
        // The OK button id comes from the pay module's resources, and onClick compares against
        // that same id.
        okButton = (Button) findViewById(cn.callalin.android.pay.R.id.btn_ok);
        // Must run after yourNameEdit is assigned on the line above, or the prefill would
        // dereference a null field.
        fillNickname();

        // Replaces the default back handling so that leaving the form is also logged as an event.
        topBarAdapter.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                EventTracker.onEvent("提交教练信息-返回");
            }
        });

        coachManager = new CoachBindManagerImpl(this);
    }

    /**
     * The field is prefilled only when a user is logged in and the nickname passes isValidName;
     * otherwise it stays empty for the student to type.
     */
    private void fillNickname() {
        if (AccountManager.getInstance().isLogin()) {
            String nickname = AccountManager.getInstance().getCurrentUser().getNickname();
            if (TextFormatUtils.isValidName(nickname)) {
                yourNameEdit.setText(nickname);
            }
        }
    }

    @Override
    public void initListeners() {
        okButton.setOnClickListener(this);
    }

    @Override
    public void parseExtras(Bundle bundle) {

    }

    @Override
    public void afterViews() {

    }

    @Override
    public String getStatName() {
        return "绑定教练";
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == cn.callalin.android.pay.R.id.btn_ok) {
            // Starts false and the loop stops at the first field that fails, so later fields are
            // not tested. For example, an invalid phone returns before yourNameEdit is checked.
            boolean isAllValid = false;
            for (MarsFormEditText mfet : new MarsFormEditText[]{ nameEdit, phoneEdit, yourNameEdit }) {
                isAllValid = mfet.testValidity();
                if (!isAllValid) {
                    break;
                }
            }
            if (!isAllValid) {
                return;
            }
            // The loading dialog opened here is closed in onBindCoachResult or onBindCoachError,
            // whichever the manager calls.
            ToastUtils.hideKeyboard(this);
            showLoadingDialog();
            coachManager.bindCoach(nameEdit.getText().toString(), phoneEdit.getText().toString(), yourNameEdit.getText().toString());
            EventTracker.onEvent("提交教练信息-确定");
            EventStatistics.recordEvent("jiaxiao201605", "绑定教练-手动添加-确定");
        }
    }

    @Override
    public void onBindCoachResult(CoachStudentBindResult result) {
        hideLoadingDialog();
        // Status 0 is a new bind and 1 means the coach was already bound. Any other status only
        // hides the dialog, with no message.
        if (result.getStatus() == 0) {
            ToastUtils.showToast("绑定成功");
            // Set before finish so a caller that used startForResult receives RESULT_OK.
            setResult(Activity.RESULT_OK);
            finish();
            MySchoolManager.INSTANCE.onCoachBound(result);

            Intent intent = new Intent();
            // Other components can react to the changed binding by listening for this action on
            // the local broadcast manager.
            intent.setAction("cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

            // Opened with the application context from getContext, after this form has already
            // been asked to finish.
            MyCoachListActivity.launch(getContext());
        } else if (result.getStatus() == 1) {
            ToastUtils.showToast("已绑定了该教练");
        }
    }

    @Override
    public void onBindCoachError() {
        // Only the dialog is dismissed; the form and its input stay as they were so the user can
        // tap OK again.
        hideLoadingDialog();
    }

    /**
     * The remaining CoachBindView callbacks have no effect on this screen.
     */
    @Override
    public void onCoachListLoaded(List<BindCoachEntity> coachList) {

    }

    @Override
    public void onCoachListError() {

    }

    @Override
    public void onCoachListEmpty() {

    }

    @Override
    public void onCoachCommentsLoaded(BindCoachEntity coach, PageModuleData<CommentItemData> commentList) {

    }

    @Override
    public void onCoachCommentsError(String message) {

    }

    @Override
    public void onCoachCommentsNetError() {

    }

    @Override
    public void onCoachDetailLoaded(BindCoachEntity coachEntity) {

    }

    @Override
    public void onCoachDetailError() {

    }

    @Override
    public void onUnbindCoachResult(boolean success) {

    }

    @Override
    public void onUnbindCoachError() {

    }

    @Override
    public void onSetDefaultCoachResult(boolean success) {

    }

    @Override
    public void onSetDefaultCoachError() {

    }

    @Override
    public void onRequestFailed(String message) {

    }

    @Override
    public void onCheckBindResult(boolean success) {

    }

    @Override
    public void onCoachCountChanged(int count) {

    }
}
