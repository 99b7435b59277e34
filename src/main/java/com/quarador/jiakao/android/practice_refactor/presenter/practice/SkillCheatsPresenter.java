/*
 * Fills a skill tip row: author avatar and name, a tip text with optional keyword highlighting,
 * and an icon and text colors chosen from the current theme. Everything is read at render time
 * from ThemeManager and the model; a null model leaves the row unchanged.
 */
package com.quarador.jiakao.android.practice_refactor.presenter.practice;

import android.text.SpannableStringBuilder;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.practice_refactor.data.practice.page.PracticePageSkillModel;
import com.quarador.jiakao.android.practice_refactor.theme.data.ThemeStyle;
import com.quarador.jiakao.android.practice_refactor.view.practice.PracticeCommentCheatsView;

import themeutil.KeywordHighlighter;
import themecontrol.ThemeManager;

public class SkillCheatsPresenter extends BasePresenter2 {

    public SkillCheatsPresenter(PracticeCommentCheatsView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        renderSkill((PracticePageSkillModel) model);
    }

    public void renderSkill(PracticePageSkillModel model) {
        if (model != null) {
            ThemeStyle themeStyle = ThemeManager.getInstance().getThemeStyle();
            // Icon and text color each default to day resources and switch together whenever the
            // style's isNight() is true.
            int imageBg = R.drawable.jiakao_bg_shequ_biaoqian;
            if (themeStyle.isNight()) {
                imageBg = R.drawable.jiakao_bg_shequ_biaoqianyejian;
            }
            int colorId = R.color.jiakao_practice_content_text_color_day;
            if (themeStyle.isNight()) {
                colorId = R.color.jiakao_practice_content_cheats_text_color_night;
            }
            ((PracticeCommentCheatsView) view).getPracticeContent().setTextColor(((PracticeCommentCheatsView) view).getResources().getColor(colorId));
            ((PracticeCommentCheatsView) view).getPracticeName().setTextColor(((PracticeCommentCheatsView) view).getResources().getColor(colorId));
            ((PracticeCommentCheatsView) view).getTitle().setTextColor(((PracticeCommentCheatsView) view).getResources().getColor(colorId));
            ((PracticeCommentCheatsView) view).getPracticeIcon().setImageResource(imageBg);

            // The avatar is loaded only for a non-empty URL; otherwise the image and alpha from an
            // earlier bind stay as they were. Night style dims it to 30% opacity.
            if (StringUtils.isNotEmpty(model.getAvatar())) {
                ((PracticeCommentCheatsView) view).getPracticeAvatar().displayImage(model.getAvatar(), -1);
                if (themeStyle.isNight()) {
                    ((PracticeCommentCheatsView) view).getPracticeAvatar().setAlpha(0.3F);
                } else {
                    ((PracticeCommentCheatsView) view).getPracticeAvatar().setAlpha(1F);
                }
            }
            ((PracticeCommentCheatsView) view).getPracticeName().setText(model.getName());
            // An empty skill leaves the content view's previous text in place.
            if (!StringUtils.isEmpty(model.getSkill())) {
                if (StringUtils.isEmpty(model.getKeyWord())) {
                    ((PracticeCommentCheatsView) view).getPracticeContent().setText(model.getSkill());
                } else {
                    // Keywords are comma-separated: "a,b" splits into ["a", "b"], and String.split
                    // drops trailing empty entries but a leading comma yields an empty first one.
                    // Each entry goes to the highlighter with the plain skill text and the span
                    // builder it marks up.
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(model.getSkill());
                    KeywordHighlighter.highlight(spannableStringBuilder, model.getSkill(), model.getKeyWord().split(","), ThemeManager.getInstance().getThemeStyle());
                    ((PracticeCommentCheatsView) view).getPracticeContent().setText(spannableStringBuilder);
                }
            }
        }
    }
}
