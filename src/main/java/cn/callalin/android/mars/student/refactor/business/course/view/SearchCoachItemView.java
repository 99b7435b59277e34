/*
 * Inflates one row of the coach search results and exposes its nine child views for a presenter to
 * fill; it holds no data and does no binding. Unlike MyBookingCourseItemView, it inflates through
 * ViewUtils rather than InflateUtils.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * One coach of the coach search results: avatar, name with its badges, rating, school and the
 * book button.
 */
public class SearchCoachItemView extends RelativeLayout implements BaseView {
    private CallalinCircleImageView avatar;
    private TextView tvName;
    private TextView tvCanBook;
    /**
     * Named without the iv prefix, so its getter is getGoldCoach, while ivAuthenticate keeps the
     * prefix.
     */
    private ImageView goldCoach;
    private ImageView ivAuthenticate;
    /**
     * The star view and tvScore are set separately, so a presenter must set both for the stars and
     * the number to agree.
     */
    private FiveYellowStarView fiveStarView;
    private TextView tvScore;
    private TextView tvSchoolName;
    /**
     * Exposed for the caller to attach the booking action; this class sets no listener on it.
     */
    private TextView tvBook;

    public SearchCoachItemView(Context context) {
        super(context);
    }

    public SearchCoachItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SearchCoachItemView inflate(ViewGroup parent) {
        // The cast succeeds only if the search_coach_item root is this class; any other root
        // throws ClassCastException.
        return (SearchCoachItemView) ViewUtils.inflateWithParent(parent, R.layout.search_coach_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatar = findViewById(R.id.avatar);
        tvName = findViewById(R.id.tv_name);
        tvCanBook = findViewById(R.id.tv_can_book);
        goldCoach = findViewById(R.id.iv_gold_coach);
        ivAuthenticate = findViewById(R.id.iv_authenticate);
        fiveStarView = findViewById(R.id.five_star_view);
        tvScore = findViewById(R.id.tv_score);
        tvSchoolName = findViewById(R.id.tv_school_name);
        tvBook = findViewById(R.id.tv_book);
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvCanBook() {
        return tvCanBook;
    }

    public ImageView getGoldCoach() {
        return goldCoach;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public TextView getTvBook() {
        return tvBook;
    }

    @Override
    public View getView() {
        return this;
    }
}
