/*
 * One school row view that only locates its children: inflate builds country_school_ranking_school
 * through ViewUtils.inflateWithParent, onFinishInflate keeps seven children by id, and the getters
 * hand them out for filling. It sets nothing itself. The rank text and the rank icon are separate
 * children, so the code that fills the row decides which one shows.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 全国排行榜的一所驾校：名次（前三名用图标）、校徽、名称、认证、城市、规模指数
 */
public class CountrySchoolRankingSchoolView extends LinearLayout implements BaseView {
    /**
     * Built from code, onFinishInflate never runs and all getters return null.
     */
    public CountrySchoolRankingSchoolView(Context context) {
        super(context);
    }

    public CountrySchoolRankingSchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CountrySchoolRankingSchoolView inflate(ViewGroup parent) {
        // The cast needs the layout's root to be this class.
        return (CountrySchoolRankingSchoolView) ViewUtils.inflateWithParent(parent, R.layout.country_school_ranking_school);
    }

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
        // findViewById gives null for an absent id, which leaves that getter returning null; a
        // child of another type throws ClassCastException during inflation.
        schoolName = (TextView) findViewById(R.id.tv_school_name);
        rank = (TextView) findViewById(R.id.rank);
        rankIcon = (ImageView) findViewById(R.id.rank_icon);
        tvStudentNum = (TextView) findViewById(R.id.tv_student_num);
        logo = (CallalinImageView) findViewById(R.id.logo);
        authenticate = (ImageView) findViewById(R.id.iv_authenticate);
        tvCity = (TextView) findViewById(R.id.tv_city);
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
     * Returns this, so the row needs no wrapper for BaseView.
     */
    @Override
    public View getView() {
        return this;
    }
}
