/*
 * Binds one school row of the nationwide ranking. Name, rank display, scale index, logo,
 * certification badge and city all come from the item's SchoolRankingModel. A click opens that
 * school's detail page and records a statistics event. bind only forwards to bindItem, which does
 * the work.
 */
package app.presenter;

import android.view.View;

import app.booking.EventStatistics;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.SchoolRankingItem;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.SchoolRankingModel;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CountrySchoolRankingSchoolView;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.R;

import java.util.Locale;

/**
 * 全国排行榜-驾校条目 presenter
 */
public class CountrySchoolRankingPresenter extends BasePresenter2<CountrySchoolRankingSchoolView, SchoolRankingItem> {

    public CountrySchoolRankingPresenter(CountrySchoolRankingSchoolView view) {
        super(view);
    }

    @Override
    public void bind(final SchoolRankingItem schoolRankingItem) {
        bindItem(schoolRankingItem);
    }

    public void bindItem(SchoolRankingItem schoolRankingItem){
        final SchoolRankingModel schoolRankingModel = schoolRankingItem.getSchoolRankingModel();
        this.view.getSchoolName().setText(schoolRankingModel.getName());

        // Ranks 1 to 3 hide the number and show the icon with its image level equal to the rank,
        // so rank 2 selects level 2. Ranks above 3 show the number as text. A rank of 0 or below
        // hides both.
        if (schoolRankingModel.getRank() >= 1 && schoolRankingModel.getRank() <= 3) {
            this.view.getRank().setVisibility(View.INVISIBLE);
            this.view.getRankIcon().setVisibility(View.VISIBLE);
            this.view.getRankIcon().setImageLevel((int) schoolRankingModel.getRank());
        } else {
            this.view.getRankIcon().setVisibility(View.INVISIBLE);
            if (schoolRankingModel.getRank() > 3) {
                this.view.getRank().setVisibility(View.VISIBLE);
                this.view.getRank().setText(String.valueOf(schoolRankingModel.getRank()));
            } else {
                this.view.getRank().setVisibility(View.GONE);
            }
        }

        if(schoolRankingModel.getIndex() != null){
            // Locale.CHINA keeps the %d formatting the same whatever the device locale is. When
            // the index is null, the text is left unchanged.
            this.view.getTvStudentNum().setText(String.format(Locale.CHINA, "规模指数%d", schoolRankingModel.getIndex().getNationIndex()));
        }

        // This overrides the number set above: rank 612 first gets "612" and then shows "500+".
        // The text view is already visible from the rank > 3 branch.
        if(schoolRankingModel.getRank() > 500){
            this.view.getRank().setText("500+");
        }
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchoolDetailActivity.launch(v.getContext(), String.valueOf(schoolRankingModel.getJiaxiaoId()));
                EventStatistics.recordEvent("jiaxiao201605", "驾校详情-全国排行榜");
            }
        });

        this.view.getLogo().displayImage(schoolRankingModel.getLogo(), R.drawable.jiaxiao__bg_morentu);

        // Only certification status 1 shows the badge; any other value hides it.
        if(schoolRankingModel.getCertificationStatus() == 1){
            this.view.getAuthenticate().setVisibility(View.VISIBLE);
        }else{
            this.view.getAuthenticate().setVisibility(View.GONE);
        }
        this.view.getTvCity().setText(schoolRankingModel.getCityName());
    }
}
