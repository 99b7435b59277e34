/*
 * Wraps the comment section layout as a LinearLayout that also serves as its own BaseView, so a
 * presenter can reach its child views through the getters. The static inflate methods build it
 * from the comment layout, and onFinishInflate then caches the children; until that callback runs,
 * every getter returns null.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class CommentView extends LinearLayout implements BaseView {

    private LinearLayout commentLayout;
    private TextView commentCount;
    private LinearLayout llLookMore;
    private TextView tvLookMore;
    private ImageView ivArrow;
    private RelativeLayout moreEntrance;
    private MultiLineTagsView tagsView;

    public CommentView(Context context) {
        super(context);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casts the inflated root, so the comment layout's root element must be a CommentView or a
     * ClassCastException follows.
     */
    public static CommentView inflate(ViewGroup parent) {
        return (CommentView) ViewUtils.inflateFromParent(parent, R.layout.comment);
    }

    public static CommentView inflate(Context context) {
        return (CommentView) ViewUtils.inflateFromContext(context, R.layout.comment);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        commentCount = (TextView) findViewById(R.id.comment_count);
        commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
        tagsView = (MultiLineTagsView) findViewById(R.id.tags);
        moreEntrance = (RelativeLayout) findViewById(R.id.more_entrance);
        tvLookMore = (TextView) findViewById(R.id.tv_look_more);
        llLookMore = (LinearLayout) findViewById(R.id.ll_look_more);
        // This id comes from the saturn module's R class, so the comment layout must use that id
        // for the arrow.
        ivArrow = (ImageView) findViewById(cn.callalin.android.saturn.R.id.iv_arrow);
    }

    public LinearLayout getCommentLayout() {
        return commentLayout;
    }

    public TextView getCommentCount() {
        return commentCount;
    }

    public MultiLineTagsView getTagsView() {
        return tagsView;
    }

    public RelativeLayout getMoreEntrance() {
        return moreEntrance;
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

    @Override
    public View getView() {
        return this;
    }
}
