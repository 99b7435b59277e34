/*
 * Styles a divider row as either a 10 dp bold band or a 0.5 dp hairline, choosing its color from
 * the current theme each time a model is bound.
 */
package com.quarador.jiakao.android.practice_refactor.presenter.practice;

import android.view.ViewGroup;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.practice_refactor.data.practice.page.CommentDividerModel;
import com.quarador.jiakao.android.practice_refactor.theme.data.ThemeStyle;
import com.quarador.jiakao.android.practice_refactor.view.practice.PracticeCommentTitleDividerView;
import com.quarador.jiakao.android.utils.EventTracker;

import themecontrol.ThemeManager;

public class DividerPresenter extends BasePresenter2 {

    public DividerPresenter(PracticeCommentTitleDividerView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        renderDivider((CommentDividerModel) model);
    }

    public void renderDivider(CommentDividerModel model) {
        if (model != null) {
            ThemeStyle themeStyle = ThemeManager.getInstance().getThemeStyle();
            // The hairline color falls back to the huyan resource unless the theme reports
            // isNight() or is exactly DAY_STYLE.
            int defaultLineColor = R.color.jiakao_practice_explain_split_line_color_huyan;
            if (themeStyle.isNight()) {
                defaultLineColor = R.color.jiakao_practice_explain_split_line_color_night;
            } else if (themeStyle == ThemeStyle.DAY_STYLE) {
                defaultLineColor = R.color.jiakao_practice_explain_split_line_color_day;
            }
            // The bold color uses equality checks instead of isNight(), so a style that reports
            // night but is not NIGHT_STYLE gets the night hairline color but the default bold
            // color.
            int boldLineColor = 0xFFD6E9EF;
            if (themeStyle == ThemeStyle.NIGHT_STYLE) {
                boldLineColor = 0xFF141D27;
            } else if (themeStyle == ThemeStyle.DAY_STYLE) {
                boldLineColor = 0xFFF4F4F7;
            }
            // The same params object is edited and then set back so the view picks up the new
            // height; the int cast truncates any fractional pixel result, so 0.75 px becomes 0 px.
            ViewGroup.LayoutParams layoutParams = ((PracticeCommentTitleDividerView) view).getTopLine().getLayoutParams();
            if (model.isBoldLine()) {
                layoutParams.height = (int) EventTracker.dpToPx(10);
                ((PracticeCommentTitleDividerView) view).getTopLine().setBackgroundColor(boldLineColor);
            } else {
                layoutParams.height = (int) EventTracker.dpToPx(0.5F);
                ((PracticeCommentTitleDividerView) view).getTopLine().setBackgroundColor(((PracticeCommentTitleDividerView) view).getResources().getColor(defaultLineColor));
            }
            ((PracticeCommentTitleDividerView) view).getTopLine().setLayoutParams(layoutParams);
        }
    }
}
