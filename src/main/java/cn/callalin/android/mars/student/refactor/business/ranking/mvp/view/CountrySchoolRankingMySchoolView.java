/*
 * A view that only locates its children: inflate builds country_school_ranking_my_school,
 * onFinishInflate keeps each child by id, and the getters hand them out for filling. Its school
 * part uses the same ids and getter names as CountrySchoolRankingSchoolView, with applyExploreAd
 * and mySchoolLl as the only extras. An id changed in one layout leaves that class's field null,
 * so the shared ids must stay alike for both views to bind.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 全国排行榜顶部：广告位和"我的驾校"的名次
 */
public class CountrySchoolRankingMySchoolView extends LinearLayout implements BaseView {
    /**
     * Built from code, nothing is inflated, so every getter returns null.
     */
    public CountrySchoolRankingMySchoolView(Context context) {
        super(context);
    }

    public CountrySchoolRankingMySchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CountrySchoolRankingMySchoolView inflate(ViewGroup parent) {
        // The layout's root must be this class, or the cast throws ClassCastException.
        return (CountrySchoolRankingMySchoolView) ViewUtils.inflateWithParent(parent, R.layout.country_school_ranking_my_school);
    }

    /**
     * applyExploreAd is a FrameLayout used as a container only; this class puts nothing into it.
     */
    private FrameLayout applyExploreAd;
    private LinearLayout mySchoolLl;
    private TextView schoolName;
    private TextView rank;
    private ImageView rankIcon;
    private TextView tvStudentNum;
    private CallalinImageView logo;
    private ImageView authenticate;
    private TextView tvCity;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A missing id leaves its field null, and a child of a different type throws
        // ClassCastException during inflation.
        applyExploreAd = (FrameLayout) findViewById(R.id.apply_explore_ad);
        mySchoolLl = (LinearLayout) findViewById(R.id.my_school_ll);
        schoolName = (TextView) findViewById(R.id.tv_school_name);
        rank = (TextView) findViewById(R.id.rank);
        rankIcon = (ImageView) findViewById(R.id.rank_icon);
        tvStudentNum = (TextView) findViewById(R.id.tv_student_num);
        logo = (CallalinImageView) findViewById(R.id.logo);
        authenticate = (ImageView) findViewById(R.id.iv_authenticate);
        tvCity = (TextView) findViewById(R.id.tv_city);
    }

    public FrameLayout getApplyExploreAd() {
        return applyExploreAd;
    }

    public LinearLayout getMySchoolLl() {
        return mySchoolLl;
    }

    public TextView getSchoolName() {
        return schoolName;
    }

    public TextView getRank() {
        return rank;
    }

    public ImageView getRankIcon() {
        return rankIcon;
    }

    public TextView getTvStudentNum() {
        return tvStudentNum;
    }

    public CallalinImageView getLogo() {
        return logo;
    }

    public ImageView getAuthenticate() {
        return authenticate;
    }

    public TextView getTvCity() {
        return tvCity;
    }

    /**
     * Returns this, so the view is its own BaseView view.
     */
    @Override
    public View getView() {
        return this;
    }
}
