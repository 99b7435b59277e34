/*
 * Uses the ordinal of each item's ranking type as its view type, with one view type per enum
 * constant. The my-school constant gets the my-school view and presenter. Every other constant
 * shares the plain school view and presenter.
 */
package ranking.adapter;

import android.view.View;
import android.view.ViewGroup;

import adapter.BaseItemAdapter;
import app.presenter.CountrySchoolRankingPresenter;
import app.presenter.MySchoolRankingPresenter;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.SchoolRankingItem;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CountrySchoolRankingMySchoolView;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CountrySchoolRankingSchoolView;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 全国排行榜：第一行是自己的驾校（带广告位），其余每行一所驾校
 */
public class CountryRankAdapter extends BaseItemAdapter<SchoolRankingItem> {

    @Override
    public int getViewTypeCount() {
        // The count equals the number of constants, so every ordinal stays in the range ListView
        // accepts.
        return SchoolRankingItem.SchoolRankingType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Both factory methods compare against COUNTRY_MY_SCHOOL.ordinal(), so reordering the enum
        // keeps them in step with this value.
        return getItem(position).getType().ordinal();
    }

    @Override
    protected BaseView newView(ViewGroup parent, int viewType) {
        if (viewType == SchoolRankingItem.SchoolRankingType.COUNTRY_MY_SCHOOL.ordinal()) {
            return CountrySchoolRankingMySchoolView.inflate(parent);
        }
        // All other types share this layout, yet each keeps its own view type number, so their
        // recycled views aren't shared between types.
        return CountrySchoolRankingSchoolView.inflate(parent);
    }

    @Override
    protected BasePresenter2 newPresenter(View view, int viewType) {
        if (viewType == SchoolRankingItem.SchoolRankingType.COUNTRY_MY_SCHOOL.ordinal()) {
            return new MySchoolRankingPresenter((CountrySchoolRankingMySchoolView) view);
        }
        return new CountrySchoolRankingPresenter((CountrySchoolRankingSchoolView) view);
    }
}
