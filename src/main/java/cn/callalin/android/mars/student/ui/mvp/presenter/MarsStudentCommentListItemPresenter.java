/*
 * Fills one comment row from a CommentItemData: the avatar with a fallback drawable, the nickname,
 * the star rating and a one-decimal score, the content and the creation day. A null model leaves
 * the row as it was.
 */
package cn.callalin.android.mars.student.ui.mvp.presenter;

import java.text.SimpleDateFormat;
import java.util.Locale;

import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.ui.mvp.view.MarsStudentCommentListItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.R;

/**
 * One row of the comment list: the writer's picture and name, the stars with the score, the text
 * and the day it was written.
 */
public class MarsStudentCommentListItemPresenter extends BasePresenter2<MarsStudentCommentListItemView, CommentItemData> {
    /**
     * One formatter per presenter, used only from bind, so rows never share a SimpleDateFormat
     * instance.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public MarsStudentCommentListItemPresenter(MarsStudentCommentListItemView view) {
        super(view);
    }

    @Override
    public void bind(CommentItemData model) {
        if (model == null) {
            return;
        }
        view.getIvUserLogo().displayImage(model.getAvatar(), R.drawable.jl_mrtx_4);
        view.getTvCommentTitle().setText(model.getNickname());
        view.getViewScorestaritem().setRating(model.getAvgScore());
        // Rounds to one decimal, e.g. 4.56 shows as "4.6分".
        view.getTvScore().setText(String.format(Locale.CHINA, "%.1f分", model.getAvgScore()));
        view.getTvCommentContent().setText(model.getContent());
        // A missing creation time shows as empty text and never reaches the formatter.
        view.getTvCommentDate().setText(model.getCreateTime() == null ? "" : dateFormat.format(model.getCreateTime()));
    }
}
