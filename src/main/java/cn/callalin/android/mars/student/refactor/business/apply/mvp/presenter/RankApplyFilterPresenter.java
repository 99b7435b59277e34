/*
 * Drives the filter panel in three phases. bind converts the given SelectModel into the object
 * that submit will edit, sets up the order choices and starts loadOptions. loadOptions fetches the
 * type list and, for schools, the county list inside the runnable passed to
 * CallalinConfig.execute. Each result is posted back with MainThreadUtils.post and laid out by
 * fillRows as rows of SelectLayouts kept in typeLayouts and areaLayouts, and submit later reads
 * the selection back out of those rows. bind has to run before submit, because submit writes into
 * the object that bind creates.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.request.JiaxiaoApi;
import city.CityManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.apply.model.CountyListModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.TeachTypeModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.RankApplyFilterContentView;
import cn.callalin.android.mars.student.refactor.common.widget.SelectLayout;
import cn.callalin.android.mars.student.refactor.common.widget.ValueTextView;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.R;

import data.DataUtils;
import json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the ranking filter panel: the order (default or favourable), the licence or
 * sparring types and, for schools, the county of the current city. Submit sends the chosen filter
 * as a local broadcast under the model's from action and closes the page.
 */
public class RankApplyFilterPresenter extends BasePresenter2<RankApplyFilterContentView, SelectModel> {
    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * Its length, three, sets how many choices a row holds; fillRows steps through the values by
     * it.
     */
    private final int[] valueTextIds = new int[]{R.id.value_text1, R.id.value_text2, R.id.value_text3};
    /**
     * One SelectLayout per row, rebuilt by fillRows on the main thread and read when submitting.
     */
    private final List<SelectLayout> typeLayouts = new ArrayList<>();
    private final List<SelectLayout> areaLayouts = new ArrayList<>();
    /**
     * Null until bind runs; submit writes the user's choices into it and sends it.
     */
    private SelectModel selectModel;

    public RankApplyFilterPresenter(RankApplyFilterContentView view, Activity activity) {
        super(view);
        this.activity = activity;
        inflater = LayoutInflater.from(view.getContext());
    }

    /**
     * A null model falls back to the default school filter.
     */
    @Override
    public void bind(SelectModel model) {
        // For example, a null model becomes the default school filter, so the school order label
        // and county loading both apply.
        if (model == null) {
            model = DataUtils.createDefault(SelectModel.Subject.SCHOOL);
        }
        // submit writes into this converted object, while the rest of bind and the loading code
        // read the model that was passed in.
        selectModel = JsonUtils.convert(model, SelectModel.class);
        // Every subject other than SCHOOL, coaches and peilian alike, gets the coach favourable
        // order.
        SelectModel.Favor favourable = model.getSubject() == SelectModel.Subject.SCHOOL
                ? SelectModel.Favor.SCHOOL_FAVOURABLE : SelectModel.Favor.COACH_FAVOURABLE;
        view.getDefaultTv().setValue(SelectModel.Favor.DEFAULT.getValue());
        view.getFavourable().setText(favourable.getName());
        view.getFavourable().setValue(favourable.getValue());
        // With no favor in the model, null is passed, restoreSelection returns at once and neither
        // order choice is selected.
        restoreSelection(model.getFavor() != null ? model.getFavor().getValue() : null, view.getLayoutFavor1());
        view.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        loadOptions(model);
    }

