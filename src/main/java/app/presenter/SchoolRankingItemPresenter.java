/*
 * Binds one school row of a ranking list from a SchoolListItemModel. bindSchoolItem fills the
 * logo, name, certification badge, star rating, score, price, distance, festival image and
 * cooperator comment, and makes the row open the school detail page. showRank uses the item's
 * current sort type to pick which index text and which rank number to show, then showRankBadge
 * draws the rank.
 */
package app.presenter;

import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.business.festival.Festival;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.SchoolRankingItemView;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.R;

/**
 * 驾校排行列表条目
 */
public class SchoolRankingItemPresenter extends BasePresenter2<SchoolRankingItemView, SchoolListItemModel> {
    public SchoolRankingItemPresenter(SchoolRankingItemView view) {
        super(view);
    }

    @Override
    public void bind(SchoolListItemModel model) {
        this.bindSchoolItem(model);
    }


    public void bindSchoolItem(final SchoolListItemModel item) {
        // A null model returns without touching the view, so the row keeps whatever content it had
        // before.
        if (item != null) {
            showRank(item);
            this.view.getLogo().displayImage(item.getLogo(), R.drawable.jiaxiao__bg_morentu);
            this.view.getTvSchoolName().setText(item.getName());
            this.view.getIvAuthenticate().setVisibility(item.getCertificationStatus() == 1 ? View.VISIBLE : View.GONE);
            this.view.getFiveStarView().setRating(item.getScore());
            // The score appears both as stars and as text with one decimal place.
            this.view.getTvScore().setText(TextFormatUtils.formatLocalized("%.1f分", item.getScore()));
            showPrice(item);
            showDistance(item);
            this.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail page is launched with this presenter's view context and the
                    // school id as a string.
                    SchoolDetailActivity.launch(SchoolRankingItemPresenter.this.view.getContext(), String.valueOf(item.getJiaxiaoId()));
                }
            });

            this.view.getIvFestival().showFestivalImage(item.getJiaxiaoListActivityImage(), Festival.SCHOOL_LIST);

            // The comment line is shown only for a non-empty cooperator comment and is explicitly
            // hidden otherwise.
            if (StringUtils.isNotEmpty(item.getCooperatorComment())){
                this.view.getTvSchoolDesc().setText(item.getCooperatorComment());
                this.view.getTvSchoolDesc().setVisibility(View.VISIBLE);
            }else{
                this.view.getTvSchoolDesc().setVisibility(View.GONE);
            }
        }
    }

    private void showDistance(SchoolListItemModel item) {
        String formatDistance = TextFormatUtils.formatDistance(item.getDistance());
        // When the formatted distance is empty, the distance field is hidden entirely.
        if (StringUtils.isNotEmpty(formatDistance)) {
            this.view.getTvDistance().setVisibility(View.VISIBLE);
            this.view.getTvDistance().setText(formatDistance);
        } else {
            this.view.getTvDistance().setVisibility(View.GONE);
        }
    }

    private void showPrice(SchoolListItemModel item) {
        // Without courses the field shows only the formatted price. Otherwise it shows the price,
        // a space, then the first course's name.
        if (!CollectionUtils.isNotEmpty(item.getCourses())) {
            this.view.getTvPriceAndCourse().setText(TextFormatUtils.formatPrice(item.getPrice()));
        } else {
            String courseName = item.getCourses().get(0).getName();
            this.view.getTvPriceAndCourse().setText(TextFormatUtils.formatLocalized("%s %s", TextFormatUtils.formatPrice(item.getPrice()), courseName));
        }
    }

    private void showRank(SchoolListItemModel item) {
        // Starts from the city rank; only the passing-rate sort replaces it with the passing-rate
        // rank number before the badge is drawn.
        int rank = item.getCityRank();
        if (item.getIndex() != null) {
            int currentSortType = item.getCurrentSortType();
            // 按排序类型显示蹿升/口碑/通过率/规模指数
            if (currentSortType == IndexType.School.INCREASE.getSortType()) {
                int index = item.getIndex().getCityIncreaseIndex();
                showIndex(index, TextFormatUtils.formatLocalized("蹿升指数%d", index));
            } else if (currentSortType == IndexType.School.RECENT_KOUBEI.getSortType()) {
                int index = item.getIndex().getCityRecentScoreIndex();
                showIndex(index, TextFormatUtils.formatLocalized("口碑指数%d", index));
            } else if (currentSortType == IndexType.School.PASSING_RATE.getSortType()) {
                rank = item.getPassingRateRankNum();
                // The passing rate is shown as given, with no index check, and hidden when empty.
                if (StringUtils.isNotEmpty(item.getPassingRateNum())) {
                    this.view.getTvRate().setVisibility(View.VISIBLE);
                    this.view.getTvRate().setText(item.getPassingRateNum());
                } else {
                    this.view.getTvRate().setVisibility(View.GONE);
                }
            } else {
                // Any sort type not matched above falls back to the city index.
                int index = item.getIndex().getCityIndex();
                showIndex(index, TextFormatUtils.formatLocalized("规模指数%d", index));
            }
        } else {
            // With no index data no rate text is shown, but the badge still uses the city rank.
            this.view.getTvRate().setVisibility(View.GONE);
        }

        showRankBadge(rank);
    }


    private void showIndex(int index, String text) {
        // Only a positive index is shown: an increase index of 0 hides the text even under the
        // increase sort.
        if (index > 0) {
            this.view.getTvRate().setVisibility(View.VISIBLE);
            this.view.getTvRate().setText(text);
        } else {
            this.view.getTvRate().setVisibility(View.GONE);
        }
    }

    private void showRankBadge(int rank) {
        // Ranks 1 to 3 use the icon, with its image level set to the rank. Above 3 the number is
        // written as text. At 0 or below the number is gone and the icon stays invisible, so it
        // still takes up its space.
        if (rank >= 1 && rank <= 3) {
            this.view.getRank().setVisibility(View.INVISIBLE);
            this.view.getRankIcon().setVisibility(View.VISIBLE);
            this.view.getRankIcon().setImageLevel(rank);
        } else {
            this.view.getRankIcon().setVisibility(View.INVISIBLE);
            if (rank > 3) {
                this.view.getRank().setVisibility(View.VISIBLE);
                this.view.getRank().setText(String.valueOf(rank));
            } else {
                this.view.getRank().setVisibility(View.GONE);
            }
        }
    }

}
