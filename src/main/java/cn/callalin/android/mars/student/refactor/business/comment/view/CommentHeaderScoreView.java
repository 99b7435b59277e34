/*
 * Score header for the comment screen: a ConstraintLayout whose children are a school-name text, a
 * score text, a description text and a FiveYellowStarView. They are looked up once inflation
 * finishes and then handed out through getters for other code to fill. Instances come from the
 * comment_header_score layout through the two static factories, and every getter returns null
 * until onFinishInflate has run.
 */
package cn.callalin.android.mars.student.refactor.business.comment.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class CommentHeaderScoreView extends ConstraintLayout implements BaseView {

    private TextView tvSchoolName;
    private TextView tvScore;
    private TextView tvDesc;
    private FiveYellowStarView fiveStarView;

    public CommentHeaderScoreView(Context context) {
        super(context);
    }

    public CommentHeaderScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates comment_header_score into parent through ViewUtils; the cast requires that layout's
     * root element to be this class, otherwise it throws ClassCastException.
     */
    public static CommentHeaderScoreView createFromGroup(ViewGroup parent) {
        return (CommentHeaderScoreView) ViewUtils.inflateWithParent(parent, R.layout.comment_header_score);
    }

    public static CommentHeaderScoreView createFromContext(Context context) {
        return (CommentHeaderScoreView) ViewUtils.inflateWithContext(context, R.layout.comment_header_score);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookup happens here rather than in the constructors because, during XML inflation,
        // children are added only after the constructor returns and before this callback.
        initView();
    }
    
    private void initView() {
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        // Each cast requires the view with that id to be of the cast type; findViewById yields
        // null if the layout has no such id.
        fiveStarView = (FiveYellowStarView) findViewById(R.id.five_star_view);
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    @Override
    public View getView() {
        return this;
    }
}
