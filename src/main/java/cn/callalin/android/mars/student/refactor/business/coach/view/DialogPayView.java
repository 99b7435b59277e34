/*
 * Wraps the dialog_pay layout as a FrameLayout that gathers a payment dialog's parts. These are
 * two option rows with icons and labels, a pay button, a close icon, a select toggle with an
 * agreement label, a divider line and a loading view. Every reference is found in onFinishInflate
 * and returned unchanged by its getter. The class holds no selection state; any choice between
 * rlWeixin and rlZhifubao, and the look of ivSelect, must be kept by the code using these views.
 * Until inflation finishes, or for an instance built with the one-argument constructor, every
 * getter returns null.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.mars.student.ui.view.CommonDialogLoadingView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class DialogPayView extends FrameLayout implements BaseView {
    private RelativeLayout rlWeixin;
    private ImageView ivWeixin;
    private RelativeLayout rlZhifubao;
    private ImageView ivZhifubao;
    private TextView tvPay;
    private TextView tvWeixin;
    private TextView tvZhifubao;
    private CommonDialogLoadingView loadingView;
    private LinearLayout llSelect;
    private TextView tvUserAgreement;
    private View lineWeixin;
    private ImageView ivClose;
    private ImageView ivSelect;
    public DialogPayView(Context context) {
        super(context);
    }

    public DialogPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogPayView inflate(ViewGroup parent) {
        // The cast succeeds only if dialog_pay's root is this class.
        return (DialogPayView) ViewInflater.inflateInParent(parent, R.layout.dialog_pay);
    }

    public static DialogPayView inflate(Context context) {
        return (DialogPayView) ViewInflater.inflateFromContext(context, R.layout.dialog_pay);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Lookup order does not matter, since each call searches this view's subtree independently.
     */
    private void initView() {
        rlWeixin = (RelativeLayout) findViewById(R.id.rl_weixin);
        ivWeixin = (ImageView) findViewById(R.id.iv_weixin);
        rlZhifubao = (RelativeLayout) findViewById(R.id.rl_zhifubao);
        ivZhifubao = (ImageView) findViewById(R.id.iv_zhifubao);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        tvWeixin = (TextView) findViewById(R.id.tv_weixin);
        tvZhifubao = (TextView) findViewById(R.id.tv_zhifubao);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        // The loading view's id comes from cn.callalin.android.pay.R. Because findViewById matches
        // the integer alone, it must equal the id in dialog_pay, or loadingView stays null.
        loadingView = (CommonDialogLoadingView) findViewById(cn.callalin.android.pay.R.id.loading);
        llSelect = (LinearLayout) findViewById(R.id.ll_select);
        ivSelect = (ImageView) findViewById(R.id.iv_select);
        tvUserAgreement = (TextView) findViewById(R.id.tv_user_agreement);
        // No cast is applied here, so the divider may be any View type in the layout without
        // causing an exception.
        lineWeixin = findViewById(R.id.line_weixin);
    }


    public RelativeLayout getRlWeixin() {
        return rlWeixin;
    }

    public ImageView getIvWeixin() {
        return ivWeixin;
    }

    public RelativeLayout getRlZhifubao() {
        return rlZhifubao;
    }

    public ImageView getIvZhifubao() {
        return ivZhifubao;
    }

    public TextView getTvPay() {
        return tvPay;
    }

    public TextView getTvWeixin() {
        return tvWeixin;
    }

    public TextView getTvZhifubao() {
        return tvZhifubao;
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    /**
     * Returned as CommonDialogLoadingView, so callers can reach that type's own members without
     * casting.
     */
    public CommonDialogLoadingView getLoadingView() {
        return loadingView;
    }

    public LinearLayout getLlSelect() {
        return llSelect;
    }

    public ImageView getIvSelect() {
        return ivSelect;
    }

    public TextView getTvUserAgreement() {
        return tvUserAgreement;
    }

    /**
     * Typed only as View, so callers can rely on nothing beyond View methods, such as visibility.
     */
    public View getLineWeixin() {
        return lineWeixin;
    }

    @Override
    public View getView() {
        // Returns the dialog content itself for BaseView.
        return this;
    }
}
