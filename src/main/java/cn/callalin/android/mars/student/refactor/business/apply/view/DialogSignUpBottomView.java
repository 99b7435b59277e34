/*
 * A bottom sign-up form that holds references to its title, cancel icon, name and phone inputs,
 * the address and licence-type rows with their value texts, and the submit button. The code that
 * shows the form reads the inputs and attaches clicks through the getters; this class keeps no
 * other state and checks none of the input.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 报名线索弹窗（底部）：姓名、手机号、上车地址、驾照类型和提交按钮
 */
public class DialogSignUpBottomView extends LinearLayout implements BaseView {
    private TextView tvTitle;
    private ImageView ivCancel;
    private EditText edtName;
    private EditText edtPhone;
    private RelativeLayout rlAddress;
    private TextView tvAddress;
    private RelativeLayout rlType;
    private TextView tvType;
    private TextView tvSubmit;

    public DialogSignUpBottomView(Context context) {
        super(context);
    }

    public DialogSignUpBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflated from a context alone, with no parent, and cast, so the root of
     * dialog_sign_up_bottom must be this class.
     */
    public static DialogSignUpBottomView newInstance(Context context) {
        return (DialogSignUpBottomView) InflateUtils.inflate(context, R.layout.dialog_sign_up_bottom);
    }

    /**
     * The references are valid only after inflation; an instance built directly with a constructor
     * has null children.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvTitle = findViewById(R.id.tv_title);
        ivCancel = findViewById(R.id.iv_cancel);
        edtName = findViewById(R.id.edt_name);
        edtPhone = findViewById(R.id.edt_phone);
        rlAddress = findViewById(R.id.rl_address);
        tvAddress = findViewById(R.id.tv_address);
        rlType = findViewById(R.id.rl_type);
        tvType = findViewById(R.id.tv_type);
        tvSubmit = findViewById(R.id.tv_submit);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvCancel() {
        return ivCancel;
    }

    public EditText getEdtName() {
        return edtName;
    }

    public EditText getEdtPhone() {
        return edtPhone;
    }

    /**
     * Both the row and its text are exposed, so callers can put a click on the whole row and set
     * the text on its own; rlType and tvType follow the same split.
     */
    public RelativeLayout getRlAddress() {
        return rlAddress;
    }

    public TextView getTvAddress() {
        return tvAddress;
    }

    public RelativeLayout getRlType() {
        return rlType;
    }

    public TextView getTvType() {
        return tvType;
    }

    public TextView getTvSubmit() {
        return tvSubmit;
    }
}
