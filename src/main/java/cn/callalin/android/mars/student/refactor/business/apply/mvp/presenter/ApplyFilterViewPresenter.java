/*
 * Drives the apply home screen's strip of four sort tabs and its filter button, and keeps the
 * bold, selected tab in step with the shared select model. A tab tap goes through switchTab. It
 * un-bolds the old tab, stores the new index, toggles the fragment's footprint mode, bolds the new
 * tab and pushes the matching favor into SelectModelHolder.INSTANCE. Changes reported by the
 * holder arrive at onSelectModelChanged, which moves the highlight only when the favor maps to a
 * different tab. The filter button launches ApplyFilterActivity for a result with request code 1,
 * and restoreSelectModel later applies the returned model.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import app.apply.SelectModelHolder;
import app.apply.SelectModelListener;
import app.booking.EventStatistics;
import cn.callalin.android.mars.student.refactor.business.apply.activity.ApplyFilterActivity;
import cn.callalin.android.mars.student.refactor.business.apply.fragment.ApplyHomeFragment;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyFilterView;
import cn.callalin.android.mars.student.refactor.business.school.view.CommonTabItemView;
import cn.callalin.android.mars.student.ui.select.OnItemSelectListener;
import cn.callalin.android.mars.student.ui.select.SelectItemEvent;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import org.jetbrains.annotations.NotNull;

public class ApplyFilterViewPresenter extends BasePresenter2<ApplyFilterView, BaseModel> implements SelectModelListener {
    /**
     * Tab position whose favor is FOOTPRINT in favors; switchTab compares against it to switch the
     * fragment into footprint mode.
     */
    public static final int FOOTPRINT_INDEX = 3;
    /**
     * Index of the currently bold tab. resetPreviousTab reads it, so it must still hold the old
     * index when a tab switch starts.
     */
    private int selectedIndex = 0;
    /**
     * Maps tab position to favor, so this order must match the child order of the classify view.
     */
    private SelectModel.Favor favors[] = new SelectModel.Favor[]{
            SelectModel.Favor.RECOMMEND,
            SelectModel.Favor.NEAR,
            SelectModel.Favor.THROUGHPUT_RATE,
            SelectModel.Favor.FOOTPRINT};

    private ApplyHomeFragment homeFragment;
    private SelectModelHolder selectHolder;

    public ApplyFilterViewPresenter(ApplyFilterView view, ApplyHomeFragment homeFragment) {
        super(view);
        this.homeFragment = homeFragment;
        selectHolder = SelectModelHolder.INSTANCE;
        // From here the holder calls onSelectModelChanged, including for changes this presenter
        // makes itself through setFavor.
        selectHolder.addListener(this);
    }

    @Override
    public void bind(BaseModel model) {
        // Starts with the recommend option selected and bold, which agrees with selectedIndex 0
        // only if that option is child 0.
        view.getClassify().selectItem(view.getOptionRecommend());
        view.getOptionRecommend().getTv().setTypeface(Typeface.DEFAULT_BOLD);
        view.getClassify().setOnItemSelectListener(new OnItemSelectListener() {
            @Override
            public void onItemSelected(SelectItemEvent event) {
                switchTab(event);
            }
        });

        view.getOptionFilter().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatistics.recordEvent("jiaxiao201605", "筛选-报名首页");
                ApplyFilterActivity.launchForResult(homeFragment, selectHolder.getSelectModel(), 1);
            }
        });
    }

    private void switchTab(SelectItemEvent event) {
        // Must run before selectedIndex is overwritten, because it un-bolds whatever tab that
        // field still points at.
        resetPreviousTab();
        selectedIndex = event.getPosition();
        homeFragment.setFootPrintMode(selectedIndex == FOOTPRINT_INDEX);
        highlightTab(event.getPosition());
        // If the holder notifies listeners here, onSelectModelChanged finds i equal to
        // selectedIndex and leaves the tabs as they are.
        selectHolder.setFavor(favors[event.getPosition()]);
    }

    /**
     * Casts the child, so every tab child must be a CommonTabItemView.
     */
    private void highlightTab(int index) {
        ((CommonTabItemView) view.getClassify().getChildAt(index)).getTv().setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void resetPreviousTab() {
        ((CommonTabItemView) view.getClassify().getChildAt(selectedIndex)).getTv().setTypeface(Typeface.DEFAULT);
    }

    public void setFilterSelected(boolean selected) {
        view.getTvFilter().setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        view.getOptionFilter().setSelected(selected);
    }

    public void restoreSelectModel(Intent intent) {
        SelectModel model = (SelectModel) intent.getSerializableExtra("select_model");
        // A missing extra is ignored, and a returned model is taken only when its subject equals
        // the holder's current subject under ==.
        if (model != null && model.getSubject() == selectHolder.getSelectModel().getSubject()) {
            selectHolder.setSelectModel(model);
        }
    }

    @Override
    public void onSelectModelChanged(@NotNull SelectModel m) {
        for (int i = 0; i < favors.length; i++) {
            // The child-count check stops a favor from selecting a tab that has not been added to
            // the strip.
            if (favors[i] == m.getFavor() && i < view.getClassify().getChildCount()) {
                if (i != selectedIndex) {
                    resetPreviousTab();
                    view.getClassify().selectItem(view.getClassify().getChildAt(i));
                    highlightTab(i);
                    selectedIndex = i;
                }
                // Stops at the first match. A favor found in no tab changes nothing.
                break;
            }
        }
    }

    public void setEnableFilter(boolean enableFilter) {
        // Enables or disables only the tab children. The filter button keeps its state.
        for(int i = 0; i < view.getClassify().getChildCount(); i++) {
            view.getClassify().getChildAt(i).setEnabled(enableFilter);
        }
    }
}
