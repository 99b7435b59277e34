/*
 * Header for the comment list: a LinearLayout holding a no-score label, a MultiLineTagsView of
 * tags, a look-more row with its text and arrow, and an embedded CommentHeaderScoreView. All
 * children are found by id once inflation completes and returned through getters. Callers fill
 * them in; the class holds no data or logic of its own.
 */
package cn.callalin.android.mars.student.refactor.business.comment.view;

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

public class CommentListHeaderView extends LinearLayout implements BaseView {

    private TextView tvHasNoScore;
    private MultiLineTagsView tagsView;
    private TextView tvLookMore;
    private LinearLayout llLookMore;
    private ImageView ivArrow;
    private CommentHeaderScoreView scoreView;

    public CommentListHeaderView(Context context) {
        super(context);
    }

    public CommentListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates mars_student__comment_activity_header; the cast requires that layout's root to be
     * this class.
     */
    public static CommentListHeaderView createFromGroup(ViewGroup parent) {
        return (CommentListHeaderView) ViewUtils.inflateWithParent(parent, R.layout.mars_student__comment_activity_header);
    }

    public static CommentListHeaderView createFromContext(Context context) {
        return (CommentListHeaderView) ViewUtils.inflateWithContext(context, R.layout.mars_student__comment_activity_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after inflation, so the lookup cannot happen in the
        // constructors.
        initView();
    }

    private void initView() {
        tvHasNoScore = (TextView) findViewById(R.id.tv_has_no_score);
        tagsView = (MultiLineTagsView) findViewById(R.id.tags);
        tvLookMore = (TextView) findViewById(R.id.tv_look_more);
        llLookMore = (LinearLayout) findViewById(R.id.ll_look_more);
        // The arrow id comes from another library's R class, unlike the others; a missing id
        // leaves the field null.
        ivArrow = (ImageView) findViewById(cn.callalin.android.saturn.R.id.iv_arrow);
        // The view with id comment_header_score must itself be a CommentHeaderScoreView, or this
        // cast throws ClassCastException.
        scoreView = (CommentHeaderScoreView) findViewById(R.id.comment_header_score);
    }

    public TextView getTvHasNoScore() {
        return tvHasNoScore;
    }

    public MultiLineTagsView getTagsView() {
        return tagsView;
    }

    public TextView getTvLookMore() {
        return tvLookMore;
    }

    public LinearLayout getLlLookMore() {
        return llLookMore;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    /**
     * Gives access to the nested score header, whose own getters reach the score texts and star
     * view.
     */
    public CommentHeaderScoreView getScoreView() {
        return scoreView;
    }

    @Override
    public View getView() {
        return this;
    }
}
