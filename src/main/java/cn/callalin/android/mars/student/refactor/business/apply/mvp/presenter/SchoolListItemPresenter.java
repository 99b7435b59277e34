/*
 * Binds one row of the school list. It takes a BaseListModel that must be a SchoolListModel, pulls
 * its SchoolListItemModel and fills the row's festival image, logo, name, score, certification
 * badge, distance, county, price, first course, marketing activities, tags, passing rate,
 * selection marker, activity badge and recommend comment. Most helpers set both content and
 * visibility in each branch, so rebinding a view to another item leaves little stale state. A row
 * tap first reports the recommend position, then hands the model to the selection listener when
 * the item has a select state, or opens the school detail screen otherwise. The expanded state of
 * the activity list is kept on the item model and toggled by the activity count button.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.view.View;
import android.view.animation.AnimationUtils;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.apply.model.MarketingActivityListModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ListFavourableItemView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListItemView;
import cn.callalin.android.mars.student.refactor.business.festival.Festival;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import selection.SelectionListener;
import app.booking.EventStatistics;

import com.quarador.jiakao.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 驾校列表
 */
public class SchoolListItemPresenter extends BasePresenter2 {

    /**
     * Cap on the labels given to the tags view; with six labels only the first four are shown.
     */
    private static final int MAX_TAG_COUNT = 4;
    /**
     * Event text recorded when a tap opens the detail screen.
     */
    private String sourcePage;
    /**
     * Set through setListener; while null, taps in selection mode do nothing.
     */
    private SelectionListener<BaseListModel> listener;

    public SchoolListItemPresenter(SchoolListItemView schoolListItemView, String sourcePage) {
        super(schoolListItemView);
        this.sourcePage = sourcePage;
    }

