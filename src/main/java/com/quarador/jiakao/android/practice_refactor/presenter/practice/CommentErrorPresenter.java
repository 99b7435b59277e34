/*
 * Renders the comment list's error row: a fixed title row, an image and a message colored for the
 * current theme, plus a tap that retries loading through the list's footer. The tap handler
 * reaches the list only through the row's direct parent, so it acts only when that parent is an
 * XRecyclerView.
 */
package com.quarador.jiakao.android.practice_refactor.presenter.practice;

import android.view.View;
import android.view.ViewParent;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.practice_refactor.data.practice.page.CommentErrorModel;
import com.quarador.jiakao.android.practice_refactor.data.practice.page.CommentTitleModel;
import com.quarador.jiakao.android.practice_refactor.theme.data.ThemeStyle;
import com.quarador.jiakao.android.practice_refactor.view.practice.PracticeCommentErrorView;

import themecontrol.ThemeManager;

public class CommentErrorPresenter extends BasePresenter2 {

    /**
     * Starts at 0, so the first tap always passes; after an accepted tap, one 3000 ms later is
     * ignored and one 6000 ms later goes through.
     */
    private long lastClickTime;
    private CommentTitlePresenter titlePresenter;
    private ThemeStyle currentTheme;

    public CommentErrorPresenter(final PracticeCommentErrorView view) {
        super(view);
        titlePresenter = new CommentTitlePresenter(view.getCommentTitleView());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 5 秒内只触发一次重新加载
                    if (System.currentTimeMillis() - lastClickTime > 5000) {
                        lastClickTime = System.currentTimeMillis();
                        ViewParent parent = ((PracticeCommentErrorView) CommentErrorPresenter.this.view).getParent();
                        // Re-enables load-more, sets the footer state and simulates a tap on the
                        // footer's text view, so the footer's own click handling runs the reload.
                        if (parent instanceof XRecyclerView) {
                            ((XRecyclerView) parent).setLoadingMoreEnabled(true);
                            ((XRecyclerView) parent).getFootView().setState(3);
                            ((XRecyclerView) parent).getFootView().findViewById(R.id.x_recycler_view_footer_tv).performClick();
                        }
                    }
                } catch (Exception e) {
                    // Failures along this chain are logged and are not rethrown from the click.
                    Logger.d("PracticeCommentErrorPresenter", e);
                }
            }
        });
    }

    @Override
    public void bind(BaseModel model) {
        renderError((CommentErrorModel) model);
    }

    public void renderError(CommentErrorModel model) {
        titlePresenter.renderTitle(new CommentTitleModel("全部点评", false, true));
        ThemeStyle themeStyle = ThemeManager.getInstance().getThemeStyle();
        // Image, text and colors are rewritten only when the theme differs from the last render,
        // so a second model bound under the same theme keeps the first model's image and text.
        if (currentTheme != themeStyle) {
            currentTheme = themeStyle;
            ((PracticeCommentErrorView) view).getImageView().setImageResource(model.getImageRes());
            ((PracticeCommentErrorView) view).getText().setText(model.getContent());
            if (themeStyle == ThemeStyle.NIGHT_STYLE) {
                ((PracticeCommentErrorView) view).getText().setTextColor(0xFF6A7580);
            } else {
                ((PracticeCommentErrorView) view).getImageView().clearColorFilter();
                ((PracticeCommentErrorView) view).getText().setTextColor(0xFFC9C9C9);
            }
        }
    }
}
