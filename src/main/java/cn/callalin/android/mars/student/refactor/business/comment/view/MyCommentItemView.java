/*
 * A comment row that only binds its child views and exposes them; whoever holds the row fills them
 * in through the getters. newInstance inflates R.layout.my_comment_item, whose root must be this
 * class, and onFinishInflate then looks up every child once by id. getView returns the row itself,
 * as the BaseView interface requires.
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
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.mars.uicore.view.CustomGridView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * One row of the my-comments list: the select mark, the writer, stars, text, images, tags, the
 * reply, and the school or coach the comment is on.
 */
public class MyCommentItemView extends LinearLayout implements BaseView {
    /**
     * Each view field is filled once in onFinishInflate and never reassigned.
     */
    private TextView tvSelect;
    private CallalinImageView avatar;
    private TextView tvName;
    private TextView tvDate;
    private FiveYellowStarView fiveStarView;
    private TextView tvScore;
    private TextView tvContent;
    private View flGridImage;
    private CustomGridView gridviewImage;
    private View rlTags;
    private MultiLineTagsView tags;
    private ImageView ivArrow;
    private TextView tvReply;
    private View commentTargetBg;
    private CallalinImageView ivCommentTarget;
    private ImageView ivCoachOrSchool;
    private TextView tvCommentTargetName;
    private TextView tvSchoolOrAddress;

    public MyCommentItemView(Context context) {
        super(context);
    }

    public MyCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MyCommentItemView newInstance(ViewGroup parent) {
        // The cast throws ClassCastException if the layout's root is ever a different view type.
        return (MyCommentItemView) ViewUtils.inflateFromParent(parent, R.layout.my_comment_item);
    }

    @Override
    protected void onFinishInflate() {
        // Children exist only after inflation, so the lookups happen here and not in the
        // constructors. A row built in code without this layout gets null from every getter.
        super.onFinishInflate();
        // Each cast must match the view type the layout declares for that id, or inflation fails
        // with ClassCastException.
        tvSelect = (TextView) findViewById(R.id.tv_select);
        avatar = (CallalinImageView) findViewById(R.id.avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDate = (TextView) findViewById(R.id.tv_date);
        fiveStarView = (FiveYellowStarView) findViewById(R.id.five_star_view);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvContent = (TextView) findViewById(R.id.tv_content);
        // The container and the grid inside it are both kept, so callers can act on the whole
        // block and on the grid separately.
        flGridImage = findViewById(R.id.fl_grid_image);
        gridviewImage = (CustomGridView) findViewById(R.id.gridview_image);
        // rlTags and tags are kept apart as well: the first is a plain View, and the second is the
        // MultiLineTagsView that wraps the tag texts.
        rlTags = findViewById(R.id.rl_tags);
        tags = (MultiLineTagsView) findViewById(R.id.tags);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        tvReply = (TextView) findViewById(R.id.tv_reply);
        commentTargetBg = findViewById(R.id.comment_target_bg);
        ivCommentTarget = (CallalinImageView) findViewById(R.id.iv_comment_target);
        ivCoachOrSchool = (ImageView) findViewById(R.id.iv_coach_or_school);
        tvCommentTargetName = (TextView) findViewById(R.id.tv_comment_target_name);
        tvSchoolOrAddress = (TextView) findViewById(R.id.tv_school_or_address);
    }

    public TextView getTvSelect() {
        return tvSelect;
    }

    public CallalinImageView getAvatar() {
        return avatar;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvDate() {
        return tvDate;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public View getFlGridImage() {
        return flGridImage;
    }

    public CustomGridView getGridviewImage() {
        return gridviewImage;
    }

    public View getRlTags() {
        return rlTags;
    }

    public MultiLineTagsView getTags() {
        return tags;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    public TextView getTvReply() {
        return tvReply;
    }

    public View getCommentTargetBg() {
        return commentTargetBg;
    }

    public CallalinImageView getIvCommentTarget() {
        return ivCommentTarget;
    }

    public ImageView getIvCoachOrSchool() {
        return ivCoachOrSchool;
    }

    public TextView getTvCommentTargetName() {
        return tvCommentTargetName;
    }

    public TextView getTvSchoolOrAddress() {
        return tvSchoolOrAddress;
    }

    @Override
    public View getView() {
        return this;
    }
}
