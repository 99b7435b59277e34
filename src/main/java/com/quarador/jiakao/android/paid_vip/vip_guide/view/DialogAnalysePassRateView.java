/*
 * The content view of a pass-rate dialog, inflated from its own layout. It holds two panels, an
 * analysis mask and a completion mask, each with its own texts, buttons and close control. The
 * class only finds these children and passes them out. Showing one mask or the other, setting the
 * texts and wiring the clicks are left to callers. The lookups run in onFinishInflate, so an
 * instance must come from XML inflation for the getters to return views.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class DialogAnalysePassRateView extends RelativeLayout implements BaseView {

    private RelativeLayout analyseMask;
    private TextView title;
    private TextView content;
    private ImageView imageIcon;
    private TextView tips;
    private TextView btnOk;
    private ImageView btnClose;
    private RelativeLayout completeMask;
    private TextView completeDesc;
    private TextView btnVip;
    /**
     * This close control is separate from btnClose because it is bound to its own btn_close1 id,
     * so callers must wire both controls if both panels can be shown.
     */
    private ImageView btnClose1;

    public DialogAnalysePassRateView(Context context) {
        super(context);
    }

    public DialogAnalysePassRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogAnalysePassRateView inflate(ViewGroup parent) {
        return (DialogAnalysePassRateView) ViewUtils.inflate(parent, R.layout.dialog_analyse_pass_rate);
    }

    public static DialogAnalysePassRateView inflate(Context context) {
        return (DialogAnalysePassRateView) ViewUtils.inflateFromContext(context, R.layout.dialog_analyse_pass_rate);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.initView();
    }

    /**
     * The order of the lookups does not matter, because each call searches this view's subtree by
     * id. An id that is missing from the layout leaves its field null.
     */
    private void initView() {
        analyseMask = (RelativeLayout) findViewById(R.id.analyse_mask);
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        imageIcon = (ImageView) findViewById(R.id.image_icon);
        tips = (TextView) findViewById(R.id.tips);
        btnOk = (TextView) findViewById(R.id.btn_ok);
        btnClose = (ImageView) findViewById(R.id.btn_close);
        btnClose1 = (ImageView) findViewById(R.id.btn_close1);
        completeMask = (RelativeLayout) findViewById(R.id.complete_mask);
        completeDesc = (TextView) findViewById(R.id.complete_desc);
        btnVip = (TextView) findViewById(R.id.btn_vip);
    }

    public RelativeLayout getAnalyseMask() {
        return analyseMask;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getContent() {
        return content;
    }

    public ImageView getImageIcon() {
        return imageIcon;
    }

    public TextView getTips() {
        return tips;
    }

    public TextView getBtnOk() {
        return btnOk;
    }

    public ImageView getBtnClose() {
        return btnClose;
    }

    public RelativeLayout getCompleteMask() {
        return completeMask;
    }

    public TextView getCompleteDesc() {
        return completeDesc;
    }

    public TextView getBtnVip() {
        return btnVip;
    }

    public ImageView getBtnClose1() {
        return btnClose1;
    }

    @Override
    public View getView() {
        return this;
    }
}
