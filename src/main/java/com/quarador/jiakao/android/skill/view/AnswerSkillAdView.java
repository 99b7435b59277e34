/*
 * The row that holds the ad SDK's AdView, inflated from skill__answer_skill_ad_item.
 * onFinishInflate caches the AdView once, so later calls to getAdView need no lookup.
 */
package com.quarador.jiakao.android.skill.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** The ad row at the end of the 答题技巧 list. */
public class AnswerSkillAdView extends FrameLayout implements BaseView {
    private AdView adView;

    public AnswerSkillAdView(Context context) {
        super(context);
    }

    public AnswerSkillAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static AnswerSkillAdView newInstance(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.skill__answer_skill_ad_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs once the XML children exist. Before then, or when the view is built by the
        // one-argument constructor without inflation, adView stays null.
        adView = (AdView) findViewById(R.id.skill_ad_view);
    }

    public AdView getAdView() {
        return adView;
    }

    @Override
    public View getView() {
        return this;
    }
}
