/*
 * Binds the exit dialog header's widgets by id after inflation and hands each out through a
 * getter. The dialog's filling code writes counts, rate, time and progress straight into them. The
 * view itself sets no text and holds no numbers.
 */
package com.quarador.jiakao.android.practice_refactor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.paid_vip.vip_guide.view.ProgressView;

/** The practice exit dialog's top: this sitting's counts and time, then the subject's done and undone questions. */
public class PracticeExitDialogHeaderView extends LinearLayout implements BaseView {
    private TextView doneCount;
    private TextView rightRate;
    private TextView doneTime;
    private TextView errorCount;
    private TextView vipBtn;
    private TextView doneAllCount;
    private TextView undoneCount;
    /**
     * Comes from another package's ProgressView, unlike the TextView fields.
     */
    private ProgressView doneCountProgress;

    public PracticeExitDialogHeaderView(Context context) {
        super(context);
    }

    public PracticeExitDialogHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each field is set only here, so an instance built in code without inflation returns null
        // from every getter.
        doneCount = findViewById(R.id.exit_done_count);
        rightRate = findViewById(R.id.exit_right_rate);
        doneTime = findViewById(R.id.exit_done_time);
        errorCount = findViewById(R.id.exit_error_count);
        vipBtn = findViewById(R.id.exit_vip_button);
        doneAllCount = findViewById(R.id.exit_done_all_count);
        undoneCount = findViewById(R.id.exit_undone_count);
        doneCountProgress = findViewById(R.id.exit_done_progress);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getDoneCount() {
        return doneCount;
    }

    public TextView getRightRate() {
        return rightRate;
    }

    public TextView getDoneTime() {
        return doneTime;
    }

    public TextView getErrorCount() {
        return errorCount;
    }

    /**
     * Only the widget is handed out; any click handling is set by the caller.
     */
    public TextView getVipBtn() {
        return vipBtn;
    }

    public TextView getDoneAllCount() {
        return doneAllCount;
    }

    public TextView getUndoneCount() {
        return undoneCount;
    }

    public ProgressView getDoneCountProgress() {
        return doneCountProgress;
    }
}