    private void loadOptions(final SelectModel filterModel) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                JiaxiaoApi api = new JiaxiaoApi();
                String cityCode = CityManager.getInstance().getCurrentCityCode();
                String cityName = CityManager.getInstance().getCurrentCityName();
                // Both loads run one after the other in this runnable. A failed type load returns
                // only from loadTypes, so counties still load.
                loadTypes(api, cityCode, filterModel);
                if (filterModel.getSubject() == SelectModel.Subject.SCHOOL) {
                    loadCounties(api, cityCode, cityName, filterModel);
                }
            }
        });
    }

    private void loadTypes(JiaxiaoApi api, String cityCode, final SelectModel filterModel) {
        TeachTypeModel model;
        try {
            // SCHOOL loads school types, COACH loads coach types, and any other subject loads the
            // peilian types.
            if (filterModel.getSubject() == SelectModel.Subject.SCHOOL) {
                model = api.listSchoolTeachTypes(cityCode);
            } else if (filterModel.getSubject() == SelectModel.Subject.COACH) {
                model = api.listCoachTeachTypes(cityCode);
            } else {
                model = api.listCoachPeilianTypes(cityCode);
            }
        } catch (Exception e) {
            Logger.d("Exception", e);
            return;
        }
        // A null or empty answer posts nothing, so the type rows stay as they were.
        if (model == null || CollectionUtils.isEmpty(model.getItemList())) {
            return;
        }
        final List<String> values = model.getItemList();
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // Type choices carry no codes, so their tags are null; the earlier type is
                // restored by its value.
                fillRows(view.getTypeList(), values, null, typeLayouts,
                        filterModel.getType() != null ? filterModel.getType().getValue() : null);
            }
        });
    }

    private void loadCounties(JiaxiaoApi api, String cityCode, final String cityName, final SelectModel filterModel) {
        CountyListModel countyListModel;
        try {
            countyListModel = api.listCounties(cityCode);
        } catch (Exception e) {
            Logger.d("Exception", e);
            return;
        }
        if (countyListModel == null || CollectionUtils.isEmpty(countyListModel.getItemList())) {
            return;
        }
        // Counties without entries are left out.
        final List<String> names = new ArrayList<>();
        // names and codes are filled in step, so index k of one matches index k of the other,
        // which fillRows relies on.
        final List<String> codes = new ArrayList<>();
        for (CountyListModel.CountyItemModel county : countyListModel.getItemList()) {
            // For example, counties A with 3, B with 0 and C with 1 give the names A and C and
            // their two codes.
            if (county.getCount() > 0) {
                names.add(county.getCityName());
                codes.add(county.getCityCode());
            }
        }
        // If every county is empty the area section is not touched, since it is made visible only
        // in the post below.
        if (names.isEmpty()) {
            return;
        }
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                view.getAreaTitle().setVisibility(View.VISIBLE);
                view.getCityName().setVisibility(View.VISIBLE);
                view.getCityName().setText(cityName);
                view.getAreaList().setVisibility(View.VISIBLE);
                fillRows(view.getAreaList(), names, codes, areaLayouts, filterModel.getAreaName());
            }
        });
    }

    /**
     * Rows of up to three texts; all rows of a section act as one single choice. The code, if
     * any, goes into the text's tag.
     */
    private void fillRows(LinearLayout container, List<String> values, List<String> codes,
                          final List<SelectLayout> layouts, String selectedValue) {
        // Old rows and their layouts are removed first, so filling again replaces the rows instead
        // of appending to them.
        container.removeAllViews();
        layouts.clear();
        // For example, seven values give rows starting at 0, 3 and 6. The last row fills only its
        // first text, and its other two are never made visible here.
        for (int start = 0; start < values.size(); start += valueTextIds.length) {
            FrameLayout row = (FrameLayout) inflater.inflate(R.layout.mars_student__apply_selector, container, false);
            SelectLayout selectLayout = (SelectLayout) row.findViewById(R.id.layout_type);
            for (int k = start; k < Math.min(start + valueTextIds.length, values.size()); k++) {
                ValueTextView textView = (ValueTextView) row.findViewById(valueTextIds[k - start]);
                textView.setVisibility(View.VISIBLE);
                textView.setText(values.get(k));
                textView.setValue(values.get(k));
                // When codes is given it has to be at least as long as values, since it is read at
                // the same index.
                textView.setTag(codes != null ? codes.get(k) : null);
            }
            restoreSelection(selectedValue, selectLayout);
            layouts.add(selectLayout);
            container.addView(row);
        }
        // A pick in one row clears the selection in every other row, so across a section only the
        // newest pick stays selected; choice within a row is left to SelectLayout.
        for (final SelectLayout selectLayout : layouts) {
            selectLayout.setListener(new SelectLayout.OnSelectListener() {
                @Override
                public void onSelect(View v) {
                    for (SelectLayout other : layouts) {
                        if (other != selectLayout && other.getCurrentSelectView() != null) {
                            other.getCurrentSelectView().setSelected(false);
                            other.setCurrentSelectView(null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Looks through the layout's direct children for the ValueTextView whose value equals the
     * given one, moves the selection to the first match and stops. A null or empty value, or no
     * match, leaves the layout as it was.
     */
    private void restoreSelection(String selectedValue, SelectLayout selectLayout) {
        if (StringUtils.isEmpty(selectedValue)) {
            return;
        }
        for (int i = 0; i < selectLayout.getChildCount(); i++) {
            View child = selectLayout.getChildAt(i);
            if (child instanceof ValueTextView && selectedValue.equals(((ValueTextView) child).getValue())) {
                if (selectLayout.getCurrentSelectView() != null) {
                    selectLayout.getCurrentSelectView().setSelected(false);
                }
                child.setSelected(true);
                selectLayout.setCurrentSelectView(child);
                return;
            }
        }
    }

    private static View picked(List<SelectLayout> layouts) {
        for (SelectLayout selectLayout : layouts) {
            if (selectLayout.getCurrentSelectView() != null) {
                return selectLayout.getCurrentSelectView();
            }
        }
        return null;
    }

    /**
     * Nothing picked in a section means 全部 (and no area code); an unpicked order keeps the
     * model's order.
     */
    private void submit() {
        // The order is replaced only when a ValueTextView is selected; otherwise the converted
        // model keeps its own order.
        View favor = view.getLayoutFavor1().getCurrentSelectView();
        if (favor instanceof ValueTextView) {
            selectModel.setFavor(SelectModel.Favor.createFromValue(((ValueTextView) favor).getValue()));
        }
        View type = picked(typeLayouts);
        // For example, when no type is picked, 全部 is passed to createFromValue.
        selectModel.setType(SelectModel.Type.createFromValue(type != null ? ((ValueTextView) type).getValue() : "全部"));
        View area = picked(areaLayouts);
        // The code comes from the tag that fillRows set. No area, or an area without a code, gives
        // an empty code.
        selectModel.setAreaCode(area != null && area.getTag() != null ? area.getTag().toString() : "");
        selectModel.setAreaName(area != null ? ((ValueTextView) area).getValue() : "全部");
        Intent filterIntent = new Intent();
        // The action is the model's from string, so only receivers registered for it get the
        // filter, which they read under the select_model key.
        filterIntent.setAction(selectModel.getFrom());
        filterIntent.putExtra("select_model", selectModel);
        LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(filterIntent);
        // LocalBroadcastManager.sendBroadcast delivers later on the main thread, so receivers run
        // after finish has already been called.
        activity.finish();
    }
}
