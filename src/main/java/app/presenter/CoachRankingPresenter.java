/*
 * Fills one coach row of a ranking list. bind casts the incoming model and passes it to
 * bindCoachModel, which sets text, visibility and images on the CoachRankingItemView held in the
 * inherited view field. It then hands off to helpers for distance, rank, tags and marketing
 * activities. The rank helpers choose the shown rank and score line from the item's current index
 * type. The marketing helper puts the first activity in a fixed top slot and the rest in a hidden
 * list that the activity-count strip toggles, keeping the open/closed flag on the CoachItemModel.
 * Row clicks open the coach detail screen and record a statistics event tagged with the
 * constructor's sourceTag.
 */
package app.presenter;

import android.view.View;
import android.view.animation.AnimationUtils;

import app.booking.EventStatistics;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.MarketingActivityListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.CoachListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ListFavourableItemPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ListFavourableItemView;
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity;
import cn.callalin.android.mars.student.refactor.business.coach.model.GiftRewardRankModel;
import cn.callalin.android.mars.student.refactor.business.festival.Festival;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CoachRankingItemView;
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CoachRankingPresenter extends BasePresenter2 {
    /**
     * Upper bound on how many labels renderTags reads from the model. With 6 labels only the first
     * 4 are considered, and empty names among those are dropped, so fewer than 4 tags can appear.
     */
    private static final int MAX_LABELS = 4;

    /**
     * Appended to the detail-click statistics event, so a sourceTag of X records 教练详情-X.
     */
    private String sourceTag;

    @Override
    public void bind(BaseModel baseModel) {
        // bind accepts only BaseListModel instances, and bindCoachModel further casts to
        // CoachListModel, so any other model type throws ClassCastException here.
        bindCoachModel((BaseListModel) baseModel);
    }

    public CoachRankingPresenter(CoachRankingItemView coachRankingItemView, String sourceTag) {
        super(coachRankingItemView);
        this.sourceTag = sourceTag;
    }

    /**
     * A null model is ignored and no view is changed. Otherwise every widget in the row is set
     * from the coach item, so values from an earlier bind of a reused row are overwritten.
     */
    public void bindCoachModel(BaseListModel model) {
        if (model != null) {
            final CoachItemModel coachItem = ((CoachListModel) model).getCoachItemModel();

            // 可预约状态
            ((CoachRankingItemView) view).getTvCanOrder().setVisibility(coachItem.isBookCourseSuccess() ? View.VISIBLE : View.GONE);

            ((CoachRankingItemView) view).getName().setText(coachItem.getName());

            renderDistance(coachItem);

            // 价格
            ((CoachRankingItemView) view).getTvAll().setText(TextFormatUtils.formatPrice(coachItem.getPrice()));

            // 驾校
            ((CoachRankingItemView) view).getTvSchool().setText(coachItem.getJiaxiaoName());

            renderRank(coachItem);

            // 显示星级
            ((CoachRankingItemView) view).getFiveStarView().setRating(coachItem.getScore());

            ((CoachRankingItemView) view).getLogo().loadImage(coachItem.getAvatar(), R.drawable.mars__default_avatar);

            // 显示评分
            ((CoachRankingItemView) view).getScore().setText(String.format(Locale.CHINA, "%.1f分", coachItem.getScore()));

            // 是否显示认证的标志
            if (coachItem.getCertificationStatus() == 1) {
                ((CoachRankingItemView) view).getAuthenticate().setVisibility(View.VISIBLE);
            } else {
                ((CoachRankingItemView) view).getAuthenticate().setVisibility(View.GONE);
            }

            // 是否显示金教练
            ((CoachRankingItemView) view).getGoldCoachSign().setVisibility(coachItem.getGoldCoach() == 1 ? View.VISIBLE : View.GONE);

            // 点击
            ((CoachRankingItemView) view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items marked as coming from a ranking open the detail screen through
                    // launchFromRank with a fixed source string; all others use the plain launch.
                    if (coachItem.isFromRank()) {
                        CoachDetailActivity.launchFromRank(((CoachRankingItemView) view).getContext(), coachItem.getCoachId(), "JKBD_COACH_RANK");
                    } else {
                        CoachDetailActivity.launch(((CoachRankingItemView) view).getContext(), coachItem.getCoachId());
                    }

                    // Recorded after launching, on every click, whichever launch path was taken.
                    EventStatistics.recordEvent("jiaxiao201605",
                            String.format(Locale.CHINA, "教练详情-%s", sourceTag));
                }
            });

            // 学车节活动标识
            if (coachItem.getXuechejie() != null && coachItem.getXuechejie()) {
                ((CoachRankingItemView) view).getIvActivity().setVisibility(View.VISIBLE);
                ((CoachRankingItemView) view).getIvActivity().loadImage(coachItem.getXuechejieIconUrl(), -1);
            } else {
                ((CoachRankingItemView) view).getIvActivity().setVisibility(View.GONE);
            }

            // 绑定标签
            renderTags(coachItem);

            // 营销活动
            renderMarketingActivities(coachItem);

            // 设置教练列表节日图片
            ((CoachRankingItemView) view).getIvFestival().showFestivalImage(coachItem.getCoachListActivityImage(), Festival.COACH_LIST);
        }
    }

    /**
     * Hides the whole rank block when the index type is zero or negative. Otherwise the score line
     * text and the rank number depend on which IndexType.Coach sort type matches. Only GIFT takes
     * its rank from the gift reward model; every other type keeps the city rank.
     */
    private void renderRank(CoachItemModel coachItem) {
        int indexType = coachItem.getCurrentIndexType();
        if (indexType <= 0) {
            ((CoachRankingItemView) view).getRlRank().setVisibility(View.GONE);
            return;
        }

        // Default rank for all index types; the GIFT branch replaces it below.
        int showRank = coachItem.getCityRankNum();
        ((CoachRankingItemView) view).getRlRank().setVisibility(View.VISIBLE);

        // For SCORE the int cast truncates the task score, so 87.9 shows as 综合分87.
        if (indexType == IndexType.Coach.SCORE.getSortType()) {
            ((CoachRankingItemView) view).getTvAllScore().setText(TextFormatUtils.formatLocalized("综合分%d", (int) coachItem.getTaskScore()));
        } else if (indexType == IndexType.Coach.GIFT.getSortType()) {
            GiftRewardRankModel giftRewardRank = coachItem.getGiftRewardRank();
            // Without a gift reward model the rank becomes 0, which renderRankBadge treats as no
            // rank and hides both badge views.
            showRank = giftRewardRank != null ? giftRewardRank.getRankNum() : 0;
            // A normal score of zero or less leaves the score text as it was.
            if (giftRewardRank != null && giftRewardRank.getNormalScore() > 0) {
                ((CoachRankingItemView) view).getTvAllScore().setText(TextFormatUtils.formatLocalized("欢迎指数%d", giftRewardRank.getNormalScore()));
            }
        } else if (indexType == IndexType.Coach.HOT.getSortType()) {
            // HOT and FASHION read different fields of the same index object; a null index leaves
            // the score text unchanged.
            if (coachItem.getIndex() != null) {
                ((CoachRankingItemView) view).getTvAllScore().setText(TextFormatUtils.formatLocalized("热门指数%d", coachItem.getIndex().getHotCityIndex()));
            }
        } else if (indexType == IndexType.Coach.FASHION.getSortType()) {
            if (coachItem.getIndex() != null) {
                ((CoachRankingItemView) view).getTvAllScore().setText(TextFormatUtils.formatLocalized("时尚指数%d", coachItem.getIndex().getFashionCityIndex()));
            }
        }

        renderRankBadge(showRank);
    }

    /**
     * Ranks 1 to 3 show the icon, with the drawable level set to the rank. Rank 4 and above shows
     * the number as text, e.g. 12 shows "12". Zero or negative hides the number with GONE and the
     * icon with INVISIBLE, so the icon still keeps its space.
     */
    private void renderRankBadge(int rank) {
        if (rank >= 1 && rank <= 3) {
            ((CoachRankingItemView) view).getRank().setVisibility(View.INVISIBLE);
            ((CoachRankingItemView) view).getRankIcon().setVisibility(View.VISIBLE);
            ((CoachRankingItemView) view).getRankIcon().setImageLevel(rank);
        } else if (rank > 0) {
            ((CoachRankingItemView) view).getRank().setVisibility(View.VISIBLE);
            ((CoachRankingItemView) view).getRankIcon().setVisibility(View.INVISIBLE);
            ((CoachRankingItemView) view).getRank().setText(String.valueOf(rank));
        } else {
            ((CoachRankingItemView) view).getRank().setVisibility(View.GONE);
            ((CoachRankingItemView) view).getRankIcon().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null result from formatDistance hides the distance view. Any non-null string is shown as
     * is.
     */
    private void renderDistance(CoachItemModel coachItem) {
        // 距离
        final String distance = TextFormatUtils.formatDistance(coachItem.getDistance());
        if (distance != null) {
            ((CoachRankingItemView) view).getTvDistance().setVisibility(View.VISIBLE);
            ((CoachRankingItemView) view).getTvDistance().setText(distance);
        } else {
            ((CoachRankingItemView) view).getTvDistance().setVisibility(View.GONE);
        }
    }

    /**
     * Clears and hides the bottom container first, so a reused row drops item views added for an
     * earlier coach. The first activity binds into the fixed top view. Each later one gets a newly
     * created item view appended to the bottom container. The count strip shows for two or more
     * activities: a count of 3 shows 3个活动, while a count of 1 shows only the top view.
     */
    private void renderMarketingActivities(final CoachItemModel coachModel) {
        // 首个活动与更多活动
        ((CoachRankingItemView) view).getLlBottomActivity().removeAllViews();
        ((CoachRankingItemView) view).getLlBottomActivity().setVisibility(View.GONE);
        // Visibility follows getMarketingActivityCount, while the binding loop below follows the
        // size of getMarketingActivityList; the two are read separately.
        if (coachModel.getMarketingActivityCount() > 0) {
            ((CoachRankingItemView) view).getTopActivity().setVisibility(View.VISIBLE);
            ((CoachRankingItemView) view).getLlActivityNum().setVisibility(View.VISIBLE);
            if (coachModel.getMarketingActivityCount() > 1) {
                ((CoachRankingItemView) view).getActivityNumTv().setText(TextFormatUtils
                        .formatLocalized("%d个活动", coachModel.getMarketingActivityCount()));
                ((CoachRankingItemView) view).getLlActivityNum().setVisibility(View.VISIBLE);
            } else {
                ((CoachRankingItemView) view).getLlActivityNum().setVisibility(View.GONE);
            }
        } else {
            ((CoachRankingItemView) view).getTopActivity().setVisibility(View.GONE);
            ((CoachRankingItemView) view).getLlActivityNum().setVisibility(View.GONE);
        }
        if (CollectionUtils.isNotEmpty(coachModel.getMarketingActivityList())) {
            for (int i = 0; i < coachModel.getMarketingActivityList().size(); i++) {
                MarketingActivityListModel marketingModel = coachModel.getMarketingActivityList().get(i);
                // Set on each model before binding, so every item view is bound with the
                // remaining-day display on.
                marketingModel.setShowRemainingDay(true);
                if (i == 0) {
                    bindActivity(((CoachRankingItemView) view).getTopActivity(), marketingModel);
                } else {
                    ListFavourableItemView favourableItemView = ListFavourableItemView.create(((CoachRankingItemView) view).getLlBottomActivity());
                    // 14dp of bottom padding separates stacked bottom items; converted to pixels
                    // for the current screen density.
                    favourableItemView.setPadding(0, 0, 0, DisplayUtils.dip2px(14f));
                    ((CoachRankingItemView) view).getLlBottomActivity().addView(favourableItemView);
                    bindActivity(favourableItemView, marketingModel);
                }
            }
        }

        ((CoachRankingItemView) view).getLlActivityNum().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag on the coach model decides the direction of each click. Collapse and
                // expand update it, so successive clicks alternate.
                if (coachModel.isShowBottomActivity()) {
                    collapseBottomActivity(coachModel);
                    EventStatistics.recordEvent("jiaxiao201605", "活动抢购-活动收起-教练排行");
                } else {
                    expandBottomActivity(coachModel);
                    EventStatistics.recordEvent("jiaxiao201605", "活动抢购-活动展开-教练排行");
                }
            }
        });
    }

    /**
     * Creates a new ListFavourableItemPresenter for each activity, with true as its second
     * argument, and keeps no reference to it.
     */
    private void bindActivity(ListFavourableItemView listFavourableItemView, MarketingActivityListModel model) {
        ListFavourableItemPresenter presenter = new ListFavourableItemPresenter(listFavourableItemView, true);
        presenter.bindActivity(model);
    }

    private void collapseBottomActivity(CoachItemModel coachModel) {
        // Cleared before the views change, so the next click on the count strip expands again.
        coachModel.setShowBottomActivity(false);
        ((CoachRankingItemView) view).getIvArrow().setImageResource(R.drawable.jiakao_ic_jiantou);
        ((CoachRankingItemView) view).getLlBottomActivity().setVisibility(View.GONE);
    }

    private void expandBottomActivity(CoachItemModel coachModel) {
        // Set first, then the spurt_in animation starts before the container is made visible and
        // the arrow switches to its collapse image.
        coachModel.setShowBottomActivity(true);
        ((CoachRankingItemView) view).getLlBottomActivity().startAnimation(AnimationUtils.loadAnimation(((CoachRankingItemView) view).getContext(), R.anim.spurt_in));
        ((CoachRankingItemView) view).getLlBottomActivity().setVisibility(View.VISIBLE);
        ((CoachRankingItemView) view).getIvArrow().setImageResource(R.drawable.jiakao_ic_jiantou_shouqi);
    }

    private void renderTags(CoachItemModel coachModel) {
        if (CollectionUtils.isNotEmpty(coachModel.getLabels())) {
            // Caps the loop at MAX_LABELS: 2 labels read 2, 9 labels read 4.
            int labelNum = Math.min(coachModel.getLabels().size(), MAX_LABELS);
            ((CoachRankingItemView) view).getTagsView().setVisibility(View.VISIBLE);
            List<String> tags = new ArrayList<>();
            for (int i = 0; i < labelNum; i++) {
                String labelContent = coachModel.getLabels().get(i).getName();
                if (StringUtils.isNotEmpty(labelContent)) {
                    tags.add(labelContent);
                }
            }
            ((CoachRankingItemView) view).getTagsView().setTagList(tags);
        } else {
            ((CoachRankingItemView) view).getTagsView().setVisibility(View.GONE);
        }
    }
}