    /**
     * A null model, or a model without an item, returns early and leaves the row as it was; a
     * BaseListModel that is not a SchoolListModel fails the cast below.
     */
    public void renderSchoolList(final BaseListModel model) {
        if (model == null) {
            return;
        }
        final SchoolListModel schoolListModel = (SchoolListModel) model;
        final SchoolListItemModel item = schoolListModel.getSchoolListItemModel();
        if (item == null) {
            return;
        }
        ((SchoolListItemView) view).getIvFestival().showFestivalImage(item.getJiaxiaoListActivityImage(), Festival.SCHOOL_LIST);
        ((SchoolListItemView) view).getAvatar().displayImage(item.getLogo(), R.drawable.mars_student__ic_image_loading);
        ((SchoolListItemView) view).getName().setText(item.getName());
        renderScore(item);
        renderCertification(item);
        renderDistance(item);
        renderLocation(item);

        ((SchoolListItemView) view).getPrice().setText(TextFormatUtils.formatPrice(item.getPrice()));

        // Only the first course's name is shown; an empty course list hides the course text.
        if (CollectionUtils.isNotEmpty(item.getCourses())) {
            ((SchoolListItemView) view).getTvCourse().setVisibility(View.VISIBLE);
            ((SchoolListItemView) view).getTvCourse().setText(item.getCourses().get(0).getName());
        } else {
            ((SchoolListItemView) view).getTvCourse().setVisibility(View.GONE);
        }

        renderMarketingActivities(item);

        ((SchoolListItemView) view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is reported before either branch runs, so selection taps are
                // counted too.
                reportRecommendPosition(item);
                // Any non-null select state, DISABLE included, sends the tap to the listener
                // instead of opening the detail screen.
                if (item.getSelectStateModel() != null) {
                    dispatchModelChanged(model);
                } else {
                    openSchoolDetail(v, item, schoolListModel);
                }
            }
        });

        renderTags(item);
        renderPassingRate(item);
        renderSelectState(item);
        // getXuechejie can be null, and the null check comes first so unboxing it cannot throw.
        if (item.getXuechejie() != null && item.getXuechejie()) {
            ((SchoolListItemView) view).getIvActivity().setVisibility(View.VISIBLE);
            ((SchoolListItemView) view).getIvActivity().displayImage(item.getXuechejieIconUrl(), -1);
        } else {
            ((SchoolListItemView) view).getIvActivity().setVisibility(View.GONE);
        }

        // 报名首页 驾校推荐评语
        renderCooperatorComment(item);
    }

    /**
     * The comment shows only when the item is flagged as a detail recommend and the comment text
     * is not empty; every other case hides it.
     */
    private void renderCooperatorComment(SchoolListItemModel item) {
        if (item.isSchoolDetailRecommend()) {
            if (StringUtils.isNotEmpty(item.getCooperatorComment())) {
                ((SchoolListItemView) view).getTvSchoolDesc().setVisibility(View.VISIBLE);
                ((SchoolListItemView) view).getTvSchoolDesc().setText(item.getCooperatorComment());
            } else {
                ((SchoolListItemView) view).getTvSchoolDesc().setVisibility(View.GONE);
            }
        } else {
            ((SchoolListItemView) view).getTvSchoolDesc().setVisibility(View.GONE);
        }
    }

    private void reportRecommendPosition(SchoolListItemModel item) {

        // Only positions 1 to 20 are reported; for position 3 the %d placeholder receives 3, and
        // the school id goes in the str1 field.
        if (item.getRecommendListPosition() > 0 && item.getRecommendListPosition() <= 20) {
            Map<String, Object> map = new HashMap<>();
            map.put("str1", item.getJiaxiaoId());
            EventStatistics.recordEventWithCommon("jiaxiao201605", TextFormatUtils.formatLocalized("位置详情-第%d位-报名首页", item.getRecommendListPosition()), map);
        }
    }

    /**
     * 打开驾校详情
     */
    private void openSchoolDetail(View v, SchoolListItemModel item, SchoolListModel schoolListModel) {

        // The school id is passed as a string together with the list model's from value.
        SchoolDetailActivity.launch(v.getContext(), String.valueOf(item.getJiaxiaoId()), schoolListModel.getFrom());
        EventStatistics.recordEvent("jiaxiao201605", sourcePage);
    }

    /**
     * Does nothing when no listener is set.
     */
    private void dispatchModelChanged(BaseListModel model) {
        if (listener != null) {
            listener.onSelected(model);
        }
    }

    /**
     * DISABLE, a null state and any other value hide the marker; NOT_SELECT and SELECTED show it
     * with the matching selected flag.
     */
    private void renderSelectState(SchoolListItemModel item) {
        if (item.getSelectStateModel() == null) {
            ((SchoolListItemView) view).getTvSelect().setVisibility(View.GONE);
        } else {
            switch (item.getSelectStateModel()) {
                case DISABLE:
                    ((SchoolListItemView) view).getTvSelect().setVisibility(View.GONE);
                    break;
                case NOT_SELECT:
                    ((SchoolListItemView) view).getTvSelect().setSelected(false);
                    ((SchoolListItemView) view).getTvSelect().setVisibility(View.VISIBLE);
                    break;
                case SELECTED:
                    ((SchoolListItemView) view).getTvSelect().setSelected(true);
                    ((SchoolListItemView) view).getTvSelect().setVisibility(View.VISIBLE);
                    break;
                default:
                    ((SchoolListItemView) view).getTvSelect().setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * An empty passing rate hides the text instead of showing a blank.
     */
    private void renderPassingRate(SchoolListItemModel item) {
        if (StringUtils.isEmpty(item.getPassingRate())) {
            ((SchoolListItemView) view).getTvThroughputRate().setVisibility(View.GONE);
        } else {
            ((SchoolListItemView) view).getTvThroughputRate().setVisibility(View.VISIBLE);
            ((SchoolListItemView) view).getTvThroughputRate().setText(item.getPassingRate());
        }

    }

    /**
     * One decimal with Locale.CHINA fixes the decimal point, so a score of 4.56 shows as "4.6分",
     * while the star bar gets the unrounded value.
     */
    private void renderScore(SchoolListItemModel item) {
        ((SchoolListItemView) view).getScore().setText(String.format(Locale.CHINA, "%.1f分", item.getScore()));
        ((SchoolListItemView) view).getScoreStar().setRating(item.getScore());
    }

    /**
     * Only certification status 1 shows the badge; every other value hides it.
     */
    private void renderCertification(SchoolListItemModel item) {
        ((SchoolListItemView) view).getAuthenticate().setVisibility(item.getCertificationStatus() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty formatted distance makes the view INVISIBLE rather than GONE, so its layout space
     * stays, and clears the old text.
     */
    private void renderDistance(SchoolListItemModel item) {
        String distanceString = TextFormatUtils.formatDistance(item.getDistance());
        if (StringUtils.isNotEmpty(distanceString)) {
            ((SchoolListItemView) view).getDistance().setVisibility(View.VISIBLE);
            ((SchoolListItemView) view).getDistance().setText(distanceString);
        } else {
            ((SchoolListItemView) view).getDistance().setVisibility(View.INVISIBLE);
            ((SchoolListItemView) view).getDistance().setText("");
        }
    }

    /**
     * The county name is shown only when it is not empty.
     */
    private void renderLocation(SchoolListItemModel item) {
        if (StringUtils.isNotEmpty(item.getCountyName())) {
            ((SchoolListItemView) view).getLocation().setText(item.getCountyName());
            ((SchoolListItemView) view).getLocation().setVisibility(View.VISIBLE);
        } else {
            ((SchoolListItemView) view).getLocation().setVisibility(View.GONE);
        }
    }

    /**
     * 渲染商家营销活动
     */
    private void renderMarketingActivities(final SchoolListItemModel item) {
        ((SchoolListItemView) view).getLlBottomActivity().removeAllViews();
        ((SchoolListItemView) view).getLlBottomActivity().setVisibility(View.GONE);
        // 商家营销活动
        if (item.getMarketingActivityCount() > 0) {
            ((SchoolListItemView) view).getActivityRl().setVisibility(View.VISIBLE);
            // The count button shows only for two or more activities; a count of 3 gives "3个活动".
            if (item.getMarketingActivityCount() > 1) {
                ((SchoolListItemView) view).getActivityNumTv().setText(TextFormatUtils.formatLocalized("%d个活动", item.getMarketingActivityCount()));
                ((SchoolListItemView) view).getLlActivityNum().setVisibility(View.VISIBLE);
            } else {
                ((SchoolListItemView) view).getLlActivityNum().setVisibility(View.GONE);
            }

            // The first activity goes into the fixed top view, and each later one gets a new item
            // view in the bottom container, which was emptied above so a rebind does not add
            // duplicates.
            if (CollectionUtils.isNotEmpty(item.getMarketingActivityList())) {
                for (int i = 0; i < item.getMarketingActivityList().size(); i++) {
                    MarketingActivityListModel marketingModel = item.getMarketingActivityList().get(i);
                    // Each activity model takes its show-remaining-day flag from the item's
                    // isRecommendList before it is rendered.
                    marketingModel.setShowRemainingDay(item.isRecommendList());
                    if (i == 0) {
                        renderActivityItem(((SchoolListItemView) view).getTopActivity(), marketingModel);
                    } else {
                        ListFavourableItemView listFavourableItemView =
                                ListFavourableItemView.create(((SchoolListItemView) view).getLlBottomActivity());
                        // 14 dp of bottom padding, converted to pixels, separates the added
                        // activity rows.
                        listFavourableItemView.setPadding(0, 0, 0, DensityUtils.dip2px(14.0f));
                        ((SchoolListItemView) view).getLlBottomActivity().addView(listFavourableItemView);
                        renderActivityItem(listFavourableItemView, marketingModel);
                    }
                }
            }
            ((SchoolListItemView) view).getLlActivityNum().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle reads the flag stored on the item model, so every row keeps its
                    // own expanded state.
                    if (item.isShowBottomActivity()) {//当前展开活动列表
                        collapseBottomActivity(item);
                        EventStatistics.recordEvent("jiaxiao201605", "活动抢购-活动收起-报名首页");
                    } else {
                        expandBottomActivity(item);
                        EventStatistics.recordEvent("jiaxiao201605", "活动抢购-活动展开-报名首页");
                    }
                }
            });
        } else {
            ((SchoolListItemView) view).getActivityRl().setVisibility(View.GONE);
        }
    }

    /**
     * Clears the flag, switches the arrow icon back and hides the bottom list.
     */
    private void collapseBottomActivity(SchoolListItemModel item) {
        item.setShowBottomActivity(false);
        ((SchoolListItemView) view).getIvArrow().setImageResource(R.drawable.jiakao_ic_jiantou);
        ((SchoolListItemView) view).getLlBottomActivity().setVisibility(View.GONE);
    }

    /**
     * Sets the flag, starts the spurt_in animation on the bottom list, makes it visible and
     * switches to the collapse arrow.
     */
    private void expandBottomActivity(SchoolListItemModel item) {
        item.setShowBottomActivity(true);
        ((SchoolListItemView) view).getLlBottomActivity().startAnimation(AnimationUtils.loadAnimation(((SchoolListItemView) view).getContext(), R.anim.spurt_in));
        ((SchoolListItemView) view).getLlBottomActivity().setVisibility(View.VISIBLE);
        ((SchoolListItemView) view).getIvArrow().setImageResource(R.drawable.jiakao_ic_jiantou_shouqi);
    }

    /**
     * 标签
     */
    private void renderTags(SchoolListItemModel item) {
        // An empty label list hides the tags view.
        if (CollectionUtils.isNotEmpty(item.getLevel1Labels())) {
            int maxCount = Math.min(item.getLevel1Labels().size(), MAX_TAG_COUNT);
            ((SchoolListItemView) view).getTagsView().setVisibility(View.VISIBLE);
            List<String> tagList = new ArrayList<>();
            for (int i = 0; i < maxCount; i++) {
                // Only each label's detail text is passed to the tags view.
                tagList.add(item.getLevel1Labels().get(i).getLabelDetail());
            }

            ((SchoolListItemView) view).getTagsView().setTagList(tagList);
        } else {
            ((SchoolListItemView) view).getTagsView().setVisibility(View.GONE);
        }
    }

    /**
     * 渲染商家营销活动
     */
    private void renderActivityItem(ListFavourableItemView listFavourableItemView, MarketingActivityListModel activityListModel) {
        // A new presenter is made on each call and is not kept, so it is used only for this one
        // binding.
        ListFavourableItemPresenter itemModel = new ListFavourableItemPresenter(listFavourableItemView);
        itemModel.bindActivity(activityListModel);
    }

    /**
     * The listener receives the whole list model when a row with a select state is tapped.
     */
    public void setListener(SelectionListener<BaseListModel> listener) {
        this.listener = listener;
    }

    @Override
    public void bind(BaseModel baseModel) {
        // Goes through renderSchoolList, so the model must be a SchoolListModel.
        renderSchoolList((BaseListModel) baseModel);
    }
}
