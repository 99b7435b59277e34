/*
 * Builds a one-field correction form from subclass hooks and submits it once per tap. onCreate
 * fills the current-value line and the hint from describeCurrent and getHint, then wires the
 * button. submit checks the text and locks the form with the submitting flag. It then calls
 * CorrectionApi on a background executor with the type and id extras, the subclass field and the
 * optional coordinates. Finally it posts back to unlock the form and either finish or report
 * failure.
 */
package cn.callalin.android.mars.student.refactor.business.upload.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.upload.api.CorrectionApi;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

import com.quarador.jiakao.android.R;

/**
 * A correction form: what is known now above a text field; submit sends the text once and closes
 * the screen when the server took it. An empty text is refused.
 */
public abstract class CorrectionFormActivity extends MarsBaseTitleActivity {
    /**
     * Keys shared with the subclasses' start methods, which write type and id under them; submit
     * reads them back.
     */
    protected static final String EXTRA_TYPE = "type";
    protected static final String EXTRA_ID = "id";

    private EditText input;
    private TextView submit;
    /**
     * True while a request is in flight, so further taps are dropped until its result has been
     * handled.
     */
    private boolean submitting;

    @Override
    protected int getLayoutId() {
        return R.layout.correction_form;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_current)).setText(describeCurrent());
        input = (EditText) findViewById(R.id.et_content);
        input.setHint(getHint());
        submit = (TextView) findViewById(R.id.tv_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /** What the page shows of the current value. */
    protected abstract String describeCurrent();

    protected abstract String getHint();

    /** Which part is wrong, as the server names it. */
    protected abstract String getField();

    /**
     * No coordinates by default; CorrectionApi then sends neither latitude nor longitude.
     */
    protected String getLatitude() {
        return null;
    }

    protected String getLongitude() {
        return null;
    }

    private void submit() {
        final String content = input.getText().toString().trim();
        // Blank or all-space text is refused with a toast before the in-flight check, so the
        // message shows even while a request runs.
        if (StringUtils.isEmpty(content)) {
            MainThreadUtils.toast("请填写纠错内容");
            return;
        }
        if (submitting) {
            return;
        }
        submitting = true;
        submit.setEnabled(false);
        // The extras are read here, before leaving the main thread, and captured as finals for the
        // background task.
        final String type = getIntent().getStringExtra(EXTRA_TYPE);
        final String id = getIntent().getStringExtra(EXTRA_ID);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // Stays false when the call throws, so any exception is reported to the user as a
                // failed submit.
                boolean done = false;
                try {
                    done = new CorrectionApi().submit(type, id, getField(), content, getLatitude(), getLongitude());
                } catch (Exception e) {
                    Logger.e("Correction", e);
                }
                final boolean success = done;
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both outcomes unlock the form first; success then closes the screen,
                        // while failure leaves the typed text in place for another try.
                        submitting = false;
                        submit.setEnabled(true);
                        if (success) {
                            MainThreadUtils.toast("提交成功，感谢您的反馈");
                            finish();
                        } else {
                            MainThreadUtils.toast("提交失败，请稍后再试");
                        }
                    }
                });
            }
        });
    }
}
