/*
 * Drives a filter panel for school or coach listings. updateModel stores a working SelectModel,
 * then loads teaching types, labels, preferential activities and counties through JiaxiaoApi
 * inside a runnable given to CallalinConfig.execute. Each result is posted to the main thread,
 * where it becomes rows of selectable text views or label tiles. Selections live in the
 * SelectLayout rows and in the working model's label list; submit writes them back into that
 * model, passes it on, broadcasts it with a clear flag and finishes the activity. updateModel must
 * run before submit or clear can use the working model.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.apply.TrackingHelper;
import app.booking.EventStatistics;
import app.request.JiaxiaoApi;
import city.CityManager;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.apply.model.CountyListModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.PreferentialActivityModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.TeachTypeModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyFilterContentView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.MarsStudentLabelSelectorView;
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils;
import cn.callalin.android.mars.student.refactor.common.widget.SelectLayout;
import cn.callalin.android.mars.student.refactor.common.widget.ValueTextView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.R;

import data.DataUtils;
import json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ApplyFilterPresenter extends BasePresenter2 {
    private static final String KEY_1 = "str1";
    /**
     * Keys of the parameter map that log() sends with its statistics event.
     */
    private static final String KEY_ACTIVITY_NAME = "str2";
    private static final String KEY_TYPE_NAME = "str3";
    private static final String KEY_AREA_NAME = "str4";
    private LayoutInflater inflater;
    private SelectModel selectModel;
    /**
     * View ids of the three text slots in one selector row; fillSelectorRows fills them in order,
     * so a row can never hold more than three items.
     */
    private int[] valueTextIds = new int[]{R.id.value_text1,
            R.id.value_text2, R.id.value_text3};
    /**
     * One SelectLayout per row that fillSelectorRows built for that section; the getters read the
     * current selection from these and resetLayouts clears them.
     */
    private List<SelectLayout> typeLayouts = new ArrayList<>();
    private List<SelectLayout> areaLayouts = new ArrayList<>();
    private List<SelectLayout> activityLayouts = new ArrayList<>();
    private OnFilterSubmitListener submitListener;
    private Activity activity;
    /**
     * Set by clear() and reset to false by any getter that finds a selection, or by a non-empty
     * label list in submit; it travels in the broadcast as "clear_filter".
     */
    private boolean clearFilter = false;
    /**
     * Activities from the last fetch, shared between loadPreferentialActivities, which fills it,
     * and getPreferentialActivity, which maps a selected tag back to its model.
     */
    private List<PreferentialActivityModel> preferentialActivityModels;
    /**
     * Label tiles per row in fillLabels; index 3 lands in row 1, column 1.
     */
    private static final int LABEL_COLUMN_COUNT = 2;
    private View rootView;

    @Override
    public void bind(BaseModel baseModel) {
        // Any model that is not a SelectModel fails this cast with a ClassCastException.
        updateModel((SelectModel) baseModel);
    }

    public ApplyFilterPresenter(ApplyFilterContentView view, Activity activity) {
        super(view);
        this.activity = activity;
        // The inflater comes from the view's context and is reused for every selector row in
        // fillSelectorRows.
        inflater = LayoutInflater.from(view.getContext());
    }

    public void setSubmitListener(OnFilterSubmitListener submitListener) {
        this.submitListener = submitListener;
    }


    /**
     * A null model falls back to the school default from DataUtils, so later steps never see a
     * null filter.
     */
    public void updateModel(SelectModel model) {
        if (model == null) {
            model = DataUtils.createDefault(SelectModel.Subject.SCHOOL);
        }
        ((ApplyFilterContentView) view).setVisibility(View.VISIBLE);
        // selectModel must be assigned before loadOptions, because loadPreferentialActivities and
        // fillLabels read it; loadOptions itself gets the original argument.
        this.selectModel = JsonUtils.convert(model, SelectModel.class);
        // Swallow clicks on the panel background
        ((ApplyFilterContentView) view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ((ApplyFilterContentView) view).getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Starts the loading only after the listeners are set, so the panel can be submitted
        // before any option list arrives; submit then finds no selections and sends the fallback
        // values.
        loadOptions(model);
    }

    private void loadOptions(final SelectModel filterModel) {
        // Every network call below runs inside this runnable, and each loader posts its view work
        // through MainThreadUtils.post rather than touching views here.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                JiaxiaoApi api = new JiaxiaoApi();
                String cityCode = CityManager.getInstance().getCurrentCityCode();
                String cityName = CityManager.getInstance().getCurrentCityName();
                loadTeachTypes(api, cityCode, filterModel);
                // Labels are fetched only for the school subject, so for coaches the label layout
                // keeps whatever visibility it already had.
                if (filterModel.getSubject() == SelectModel.Subject.SCHOOL) {
                    loadLabels(api, cityCode);
                }
                loadPreferentialActivities(api, cityCode);
                // Loaders run one after another, so a slow request delays every later section; a
                // failure in one is caught inside that loader and the rest still run.
                loadCounties(api, cityCode, cityName, filterModel);
            }
        });

    }


    /**
     * Each getter that finds a selection sets clearFilter back to false, so the flag survives only
     * when clear() was called and nothing was chosen afterwards; getAreaCode runs twice here with
     * the same result.
     */
    private void submit() {
        selectModel.setType(SelectModel.Type.createFromValue(getTypeValue()));
        // No selected area, or a selected view without a tag, stores an empty code rather than
        // null.
        selectModel.setAreaCode(getAreaCode() != null ? getAreaCode() : "");
        selectModel.setAreaName(getAreaName());
        selectModel.setPreferentialActivityModel(getPreferentialActivity());
        // A non-empty label list also counts as a choice and cancels a pending clear.
        if (CollectionUtils.isNotEmpty(selectModel.getLabelModels())) {
            clearFilter = false;
        }
        if (submitListener != null) {
            // The listener and the trackers run only when a listener is set; the broadcast below
            // is sent in either case.
            submitListener.onSubmit(JsonUtils.convert(selectModel, SelectModel.class));
            TrackingHelper.trackFavorFilter(selectModel.getFavor());
            TrackingHelper.trackFilterType(selectModel.getType());
        }
        Intent filterIntent = new Intent();
        // The action comes from the model's own from field, so only receivers registered for that
        // value get the result.
        filterIntent.setAction(selectModel.getFrom());
        filterIntent.putExtra("select_model", selectModel);
        filterIntent.putExtra("clear_filter", clearFilter);
        LocalBroadcastManager.getInstance(((ApplyFilterContentView) view).getContext()).sendBroadcast(filterIntent);
        // The activity is finished before log() runs; log reads only selectModel, which stays
        // usable.
        activity.finish();
        log();
    }

    /**
     * Plain holder for one option: value is shown and matched on restore, enable decides whether
     * filterOutDisabled keeps it, and code ends up as the view's tag.
     */
    private class FilterItem {
        private String value;
        private boolean enable;
        private String code;

        public String getValue() {
            return value;
        }

        public FilterItem setValue(String value) {
            this.value = value;
            return this;
        }

        public boolean isEnable() {
            return enable;
        }

        public FilterItem setEnable(boolean enable) {
            this.enable = enable;
            return this;
        }

        public String getCode() {
            return code;
        }

        public FilterItem setCode(String code) {
            this.code = code;
            return this;
        }
    }

    /**
     * Picks the API by subject: SCHOOL and COACH have their own lists, and any other subject uses
     * listCoachPeilianTypes.
     */
    private void loadTeachTypes(final JiaxiaoApi api, final String cityCode, final SelectModel filterModel) {
        TeachTypeModel model = null;
        try {
            if (filterModel.getSubject() == SelectModel.Subject.SCHOOL) {
                model = api.listSchoolTeachTypes(cityCode);
            } else if (filterModel.getSubject() == SelectModel.Subject.COACH) {
                model = api.listCoachTeachTypes(cityCode);
            } else {
                model = api.listCoachPeilianTypes(cityCode);
            }
        } catch (Exception e) {
            // Only for the SPARRING subject does a failed request fall back to a fixed list of
            // three type names; for other subjects model stays null and the section is left as is.
            if (filterModel.getSubject() == SelectModel.Subject.SPARRING){
                model = new TeachTypeModel();
                List<String> fakeTypes = new ArrayList<>();
                fakeTypes.add("科二");
                fakeTypes.add("科三");
                fakeTypes.add("拿本上路");
                model.setItemList(fakeTypes);
            }
            Log.d("Exception", e.toString());
        }
        if (model != null && model.getItemList() != null) {
            final List<String> list = model.getItemList();
            final List<FilterItem> filterItems = new ArrayList<>();
            //List 转 FilterItem 集合
            for (String s : list) {
                FilterItem item = new FilterItem();
                item.setValue(s);
                // Type items are all enabled, so filterOutDisabled keeps every one of them and
                // their tags stay null.
                item.setEnable(true);
                filterItems.add(item);
            }
            MainThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    // An empty list from the API skips this block, leaving the type section's
                    // visibility unchanged.
                    if (!CollectionUtils.isEmpty(filterItems)) {
                        filterOutDisabled(filterItems);
                        if (CollectionUtils.isEmpty(filterItems)) {
                            ((ApplyFilterContentView) view).getTvTitleType().setVisibility(View.GONE);
                            ((ApplyFilterContentView) view).getTypeList().setVisibility(View.GONE);
                        } else {
                            ((ApplyFilterContentView) view).getTvTitleType().setVisibility(View.VISIBLE);
                            ((ApplyFilterContentView) view).getTypeList().setVisibility(View.VISIBLE);
                            // The previously chosen type's value is passed so restoreSelection can
                            // mark it again in the new rows.
                            fillSelectorRows(((ApplyFilterContentView) view).getTypeList(), filterItems, typeLayouts, filterModel.getType().getValue());
                        }
                    }
                }
            });
        }
    }

    /**
     * Counties are requested only for the school subject; for other subjects nothing is fetched
     * and the area section is never touched.
     */
    private void loadCounties(final JiaxiaoApi api, final String cityCode, final String cityName, final SelectModel filterModel) {
        CountyListModel countyListModel = null;
        if (filterModel.getSubject() == SelectModel.Subject.SCHOOL) {
            try {
                countyListModel = api.listCounties(cityCode);
            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }
        }
        if (countyListModel != null && CollectionUtils.isNotEmpty(countyListModel.getItemList())) {
            final List<CountyListModel.CountyItemModel> list = countyListModel.getItemList();
            final List<FilterItem> filterItems = new ArrayList<>();
            for (CountyListModel.CountyItemModel s : list) {
                FilterItem item = new FilterItem();
                item.setValue(s.getCityName());
                // Counties with a count of zero are disabled and later removed; for counties A
                // with 3 and B with 0, only A gets a slot.
                item.setEnable(s.getCount() > 0);
                // The county code becomes the text view's tag, which getAreaCode returns on
                // submit.
                item.setCode(s.getCityCode());
                filterItems.add(item);
            }
            MainThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (!CollectionUtils.isEmpty(filterItems)) {
                        filterOutDisabled(filterItems);
                        // If every county is disabled, the area views keep their current
                        // visibility instead of being hidden.
                        if (CollectionUtils.isEmpty(filterItems)) {
                            //没有数据不显示区域
                        } else {
                            ((ApplyFilterContentView) view).getAreaTitle().setVisibility(View.VISIBLE);
                            ((ApplyFilterContentView) view).getCityName().setVisibility(View.VISIBLE);
                            ((ApplyFilterContentView) view).getCityName().setText(cityName);

                            ((ApplyFilterContentView) view).getAreaList().setVisibility(View.VISIBLE);
                            // The saved area name, not the code, is what restoreSelection matches
                            // against.
                            fillSelectorRows(((ApplyFilterContentView) view).getAreaList(), filterItems, areaLayouts, filterModel.getAreaName());
                        }
                    }
                }
            });
        }
    }

    private void loadPreferentialActivities(final JiaxiaoApi api, String cityCode) {
        try {
            // The second argument is 1 for the school subject and 2 for every other subject; it
            // reads selectModel, so updateModel must have set it.
            preferentialActivityModels = api.listPreferentialActivities(cityCode, selectModel.getSubject() == SelectModel.Subject.SCHOOL ? 1 : 2);
            final List<FilterItem> filterItems = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(preferentialActivityModels)) {
                for (PreferentialActivityModel activityModel : preferentialActivityModels) {
                    // Entries not meant for display are skipped here, so every item that reaches
                    // the list is enabled.
                    if (!activityModel.isDisPlay()) {
                        continue;
                    }
                    FilterItem item = new FilterItem();
                    item.setValue(activityModel.getName());
                    // The numeric code is stored as a string so getPreferentialActivity can
                    // compare it with the tag via String.valueOf.
                    item.setCode(String.valueOf(activityModel.getCode()));
                    item.setEnable(activityModel.isDisPlay());
                    filterItems.add(item);
                }
            }
            MainThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    // Unlike the type and area sections, an empty result actively hides the
                    // activity title and list.
                    if (CollectionUtils.isEmpty(filterItems)) {
                        ((ApplyFilterContentView) view).getTitlePreferentialActivity().setVisibility(View.GONE);
                        ((ApplyFilterContentView) view).getPreferentialActivityList().setVisibility(View.GONE);
                    } else {
                        filterOutDisabled(filterItems);
                        ((ApplyFilterContentView) view).getTitlePreferentialActivity().setVisibility(View.VISIBLE);
                        ((ApplyFilterContentView) view).getPreferentialActivityList().setVisibility(View.VISIBLE);
                        // A saved activity is matched by its name, since restoreSelection compares
                        // display values.
                        String selectedActivity = selectModel.getPreferentialActivityModel() == null ? null
                                : String.valueOf(selectModel.getPreferentialActivityModel().getName());
                        fillSelectorRows(((ApplyFilterContentView) view).getPreferentialActivityList(), filterItems, activityLayouts, selectedActivity);
                    }
                }
            });
        } catch (InternalException | ApiException | HttpException e) {
            Logger.d("Exception", e);
        }
    }

    /**
     * Removes disabled items in place through the iterator, so callers' lists shrink; removing
     * through the list while looping would throw ConcurrentModificationException.
     */
    private void filterOutDisabled(List<FilterItem> filterItems) {
        if (!CollectionUtils.isEmpty(filterItems)) {
            for (Iterator<FilterItem> iterator = filterItems.iterator(); iterator.hasNext(); ) {
                FilterItem fi = iterator.next();
                if (!fi.isEnable()) {
                    iterator.remove();
                }
            }
        }
    }

    private void loadLabels(final JiaxiaoApi api, String cityCode) {
        try {
            // Requested on the loading thread; the list returned here is pruned later on the main
            // thread.
            final List<LabelModel> labels = api.listLabelsByCity(cityCode);
            MainThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (!CollectionUtils.isEmpty(labels)) {
                        // Labels not meant for display are removed before layout, so fillLabels
                        // positions only shown labels without gaps in the grid.
                        for (Iterator<LabelModel> iterator = labels.iterator(); iterator.hasNext(); ) {
                            if (!iterator.next().isDisPlay()) {
                                iterator.remove();
                            }
                        }
                        // An empty list straight from the API leaves the label layout as it is;
                        // only a list that empties after pruning hides it.
                        if (CollectionUtils.isEmpty(labels)) {
                            ((ApplyFilterContentView) view).getLayoutLabel().setVisibility(View.GONE);
                        } else {
                            ((ApplyFilterContentView) view).getLayoutLabel().setVisibility(View.VISIBLE);
                            ApplyFilterPresenter.this.fillLabels(((ApplyFilterContentView) view).getLayoutLabel(), labels, LABEL_COLUMN_COUNT);
                        }
                    }
                }
            });

        } catch (InternalException | ApiException | HttpException e) {
            Logger.d("Exception", e);
        }
    }

    /**
     * Rebuilds one section: old rows and their SelectLayout entries are discarded first, so
     * repeated loads never stack rows or leave stale selections in the shared list.
     */
    private void fillSelectorRows(LinearLayout layoutType, List<FilterItem> list, final List<SelectLayout> selectLayout, final String selectedValue) {
        if (!CollectionUtils.isEmpty(list)) {
            layoutType.removeAllViews();
            selectLayout.clear();
            int columnCount = 3;
            // One selector row per group of up to three items
            for (int start = 0; start < list.size(); start += columnCount) {
                // For seven items the loop yields rows 0–2, 3–5 and 6; the last row's end is
                // clamped to 7 and only its first slot becomes visible.
                int end = start + columnCount <= list.size() ? start + columnCount : list.size();
                FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.mars_student__apply_selector, null);
                selectLayout.add((SelectLayout) frameLayout.findViewById(R.id.layout_type));
                int flag = 0;
                for (int k = start; k < end; k++) {
                    ValueTextView textView = (ValueTextView) frameLayout.findViewById(valueTextIds[flag]);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(list.get(k).getValue());
                    textView.setValue(list.get(k).getValue());
                    textView.setEnabled(list.get(k).isEnable());
                    // The tag carries the item's code, or null for type items that have none.
                    textView.setTag(list.get(k).getCode());
                    flag++;
                }
                layoutType.addView(frameLayout);
            }
            if (CollectionUtils.isNotEmpty(selectLayout)) {
                for (int i = 0; i < selectLayout.size(); i++) {
                    final SelectLayout sl = selectLayout.get(i);
                    // Restores the saved choice in each row; only the row containing the matching
                    // value ends up selected.
                    restoreSelection(selectedValue, sl);
                    final int index = i;
                    // Each row reports its own selection; the handler clears the others so the
                    // whole section behaves as a single choice across rows.
                    sl.setListener(new SelectLayout.OnSelectListener() {
                        @Override
                        public void onSelect(View v) {
                            //单个选
                            for (int i = 0; i < selectLayout.size(); i++) {
                                // The row index is captured as final, so the listener skips its
                                // own row and leaves the new selection in place.
                                if (i != index) {
                                    if (selectLayout.get(i).getCurrentSelectView() != null) {
                                        selectLayout.get(i).getCurrentSelectView().setSelected(false);
                                        selectLayout.get(i).setCurrentSelectView(null);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Places label tiles on a grid by margins inside a RelativeLayout rather than by nested rows.
     */
    private void fillLabels(RelativeLayout layout, List<LabelModel> labelModels, int columnCount) {
        if (!CollectionUtils.isEmpty(labelModels)) {
            layout.removeAllViews();
            final int rowHeight = DisplayUtils.dip2px(57);
            final int columnWidth = DisplayUtils.dip2px(171);
            for (int i = 0; i < labelModels.size(); i++) {
                // Placement uses the raw index i, so a skipped entry would leave an empty cell;
                // loadLabels already removed such entries.
                if (!labelModels.get(i).isDisPlay()) {
                    continue;
                }
                final MarsStudentLabelSelectorView selectorView = MarsStudentLabelSelectorView.inflate(layout);
                // With columnCount 2, index 5 gives row 2 and column 1, so topMargin is 2 × 57dp
                // and leftMargin 171dp, both converted to pixels.
                int top = i / columnCount,
                        left = i % columnCount;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectorView.getLayoutParams();
                params.topMargin = top * rowHeight;
                params.leftMargin = left * columnWidth;
                final LabelModel labelModel = labelModels.get(i);
                selectorView.getTvLabel1().setText(labelModel.getLabelDetail());
                selectorView.getTvLabel1().setValue(labelModel.getLabelDetail());
                // The label value is kept as the tag, while the displayed detail text is the
                // view's value.
                selectorView.getTvLabel1().setTag(labelModel.getLabel());
                selectorView.getIvLabel1().loadImage(labelModel.getIconUrl(), -1);
                selectorView.setEnabled(labelModel.isDisPlay());
                selectorView.getTvLabel1().setEnabled(labelModel.isDisPlay());
                layout.addView(selectorView, params);
                if (CollectionUtils.isNotEmpty(selectModel.getLabelModels())) {
                    for (LabelModel model : selectModel.getLabelModels()) {
                        //选中筛选选项
                        if (model.getLabel() == labelModel.getLabel()) {
                            // Toggling a fresh tile selects it; the saved model is already in the
                            // list, so the list stays unchanged.
                            toggleLabel(selectorView, model);
                            break;
                        }
                    }
                }
                if (labelModel.isDisPlay()) {
                    // Only shown labels react to clicks; each click flips the tile and keeps the
                    // model's label list in step.
                    selectorView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleLabel(selectorView, labelModel);
                        }
                    });
                }
            }
        }
    }

    /**
     * The view state flips first and the list follows it: a label already in the list is removed
     * when deselected, and a missing one is added when selected, so duplicates never appear.
     */
    private void toggleLabel(MarsStudentLabelSelectorView selectorView, LabelModel model) {
        selectorView.setSelected(!selectorView.isSelected());
        if (selectModel != null) {
            // The list is created on first use so a toggle never runs into a null label list.
            if (selectModel.getLabelModels() == null) {
                selectModel.setLabelModels(new ArrayList<LabelModel>());
            }
            List<LabelModel> list = selectModel.getLabelModels();
            int index = indexOfLabel(list, model);
            if (index >= 0 && !selectorView.isSelected()) {
                list.remove(index);
            } else if (index < 0 && selectorView.isSelected()) {
                list.add(model);
            }
        }
    }

    /**
     * Returns the position of the first entry with the same label value, or -1 when absent or when
     * either argument is null.
     */
    private int indexOfLabel(List<LabelModel> list, LabelModel model) {
        if (list != null && model != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getLabel() == model.getLabel()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Visibility of the panel view is the only state read here; updateModel makes it visible and
     * hide() makes it gone.
     */
    public boolean isShow() {
        return ((ApplyFilterContentView) this.view).getVisibility() == View.VISIBLE;
    }

    public void hide() {
        ((ApplyFilterContentView) this.view).setVisibility(View.GONE);
    }

    /**
     * An empty saved value leaves the row's current selection untouched.
     */
    private void restoreSelection(String selectedValue, SelectLayout selectLayout) {
        if (!StringUtils.isEmpty(selectedValue)) {
            // The row's old selection is cleared before searching, so a row without the value ends
            // with nothing selected.
            if (selectLayout.getCurrentSelectView() != null) {
                selectLayout.getCurrentSelectView().setSelected(false);
                selectLayout.setCurrentSelectView(null);
            }
            for (int i = 0; i < selectLayout.getChildCount(); i++) {
                View v = selectLayout.getChildAt(i);
                if (v instanceof ValueTextView) {
                    // Children before the match are deselected; the first match is selected and
                    // the scan stops, so later children keep their state.
                    if (selectedValue.equals(((ValueTextView) v).getValue())) {
                        v.setSelected(true);
                        selectLayout.setCurrentSelectView(v);
                        return;
                    } else {
                        v.setSelected(false);
                    }
                }
            }

        }
    }

    /**
     * Returns the value of the first row with a selection, or a fixed fallback string that submit
     * turns into a type through createFromValue.
     */
    private String getTypeValue() {
        for (SelectLayout selectLayout : typeLayouts) {
            if (selectLayout.getCurrentSelectView() != null) {
                clearFilter = false;
                return ((ValueTextView) selectLayout.getCurrentSelectView()).getValue();
            }
        }
        return "全部";
    }

    private String getAreaCode() {
        for (SelectLayout selectLayout : areaLayouts) {
            // A selected view whose tag is null counts as no area code, though getAreaName still
            // reports its name.
            if (selectLayout.getCurrentSelectView() != null && selectLayout.getCurrentSelectView().getTag() != null) {
                clearFilter = false;
                return selectLayout.getCurrentSelectView().getTag().toString();
            }
        }
        return null;
    }

    /**
     * Same scan as getTypeValue over the area rows, with the same fixed fallback string when
     * nothing is selected.
     */
    private String getAreaName() {
        for (SelectLayout selectLayout : areaLayouts) {
            if (selectLayout.getCurrentSelectView() != null) {
                clearFilter = false;
                return ((ValueTextView) selectLayout.getCurrentSelectView()).getValue();
            }
        }
        return "全部";
    }

    /**
     * Maps the selected view's tag back to a fetched activity by comparing it with each code as a
     * string; no fetch, no selection or no matching code all give null.
     */
    private PreferentialActivityModel getPreferentialActivity() {
        if (preferentialActivityModels != null) {
            for (SelectLayout selectLayout : activityLayouts) {
                if (selectLayout.getCurrentSelectView() != null) {
                    String s = (String) selectLayout.getCurrentSelectView().getTag();
                    for (PreferentialActivityModel activityModel : preferentialActivityModels) {
                        if (String.valueOf(activityModel.getCode()).equals(s)) {
                            clearFilter = false;
                            return activityModel;
                        }
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Clears only the tracked selection of each row; the rows and their items stay in place.
     */
    private void resetLayouts(List<SelectLayout> selectLayouts) {
        for (SelectLayout selectLayout : selectLayouts) {
            if (selectLayout.getCurrentSelectView() != null) {
                selectLayout.getCurrentSelectView().setSelected(false);
                selectLayout.setCurrentSelectView(null);
            }
        }
    }

    /**
     * Clears selections on screen and in the label list but submits nothing; the flag only reaches
     * receivers on the next submit.
     */
    public void clear() {
        clearFilter = true;
        resetLayouts(activityLayouts);
        resetLayouts(typeLayouts);
        resetLayouts(areaLayouts);
        // Label tiles are deselected directly, since they are not tracked by any SelectLayout.
        for (int i = 0; i < ((ApplyFilterContentView) view).getLayoutLabel().getChildCount(); i++) {
            ((ApplyFilterContentView) view).getLayoutLabel().getChildAt(i).setSelected(false);
        }
        if (selectModel != null && selectModel.getLabelModels() != null) {
            selectModel.getLabelModels().clear();
        }
        EventStatistics.recordEvent(new String("jiaxiao201605"), "更多筛选-清空筛选条件");
    }

    /**
     * Receives the result of JsonUtils.convert on the working model, not the model itself.
     */
    interface OnFilterSubmitListener {
        void onSubmit(SelectModel filterModel);
    }

    /**
     * Records one event per selected label, then one combined event with the type name, a fixed
     * area text and, when present, the activity name.
     */
    private void log() {
        Map<String, Object> params = new HashMap<>();
        // Assumes submit has already set the type from createFromValue, so the type is read
        // without a null check.
        params.put(KEY_TYPE_NAME, selectModel.getType().getName());
        params.put(KEY_AREA_NAME, "更多筛选-区域");
        if (CollectionUtils.isNotEmpty(selectModel.getLabelModels())) {
            for (LabelModel model : selectModel.getLabelModels()) {
                EventStatistics.recordEvent(new String("jiaxiao201605"), TextFormatUtils.formatLocalized("更多筛选-%s", model.getLabelDetail()));
            }
        }
        if (selectModel.getPreferentialActivityModel() != null) {
            params.put(KEY_ACTIVITY_NAME, selectModel.getPreferentialActivityModel().getName());
        }
        String s = "报名首页筛选";
        EventStatistics.recordEventWithCommon(new String("jiaxiao201605"), s, params);
    }
}
