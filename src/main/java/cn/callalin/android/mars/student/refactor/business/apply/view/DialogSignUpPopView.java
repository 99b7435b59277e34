/*
 * A two-button pop-up body that exposes the 已报名 and 开始测试 texts. Nothing here attaches their click
 * behaviour; the dialog code that uses the view sets it.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 报名弹窗：“已报名”关闭弹窗，“开始测试”打开测试页
 */
public class DialogSignUpPopView extends LinearLayout implements BaseView {
    private TextView tvHasSignUp;
    private TextView tvStartTest;

    public DialogSignUpPopView(Context context) {
        super(context);
    }

    public DialogSignUpPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The generic result of ViewUtils.create is returned as this type, so the root of
     * dialog_sign_up_pop must be this class.
     */
    public static DialogSignUpPopView create(Context context) {
        return ViewUtils.create(context, R.layout.dialog_sign_up_pop);
    }

    /**
     * Both buttons stay null until inflation finishes.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvHasSignUp = findViewById(R.id.tv_has_sign_up);
        tvStartTest = findViewById(R.id.tv_start_test);
    }

    public TextView getTvHasSignUp() {
        return tvHasSignUp;
    }

    public TextView getTvStartTest() {
        return tvStartTest;
    }

    @Override
    public View getView() {
        return this;
    }
}
