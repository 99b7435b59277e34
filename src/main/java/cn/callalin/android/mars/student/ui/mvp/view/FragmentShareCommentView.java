/*
 * The root of a comment-sharing layout. It holds references to the star rating, the comment text
 * with its side images, up to three picture thumbnails, a code image, tag rows, the coach card and
 * a scroll view whose content can be saved as a bitmap. onFinishInflate looks every child up once,
 * collects the three thumbnails into ivList and sizes them from the screen width. After that, the
 * getters only return the stored references for a presenter to fill.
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

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.mars.student.refactor.common.view.SaveBitmapScrollView;
import cn.callalin.android.mars.uicore.view.FiveStarView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentShareCommentView extends RelativeLayout implements BaseView {
    public FragmentShareCommentView(Context context) {
        super(context);
    }

    public FragmentShareCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentShareCommentView inflateFromParent(ViewGroup viewGroup) {
        return (FragmentShareCommentView) ViewUtils.inflateWithParent(viewGroup, R.layout.fragment_share_comment);
    }

    public static FragmentShareCommentView inflateFromContext(Context context) {
        return (FragmentShareCommentView) ViewUtils.inflate(context, R.layout.fragment_share_comment);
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

    private TextView tvShare, tvName;
    private FiveStarView fiveStarView;
    private RelativeLayout rlContent;
    private ImageView ivContentLeft, ivContentRight;
    /**
     * ivCode is kept apart from iv1–iv3 and is not part of ivList, so the thumbnail sizing below
     * leaves it at its layout size.
     */
    private CallalinImageView iv1, iv2, iv3, ivCode;
    private TextView tvCommentContent;
    private LinearLayout llPic;
    private List<CallalinImageView> ivList;

    private MultiLineTagsView tags, tagsFavourable;
    private TextView tvCourseType, tvCoachName, tvPrice, tvRank, tvCodeRemind;
    private CallalinCircleImageView coachAvatar;
    private SaveBitmapScrollView saveBitmapScrollView;

    /**
     * Each lookup returns null if the id is not in fragment_share_comment, and the matching getter
     * then returns null too.
     */
    private void initView() {
        tvShare = (TextView) findViewById(R.id.tv_share);
        tvName = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_name);
        fiveStarView = (FiveStarView) findViewById(R.id.five_star_view);

        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        ivContentLeft = (ImageView) findViewById(R.id.iv_content_left);
        tvCommentContent = (TextView) findViewById(R.id.tv_comment_content);
        ivContentRight = (ImageView) findViewById(R.id.iv_content_right);

        // The scroll view's id comes from cn.callalin.android.saturn.R rather than this module's
        // R, and it still has to be present in this layout.
        saveBitmapScrollView = (SaveBitmapScrollView) findViewById(cn.callalin.android.saturn.R.id.scroll_view);
        tags = (MultiLineTagsView) findViewById(R.id.tags);
        coachAvatar = (CallalinCircleImageView) findViewById(R.id.coach_avatar);
        tvCoachName = (TextView) findViewById(R.id.tv_coach_name);
        tvRank = (TextView) findViewById(R.id.tv_rank);
        tvCourseType = (TextView) findViewById(R.id.tv_course_type);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tagsFavourable = (MultiLineTagsView) findViewById(R.id.tags_favourable);
        tvCodeRemind = (TextView) findViewById(R.id.tv_code_remind);

        llPic = (LinearLayout) findViewById(R.id.ll_pic);

        iv1 = (CallalinImageView) findViewById(R.id.iv_1);
        iv2 = (CallalinImageView) findViewById(R.id.iv_2);
        iv3 = (CallalinImageView) findViewById(R.id.iv_3);
        ivCode = (CallalinImageView) findViewById(R.id.iv_code);

        // Only the three thumbnails go in the list, in left-to-right field order, so
        // getIvList().get(0) is iv1.
        ivList = new ArrayList<>();
        ivList.add(iv1);
        ivList.add(iv2);
        ivList.add(iv3);
        // 一行三张
        int deviceWidth = getResources().getDisplayMetrics().widthPixels - DimensionUtils.dip2px(30) * 2 - DimensionUtils.dip2px(11) * 2;
        // Each thumbnail gets a third of the width that remains after the subtracted dip2px
        // amounts, and integer division drops the remainder. For example, on a 1080 px wide screen
        // where dip2px(30) gives 90 and dip2px(11) gives 33, the remaining width is 1080 − 180 −
        // 66 = 834, so each thumbnail is 278 px wide.
        int i = deviceWidth / 3;
        for (CallalinImageView iv : ivList) {
            // The layout params are changed in place and then set back, which makes the view
            // request a new layout with the new size.
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.width = i;
            // The height keeps a 98:74 width-to-height ratio. Multiplying before dividing limits
            // the integer rounding: for a width of 278, 278 × 74 / 98 = 20572 / 98, which gives
            // 209.
            layoutParams.height = (i * 74 / 98);
            iv.setLayoutParams(layoutParams);
        }
    }

    public TextView getTvShare() {
        return tvShare;
    }

    public TextView getTvName() {
        return tvName;
    }

    public FiveStarView getFiveStarView() {
        return fiveStarView;
    }

    public RelativeLayout getRlContent() {
        return rlContent;
    }

    public ImageView getIvContentLeft() {
        return ivContentLeft;
    }

    public TextView getTvCommentContent() {
        return tvCommentContent;
    }

    public ImageView getIvContentRight() {
        return ivContentRight;
    }

    public LinearLayout getLlPic() {
        return llPic;
    }

    public CallalinImageView getIv1() {
        return iv1;
    }

    public CallalinImageView getIv2() {
        return iv2;
    }

    public CallalinImageView getIv3() {
        return iv3;
    }

    public CallalinImageView getIvCode() {
        return ivCode;
    }

    public SaveBitmapScrollView getSaveBitmapScrollView() {
        return saveBitmapScrollView;
    }

    /**
     * This returns the list built in initView, so changes a caller makes to it are visible to
     * every other holder of the list.
     */
    public List<CallalinImageView> getIvList() {
        return ivList;
    }

    public MultiLineTagsView getTags() {
        return tags;
    }

    public CallalinCircleImageView getCoachAvatar() {
        return coachAvatar;
    }

    public TextView getTvCoachName() {
        return tvCoachName;
    }

    public TextView getTvRank() {
        return tvRank;
    }

    public TextView getTvCourseType() {
        return tvCourseType;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public MultiLineTagsView getTagsFavourable() {
        return tagsFavourable;
    }

    public TextView getTvCodeRemind() {
        return tvCodeRemind;
    }
}
