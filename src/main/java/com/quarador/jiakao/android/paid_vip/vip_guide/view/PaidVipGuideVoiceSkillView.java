/*
 * Inflates the dialog_paid_vip_guide_voice_skill layout and exposes its text child and image
 * child, so callers can set the skill text and the picture. Both references are filled in
 * onFinishInflate, which Android calls only for XML inflation, so the static inflate factories are
 * the way to get a usable instance.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class PaidVipGuideVoiceSkillView extends LinearLayout implements BaseView {

    private TextView voiceSkill;
    private ImageView voiceImage;

    public PaidVipGuideVoiceSkillView(Context context) {
        super(context);
    }

    public PaidVipGuideVoiceSkillView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PaidVipGuideVoiceSkillView inflate(ViewGroup parent) {
        return (PaidVipGuideVoiceSkillView) ViewUtils.inflate(parent, R.layout.dialog_paid_vip_guide_voice_skill);
    }

    public static PaidVipGuideVoiceSkillView inflate(Context context) {
        return (PaidVipGuideVoiceSkillView) ViewUtils.inflateFromContext(context, R.layout.dialog_paid_vip_guide_voice_skill);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.initView();
    }

    /**
     * Both casts depend on the layout declaring voice_skill as a TextView and voice_image as an
     * ImageView.
     */
    private void initView() {
        voiceSkill = (TextView) findViewById(R.id.voice_skill);
        voiceImage = (ImageView) findViewById(R.id.voice_image);
    }

    public TextView getVoiceSkill() {
        return voiceSkill;
    }

    public ImageView getVoiceImage() {
        return voiceImage;
    }

    @Override
    public View getView() {
        return this;
    }

}
