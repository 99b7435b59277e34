/*
 * An ad item view built on the SDK's AdItemView and inflated from its own layout. It exposes an
 * AdImageView, three text views, a mask view and a close control to whatever code renders the ad.
 * The children are resolved once in onFinishInflate, so only XML-inflated instances have them. It
 * matches PracticeSequenceAdDialogItemView except that it also carries a close control.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.sdk.advert.ad.AdItemView;
import cn.callalin.android.sdk.advert.view.AdImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class PracticeBackToMainAdItemView extends AdItemView implements BaseView {


    private AdImageView adImage;
    private TextView title;
    private TextView label;
    private TextView subTitle;
    private View adMask;
    private View btnClose;

    public PracticeBackToMainAdItemView(Context context) {
        super(context);
    }

    public PracticeBackToMainAdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories cast the inflated root, so the layout's root must be this class or the call
     * throws ClassCastException.
     */
    public static PracticeBackToMainAdItemView inflate(ViewGroup parent) {
        return (PracticeBackToMainAdItemView) ViewUtils.inflate(parent, R.layout.dialog_practice_back_to_main_ad_item_view);
    }

    public static PracticeBackToMainAdItemView inflate(Context context) {
        return (PracticeBackToMainAdItemView) ViewUtils.inflateFromContext(context, R.layout.dialog_practice_back_to_main_ad_item_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.initView();
    }

    private void initView() {
        adImage = (AdImageView) findViewById(R.id.ad_image);
        title = (TextView) findViewById(R.id.title);
        label = (TextView) findViewById(R.id.label);
        subTitle = (TextView) findViewById(R.id.sub_title);
        // These two lookups are not cast, so the layout may use any view class for btn_close and
        // ad_mask.
        btnClose = findViewById(R.id.btn_close);
        adMask = findViewById(R.id.ad_mask);
    }

    public AdImageView getAdImage() {
        return adImage;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getLabel() {
        return label;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    public View getBtnClose() {
        return btnClose;
    }

    public View getAdMask() {
        return adMask;
    }

    @Override
    public View getView() {
        return this;
    }
}
