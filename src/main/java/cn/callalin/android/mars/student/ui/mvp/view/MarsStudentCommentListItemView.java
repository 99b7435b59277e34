/*
 * The row view for one student comment in a list: avatar, name area, title, star score, text,
 * image grid, like count, reply text, date, a badge icon, tags, score and select labels, and a
 * bottom divider. It is inflated from mars_student__comment_list_item. onFinishInflate then finds
 * each child once and keeps it in a field. The getters only return those references, so all
 * filling and click handling happens in the code that binds a comment to this row.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.mars.uicore.view.CustomGridView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class MarsStudentCommentListItemView extends RelativeLayout implements BaseView {
    public MarsStudentCommentListItemView(Context context) {
        super(context);
    }

    public MarsStudentCommentListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout root must be this class, or the cast throws ClassCastException. Passing the
     * list's parent view group lets the row be inflated against that parent.
     */
    public static MarsStudentCommentListItemView inflateFromParent(ViewGroup viewGroup) {
        return (MarsStudentCommentListItemView) ViewUtils.inflateWithParent(viewGroup, R.layout.mars_student__comment_list_item);
    }

    public static MarsStudentCommentListItemView inflateFromContext(Context context) {
        return (MarsStudentCommentListItemView) ViewUtils.inflate(context, R.layout.mars_student__comment_list_item);
    }
    @Override
    public View getView() {
        return this;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    /**
     * All of these fields are assigned only in initView, and they stay null if the row is created
     * through a constructor instead of inflated.
     */
    private LinearLayout contentLayout;
    private CallalinCircleImageView ivUserLogo;
    private LinearLayout layoutName;
    private TextView tvCommentTitle;
    private RelativeLayout scoreLayoutId;
    private FiveYellowStarView viewScorestaritem;
    private TextView tvCommentContent;
    private CustomGridView gridviewImage;
    private LinearLayout layoutPraise;
    private ImageView ivHeart;
    private TextView tvZanCount;
    private TextView replyText;
    private TextView tvCommentDate;
    private ImageView jinghuaIcon;
    private View bottomDivider;
    private ImageView ivArrow;
    private MultiLineTagsView tagsView;
    private TextView tvScore, tvSelect;
    /**
     * Every lookup searches this row's own subtree, so a missing id yields a null field rather
     * than an error, and the failure shows up later when the getter's result is used.
     */
    private void initView() {
        contentLayout = (LinearLayout)findViewById(R.id.content_layout);
        ivUserLogo = (CallalinCircleImageView)findViewById(R.id.iv_user_logo);
        layoutName = (LinearLayout)findViewById(R.id.layout_name);
        tvCommentTitle = (TextView)findViewById(R.id.tv_comment_title);
        scoreLayoutId = (RelativeLayout)findViewById(R.id.score_layout_id);
        viewScorestaritem = (FiveYellowStarView)findViewById(R.id.view_scorestaritem);
        tvCommentContent = (TextView)findViewById(R.id.tv_comment_content);
        gridviewImage = (CustomGridView)findViewById(R.id.gridview_image);
        layoutPraise = (LinearLayout)findViewById(R.id.layout_praise);
        ivHeart = (ImageView)findViewById(R.id.iv_heart);
        tvZanCount = (TextView)findViewById(R.id.tv_zan_count);
        replyText = (TextView)findViewById(R.id.reply_text);
        tvCommentDate = (TextView)findViewById(R.id.tv_comment_date);
        jinghuaIcon = (ImageView)findViewById(R.id.jinghua_icon);
        // The divider is kept as a plain View with no cast, so any view type under that id works.
        bottomDivider = findViewById(R.id.bottom_divider);
        // Resolved through cn.callalin.android.saturn.R. The id still has to exist in this layout,
        // or ivArrow stays null.
        ivArrow = (ImageView)findViewById(cn.callalin.android.saturn.R.id.iv_arrow);
        // The tags id is the same id FragmentShareCommentView uses for its own tag row. Each
        // lookup only searches this row, so the two never clash.
        tagsView = (MultiLineTagsView) findViewById(R.id.tags);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvSelect = (TextView) findViewById(R.id.tv_select);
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

    public TextView getTvCommentTitle() {
        return tvCommentTitle;
    }

    public RelativeLayout getScoreLayoutId() {
        return scoreLayoutId;
    }

    public FiveYellowStarView getViewScorestaritem() {
        return viewScorestaritem;
    }

    public TextView getTvCommentContent() {
        return tvCommentContent;
    }

    public CustomGridView getGridviewImage() {
        return gridviewImage;
    }

    public LinearLayout getLayoutPraise() {
        return layoutPraise;
    }

    public ImageView getIvHeart() {
        return ivHeart;
    }

    public TextView getTvZanCount() {
        return tvZanCount;
    }

    public TextView getReplyText() {
        return replyText;
    }

    public TextView getTvCommentDate() {
        return tvCommentDate;
    }

    public ImageView getJinghuaIcon() {
        return jinghuaIcon;
    }

    public View getBottomDivider() {
        return bottomDivider;
    }

    /**
     * This can return null, as the existing comment above its lookup explains.
     */
    public ImageView getIvArrow() {
        return ivArrow;
    }

    public MultiLineTagsView getTagsView() {
        return tagsView;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvSelect() {
        return tvSelect;
    }
}
