/*
 * Builds a four-tab school detail panel in which each tab header is paired with one content view
 * added to a shared container, and only the selected tab's content is visible. bind hands the
 * model to fillDetail, which builds the sign-up, coach, field and introduction content in that
 * order, hides it all, selects tab 0 and then wires the click listeners. tabItems and tabContents
 * share the same indexes, so the tab constants must match the header order set in the constructor.
 * selectTab keeps selectedTab in step with what is shown and logs a statistics event on each tab
 * change.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import cn.callalin.android.mars.student.refactor.business.school.model.TrainField;
import cn.callalin.android.mars.student.refactor.business.school.view.CommonTabItemView;
import cn.callalin.android.mars.student.refactor.business.school.view.MarsSchoolDetailNoDataView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailIntroduceView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectContentView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailTabView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import city.CityManager;
import app.booking.EventStatistics;

import java.util.Collections;
import java.util.Comparator;

public class SchoolDetailTabPresenter extends BasePresenter2 {

    /**
     * Index of the coach tab; together with the TAB_ constants it addresses both tabItems and
     * tabContents.
     */
    private static final int COACH = 1;
    /**
     * Must equal the number of headers in tabItems, because the loop that hides content views uses
     * this count.
     */
    private static final int TAB_COUNT = 4;

    private static final int TAB_SIGN_UP = 0;
    private static final int TAB_FIELD = 2;
    private static final int TAB_INTRODUCE = 3;

    /**
     * Index of the visible tab, or -1 before the first selection so that selectTab has no previous
     * tab to reset.
     */
    private int selectedTab = -1;

    private int darkTextColor = 0xFF333333;
    private int grayTextColor = 0xFF666666;

    /**
     * Header views in tab order: sign-up 0, coach 1, field 2, introduction 3.
     */
    private CommonTabItemView[] tabItems;
    /**
     * Content view for each tab index, filled by the add methods; every slot is null until
     * fillDetail runs.
     */
    private View[] tabContents;

    public SchoolDetailTabPresenter(SchoolDetailTabView view) {
        super(view);
        tabItems = new CommonTabItemView[]{
                view.getSignUp(), view.getCoach(), view.getTrainField(), view.getIntroduce()
        };

        tabContents = new View[TAB_COUNT];
    }

    @Override
    public void bind(BaseModel model) {
        // A null model passes the cast and makes fillDetail do nothing; any other model type
        // throws ClassCastException.
        fillDetail((JiaXiaoDetail) model);
    }

    public void fillDetail(JiaXiaoDetail detail) {
        // Each call appends four more views to the container and sets new click listeners;
        // tabContents keeps only the latest views.
        if (detail != null) {
            addSignUp(detail);
            addCoaches(detail);
            addTrainFields(detail);
            addIntroduce(detail);

            // Hides every content view first, so that selectTab(0) leaves only the sign-up content
            // showing.
            for (int i = 0; i < TAB_COUNT; i++) {
                if (tabContents[i] != null) {
                    tabContents[i].setVisibility(View.GONE);
                }
            }

            selectTab(0);

            for (int i = 0, count = tabItems.length; i < count; i++) {
                // Copy of i captured by the listener, so each header selects its own index rather
                // than the loop's final value.
                final int position = i;
                tabItems[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTab(position);
                    }
                });
            }
        }
    }

    /**
     * 简介信息
     */
    private void addIntroduce(JiaXiaoDetail detail) {
        // An empty introduction shows a placeholder; otherwise an IntroducePresenter fills a
        // freshly inflated introduce view.
        if (StringUtils.isEmpty(detail.getIntroduction())) {
            MarsSchoolDetailNoDataView noDataView = createNoDataView(((SchoolDetailTabView) view).getContainer(), "暂无简介信息");
            ((SchoolDetailTabView) view).getContainer().addView(noDataView);
            tabContents[TAB_INTRODUCE] = noDataView;
        } else {
            SchoolDetailIntroduceView introduceView = SchoolDetailIntroduceView.inflate(((SchoolDetailTabView) view).getContainer());
            ((SchoolDetailTabView) view).getContainer().addView(introduceView);
            IntroducePresenter introducePresenter = new IntroducePresenter(introduceView);
            introducePresenter.fillContent(detail);
            tabContents[TAB_INTRODUCE] = introduceView;
        }
    }

    /**
     * Orders train fields by ascending distance: comparing 300 with 1200 gives -900, so the 300
     * field sorts first.
     */
    private class TrainFieldDistanceComparator implements Comparator {
        @Override
        public int compare(Object field, Object anotherField) {
            return compareDistance((TrainField) field, (TrainField) anotherField);
        }

        public int compareDistance(TrainField field, TrainField anotherField) {
            return field.getDistance() - anotherField.getDistance();
        }
    }

    /**
     * 训练场地信息
     */
    private void addTrainFields(JiaXiaoDetail detail) {
        // The placeholder appears only when both the training and exam field counts are zero;
        // either one above zero leads to the field list.
        if (detail.getTrainFieldCount() == 0 && detail.getExamFieldCount() == 0) {
            MarsSchoolDetailNoDataView noDataView = createNoDataView(((SchoolDetailTabView) view).getContainer(), "暂无场地信息");
            ((SchoolDetailTabView) view).getContainer().addView(noDataView);
            tabContents[TAB_FIELD] = noDataView;
        } else {
            // Sorts the model's own list in place, so the nearest field comes first for the
            // presenter and for any other holder of this detail.
            Collections.sort(detail.getTrainFields(), new TrainFieldDistanceComparator());
            // The nearest mark is set only when a device location is known and the sorted list is
            // not empty.
            if (CityManager.getInstance().getDeviceLocation() != null && CollectionUtils.isNotEmpty(detail.getTrainFields())) {
                detail.getTrainFields().get(0).setNearest(true);
            }
            SchoolDetailSelectContentView contentView = SchoolDetailSelectContentView.inflate(((SchoolDetailTabView) view).getContainer());
            ((SchoolDetailTabView) view).getContainer().addView(contentView);
            new TrainFieldPresenter(contentView).fillContent(detail);
            tabContents[TAB_FIELD] = contentView;
        }
    }

    /**
     * 教练信息
     */
    private void addCoaches(JiaXiaoDetail detail) {
        // No ranked coaches means a placeholder; otherwise a CoachPresenter fills the content
        // view.
        if (CollectionUtils.isEmpty(detail.getRankCoachList())) {
            MarsSchoolDetailNoDataView noDataView = createNoDataView(((SchoolDetailTabView) view).getContainer(), "暂无教练信息");
            ((SchoolDetailTabView) view).getContainer().addView(noDataView);
            tabContents[COACH] = noDataView;
        } else {
            SchoolDetailSelectContentView contentView = SchoolDetailSelectContentView.inflate(((SchoolDetailTabView) view).getContainer());
            ((SchoolDetailTabView) view).getContainer().addView(contentView);
            new CoachPresenter(contentView).fillContent(detail);
            tabContents[COACH] = contentView;
        }
    }

    /**
     * 课程报名信息
     */
    private void addSignUp(JiaXiaoDetail detail) {
        // The placeholder is used only when both courses and marketing activities are empty;
        // either list alone is enough for the course list view.
        if (CollectionUtils.isEmpty(detail.getCourses()) && CollectionUtils.isEmpty(detail.getMarketingActivityList())) {
            MarsSchoolDetailNoDataView noDataView = createNoDataView(((SchoolDetailTabView) view).getContainer(), "暂无报名信息");
            ((SchoolDetailTabView) view).getContainer().addView(noDataView);
            tabContents[TAB_SIGN_UP] = noDataView;
        } else {
            SchoolDetailSelectContentView contentView = SchoolDetailSelectContentView.inflate(((SchoolDetailTabView) view).getContainer());
            ((SchoolDetailTabView) view).getContainer().addView(contentView);
            new SchoolCourseListPresenter(contentView).fillContent(detail);
            tabContents[TAB_SIGN_UP] = contentView;
        }
    }

    /**
     * Inflates a placeholder showing the given message; callers add it to the container and store
     * it in tabContents themselves.
     */
    private MarsSchoolDetailNoDataView createNoDataView(ViewGroup parent, String msg) {
        MarsSchoolDetailNoDataView noDataView = MarsSchoolDetailNoDataView.inflateFromParent(parent);
        noDataView.getTvContent().setText(msg);
        return noDataView;
    }

    /**
     * 显示选中的 tab 和相应内容，并记录统计事件
     */
    private void selectTab(int position) {
        // Selecting the tab already shown does nothing, so repeated clicks record no extra event.
        if (position != selectedTab) {
            CommonTabItemView tabItem = tabItems[position];
            tabItem.setSelected(true);
            tabItem.getTv().setTypeface(Typeface.DEFAULT_BOLD);
            tabContents[position].setVisibility(View.VISIBLE);

            // Skipped on the first selection, while selectedTab is still -1. Example: moving from
            // 0 to 2 makes header 2 bold and its content visible, then resets header 0 and hides
            // its content.
            if (selectedTab != -1) {
                tabItems[selectedTab].setSelected(false);
                tabItems[selectedTab].getTv().setTypeface(Typeface.DEFAULT);
                tabContents[selectedTab].setVisibility(View.GONE);
            }

            selectedTab = position;

            // Logs one event under the same event group, with a label naming the selected tab.
            switch (position) {
                case TAB_SIGN_UP:
                    EventStatistics.recordEvent("jiaxiao201605", "报名tab-驾校详情页");
                    break;
                case COACH:
                    EventStatistics.recordEvent("jiaxiao201605", "教练tab-驾校详情页");
                    break;
                case TAB_FIELD:
                    EventStatistics.recordEvent("jiaxiao201605", "场地tab-驾校详情页");
                    break;
                case TAB_INTRODUCE:
                    EventStatistics.recordEvent("jiaxiao201605", "简介tab-驾校详情页");
                    break;
                default:
            }
        }
    }
}
