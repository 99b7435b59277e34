/*
 * Writes a comment title model's text into the title view and colors it with the day or night text
 * color resource, chosen from the theme current at render time.
 */
package com.quarador.jiakao.android.practice_refactor.presenter.practice;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.practice_refactor.data.practice.page.CommentTitleModel;
import com.quarador.jiakao.android.practice_refactor.view.practice.PracticeCommentTitleView;

import themecontrol.ThemeManager;

public class CommentTitlePresenter extends BasePresenter2 {

    public CommentTitlePresenter(PracticeCommentTitleView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        renderTitle((CommentTitleModel) model);
    }

    public void renderTitle(CommentTitleModel model) {
        // A null model leaves the title view untouched.
        if (model != null) {
            ((PracticeCommentTitleView) view).getTitle().setText(model.getTitle());
            // The day color is the default; any style whose isNight() is true, not only the plain
            // night style, switches to the night color.
            int colorId = R.color.jiakao_practice_content_text_color_day;
            if (ThemeManager.getInstance().getThemeStyle().isNight()) {
                colorId = R.color.jiakao_practice_content_text_color_night;
            }
            ((PracticeCommentTitleView) view).getTitle().setTextColor(((PracticeCommentTitleView) view).getResources().getColor(colorId));
        }
    }
}
