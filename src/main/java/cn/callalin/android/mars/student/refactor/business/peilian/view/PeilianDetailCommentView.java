/*
 * Holds a single comment entry: the user's logo, name rows, title and date, a star rating with a
 * numeric score, the comment text, an image grid, a reply line and two dividers. The static
 * helpers inflate the layout. Once the children are inflated, initView caches each one, and a
 * presenter or adapter fills them through the getters. Getters return null until inflation has
 * finished.
 */
package cn.callalin.android.mars.student.refactor.business.peilian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.mars.uicore.view.CustomGridView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class PeilianDetailCommentView extends RelativeLayout implements BaseView {

    /**
     * Written once in initView. A field stays null when its id is not in the inflated tree.
     */
    private LinearLayout contentLayout;
    private CallalinCircleImageView ivUserLogo;
    private LinearLayout layoutName;
    private LinearLayout llName;
    private TextView tvCommentTitle;
    private TextView tvCommentDate;
    private RelativeLayout scoreLayoutId;
    private FiveYellowStarView viewScorestaritem;
    private TextView tvScore;
    private TextView tvCommentContent;
    private CustomGridView gridviewImage;
    private TextView replyText;
    private View divider;
    private View bottomDivider;

    public PeilianDetailCommentView(Context context) {
        super(context);
    }

    public PeilianDetailCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast works only while the root of peilian_detail_comment is declared as this class.
     */
    public static PeilianDetailCommentView inflateInGroup(ViewGroup vg) {
        return (PeilianDetailCommentView) ViewUtils.inflate(vg, R.layout.peilian_detail_comment);
    }

    /**
     * Inflates from a Context alone, which suits callers that have no parent group yet.
     */
    public static PeilianDetailCommentView inflateWithContext(Context context) {
        return (PeilianDetailCommentView) ViewUtils.inflate(context, R.layout.peilian_detail_comment);
    }



    /**
     * The children exist only after inflation has finished, so the field lookups must wait until
     * this point.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each lookup is cast to the type the getters return. A different widget type under one of
     * these ids throws ClassCastException when inflation finishes.
     */
    private void initView() {
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        ivUserLogo = (CallalinCircleImageView) findViewById(R.id.iv_user_logo);
        layoutName = (LinearLayout) findViewById(R.id.layout_name);
        llName = (LinearLayout) findViewById(cn.callalin.android.saturn.R.id.ll_name);
        tvCommentTitle = (TextView) findViewById(R.id.tv_comment_title);
        tvCommentDate = (TextView) findViewById(R.id.tv_comment_date);
        scoreLayoutId = (RelativeLayout) findViewById(R.id.score_layout_id);
        viewScorestaritem = (FiveYellowStarView) findViewById(R.id.view_scorestaritem);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvCommentContent = (TextView) findViewById(R.id.tv_comment_content);
        gridviewImage = (CustomGridView) findViewById(R.id.gridview_image);
        replyText = (TextView) findViewById(R.id.reply_text);
        // This id comes from an external resource class. Like the rest, it is matched by integer
        // value within this tree.
        divider = findViewById(cn.callalin.android.pay.R.id.divider);
        // Stored as a plain View, because the caller only needs to change its visibility or layout
        // and not any widget-specific behaviour.
        bottomDivider = findViewById(R.id.bottom_divider);
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public CallalinCircleImageView getIvUserLogo() {
        return ivUserLogo;
    }

    public LinearLayout getLayoutName() {
        return layoutName;
    }

    public LinearLayout getLlName() {
        return llName;
    }

    public TextView getTvCommentTitle() {
        return tvCommentTitle;
    }

    public TextView getTvCommentDate() {
        return tvCommentDate;
    }

    public RelativeLayout getScoreLayoutId() {
        return scoreLayoutId;
    }

    public FiveYellowStarView getViewScorestaritem() {
        return viewScorestaritem;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvCommentContent() {
        return tvCommentContent;
    }

    public CustomGridView getGridviewImage() {
        return gridviewImage;
    }

    public TextView getReplyText() {
        return replyText;
    }

    public View getDivider() {
        return divider;
    }

    public View getBottomDivider() {
        return bottomDivider;
    }

    /**
     * Returns this widget, so the presenter's root view is the comment item itself.
     */
    @Override
    public View getView() {
        return this;
    }
}
