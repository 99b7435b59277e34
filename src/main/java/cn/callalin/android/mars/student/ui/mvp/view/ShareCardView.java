/*
 * Gives a presenter direct access to the share card's child views, which are looked up by id once
 * the layout is inflated. The card returns itself as the BaseView's view. Every field stays null
 * until onFinishInflate runs, so the card must come from its layout file, not only from a
 * constructor, before anything binds to it. Each getter hands out the same instance every time, so
 * changes a presenter makes to it stay on the card.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * The share card of a school or coach (layout share_card): avatar, name, rating, address, the
 * coach's school line, tags, offers or first course, and the QR code with its remind text.
 */
public class ShareCardView extends LinearLayout implements BaseView {
    /**
     * Like every field below, set only in onFinishInflate and never reassigned.
     */
    private ImageView avatar;
    private TextView tvName;
    private FiveYellowStarView fiveStarView;
    private TextView tvAddress;
    private LinearLayout llSchoolInfo;
    private TextView tvSchoolName;
    private TextView tvStudentNum;
    private MultiLineTagsView tags;
    /**
     * This block collects its own rows in its own onFinishInflate; the card only hands it out.
     */
    private ShareCardFavourableView layoutFavourable;
    private ShareCardCourseView layoutCourse;
    private TextView tvCodeRemind;
    private ImageView ivCode;

    public ShareCardView(Context context) {
        super(context);
    }

    public ShareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Lookups happen here and not in the constructors, because the children are added only
        // during inflation.
        super.onFinishInflate();
        avatar = findViewById(R.id.avatar);
        tvName = findViewById(R.id.tv_card_name);
        fiveStarView = findViewById(R.id.five_star_view);
        tvAddress = findViewById(R.id.tv_address);
        llSchoolInfo = findViewById(R.id.ll_school_info);
        tvSchoolName = findViewById(R.id.tv_school_name);
        tvStudentNum = findViewById(R.id.tv_student_num);
        tags = findViewById(R.id.tags);
        // Inflation finishes child views before their parent, so this block's row lists are
        // already filled when it is found here.
        layoutFavourable = findViewById(R.id.layout_favourable);
        layoutCourse = findViewById(R.id.layout_course);
        tvCodeRemind = findViewById(R.id.tv_code_remind);
        ivCode = findViewById(R.id.iv_code);
    }

    public ImageView getAvatar() {
        return avatar;
    }

    public TextView getTvName() {
        return tvName;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getTvAddress() {
        return tvAddress;
    }

    public LinearLayout getLlSchoolInfo() {
        return llSchoolInfo;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public TextView getTvStudentNum() {
        return tvStudentNum;
    }

    public MultiLineTagsView getTags() {
        return tags;
    }

    public ShareCardFavourableView getLayoutFavourable() {
        return layoutFavourable;
    }

    public ShareCardCourseView getLayoutCourse() {
        return layoutCourse;
    }

    public TextView getTvCodeRemind() {
        return tvCodeRemind;
    }

    public ImageView getIvCode() {
        return ivCode;
    }

    /**
     * Returning this lets framework code that expects a BaseView use the card itself as the root
     * view.
     */
    @Override
    public View getView() {
        return this;
    }
}
