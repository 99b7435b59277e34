/*
 * Collects a name, phone number and message and submits them as a leave-message request for the
 * role and id parsed from the fragment arguments. onInflated runs argument parsing, view lookup,
 * dialog creation, listener wiring and hint filling in that order, because the listeners and hints
 * use the views and dialog made before them. A name or phone left empty is replaced by its hint,
 * which initData fills from the logged-in account. Submitting runs the request on a background
 * executor, and a successful result shows a toast and closes the host activity.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper;
import cn.callalin.android.mars.student.refactor.business.apply.model.RoleEntry;
import cn.callalin.android.mars.student.refactor.business.apply.type.RoleType;
import cn.callalin.android.mars.student.refactor.http.model.BaseErrorModel;

import app.asynclist.BaseFragment2;
import app.booking.EventStatistics;

import com.alibaba.fastjson.JSON;
import com.quarador.jiakao.android.R;

/**
 * 留言
 */
public class LeaveMessageFragment extends BaseFragment2 {
    /**
     * Argument key whose value is a JSON RoleEntry. Without arguments, roleType stays null and id
     * stays 0, and both are still sent on submit.
     */
    public static final String ROLE_MODEL_KEY = "role_model";

    private RoleType roleType;
    private long id;

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText messageEdit;
    private TextView submitView;
    private TextView countView;

    private ProgressDialog progressDialog;
    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_leave_message;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        loadArguments();
        initView();
        initDialog();
        initListener();
        initData();
    }

    private void loadArguments() {
        if (getArguments()!=null){
            String model = getArguments().getString(ROLE_MODEL_KEY);
            RoleEntry entry = JSON.parseObject(model, RoleEntry.class);
            roleType = entry.getRoleType();
            id = entry.getId();
        }
    }

    private void initView() {
        nameEdit = (EditText) findViewById(R.id.name);
        phoneEdit = (EditText) findViewById(R.id.phone);
        messageEdit = (EditText) findViewById(R.id.message);
        submitView = (TextView) findViewById(R.id.submit);
        countView = (TextView) findViewById(R.id.num);
    }

    private void initListener() {
        messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field instead of s, so the counter always reflects the whole text.
                // Typing 12 characters shows "(12/100)". The 100 appears only in this label.
                Editable editable = messageEdit.getText();
                int length = 0;
                if (!TextUtils.isEmpty(editable)) {
                    length = editable.length();
                }
                countView.setText("(" + length + "/100)");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded on every tap before validation, so rejected attempts are counted too.
                EventStatistics.recordEvent("jiaxiao201605", "一键找驾校-推荐中-留言-提交");
                if (isValid()) {
                    progressDialog.show();
                    // The request runs off the main thread, and the progress dialog shown above
                    // stays up until the call returns.
                    CallalinConfig.execute(new Runnable() {
                        @Override
                        public void run() {
                            String name = nameEdit.getText().toString();
                            // After isValid passes, the phone sent is either typed text of exactly
                            // 11 characters or the hint. The name falls back to its hint, and the
                            // message is sent as typed.
                            BaseErrorModel submitResult = ApplyHttpHelper.submitLeaveMessage(
                                    StringUtils.isEmpty(name) ? nameEdit.getHint().toString() : name,
                                    TextUtils.isEmpty(phoneEdit.getText())
                                            ? Editable.Factory.getInstance().newEditable(phoneEdit.getHint())
                                            : phoneEdit.getText(),
                                    messageEdit.getText(),
                                    roleType,
                                    id
                            );
                            progressDialog.dismiss();
                            // A null or unsuccessful result only dismisses the dialog, leaving the
                            // form for another try.
                            if (submitResult != null && submitResult.isSuccess()) {
                                MainThreadUtils.showToast(R.string.mars_student__leave_message_submit_success);
                                // The fragment may have been detached while the request ran, so it
                                // finishes the activity only if it is still attached.
                                if (isAdded() && getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * When no user is logged in, the hints keep whatever the layout defines, and those are what
     * the empty-field fallbacks send.
     */
    private void initData() {
        if (AccountManager.getInstance().isLogin()) {
            nameEdit.setHint(AccountManager.getInstance().getCurrentUser().getNickname());
            phoneEdit.setHint(AccountManager.getInstance().getCurrentUser().getPhone());
        }
    }

    private void initDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(StringUtils.getString(R.string.mars_student__submit_tile));
        progressDialog.setMessage(StringUtils.getString(R.string.mars_student__submitting));
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_student__title_leave_message);
    }

    /**
     * Only the phone is checked. With hint "13800000000" and empty input, the checks are skipped.
     * Input "12345" fails because its length is 5, not 11. An empty hint with empty input triggers
     * the phone-required toast.
     */
    private boolean isValid() {
        boolean isValid = true;
        // A phone hint with an empty input skips the phone checks
        if (TextUtils.isEmpty(phoneEdit.getHint()) || !TextUtils.isEmpty(phoneEdit.getText())) {
            if (TextUtils.isEmpty(phoneEdit.getText())) {
                MainThreadUtils.showToast(R.string.mars_student__leave_message_phone);
                isValid = false;
            } else if (phoneEdit.getText().length() != 11) {
                MainThreadUtils.showToast(R.string.mars_student__leave_message_phone_hint_error);
                isValid = false;
            }
        }

        return isValid;
    }
}
