/*
 * An ad item view on the SDK's AdItemView base, inflated from its own layout, which exposes an ad
 * image, a title, a label and a subtitle through getters. All lookups happen in onFinishInflate,
 * which runs only for XML inflation, so instances should come from the static factories.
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

public class PracticeSequenceAdDialogItemView extends AdItemView implements BaseView {


    private AdImageView adImage;
    private TextView title;
    private TextView label;
    private TextView subTitle;
    private View adMask;

    public PracticeSequenceAdDialogItemView(Context context) {
        super(context);
    }

    public PracticeSequenceAdDialogItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PracticeSequenceAdDialogItemView inflate(ViewGroup parent) {
        return (PracticeSequenceAdDialogItemView) ViewUtils.inflate(parent, R.layout.dialog_practice_sequence_ad_dialog_item_view);
    }

    public static PracticeSequenceAdDialogItemView inflate(Context context) {
        return (PracticeSequenceAdDialogItemView) ViewUtils.inflateFromContext(context, R.layout.dialog_practice_sequence_ad_dialog_item_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.initView();
    }

    /**
     * The image, title, label and subtitle are cast to their concrete types and must match the
     * layout, while ad_mask is kept as a plain View.
     */
    private void initView() {
        adImage = (AdImageView) findViewById(R.id.ad_image);
        title = (TextView) findViewById(R.id.title);
        label = (TextView) findViewById(R.id.label);
        subTitle = (TextView) findViewById(R.id.sub_title);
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

    /**
     * Returns the ad view itself, so it can serve as a BaseView for presenters.
     */
    @Override
    public View getView() {
        return this;
    }
}
