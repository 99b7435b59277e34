/*
 * Lets the user pick a city and one of its schools, then either hands the school back or makes it
 * the user's school. Callers fill a SchoolSelectParams and pass it to start or buildIntent, which
 * copy every field into intent extras. onContentViewCreated reads the extras back with matching
 * defaults, falls back to CityManager's current city, wires the views and loads the school list.
 * loadSchools pages through the server in the background and drops replies for a city the user has
 * since left. A row tap goes to onSchoolPicked, which returns, binds or just closes; confirmCity
 * sets the city without a school. cityCode, cityName and province are the state that all these
 * steps read and that the city picker's reply rewrites.
 */
package com.quarador.jiakao.android.core.driveschool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.common.utils.IntentUtilsKt;
import cn.callalin.android.selectcity.SelectCityStartupActivity;

import city.CityManager;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.core.JiakaoCoreBaseActivity;
import com.quarador.jiakao.android.core.data.SchoolData;
import com.quarador.jiakao.android.system.AppSetting;
import com.quarador.jiakao.android.system.MyApplication;
import com.quarador.jiakao.android.utils.EventTracker;

import task.ApiCallback;
import task.AsyncTaskRunner;

/**
 * 选择城市和驾校: the city (changeable unless the caller forbids it) and the schools of that city.
 * Picking a school either returns it to the caller (selectSchool with a request code) or makes it
 * the user's school: saved in the settings and broadcast as the drive-school change.
 */
public class SelectCityAndDriveSchool extends JiakaoCoreBaseActivity {
    /** The picked school returned to a selectSchool caller. */
    public static final String EXTRA_SCHOOL_DATA = "extra_school_data";
    /**
     * Action and extra key of the broadcast sent when a picked school is bound. Receivers find the
     * SchoolData under EXTRA_CHANGED_SCHOOL_DATA.
     */
    private static final String ACTION_DRIVE_SCHOOL_CHANGED = "com.quarador.jiakao.android.core.ACTION_DRIVE_SCHOOL_CHANGED";
    private static final String EXTRA_CHANGED_SCHOOL_DATA = "com.quarador.jiakao.android.core.EXTRA_SCHOOL_DATA";

    /**
     * Keys that carry each SchoolSelectParams field through the intent. buildIntent writes them
     * and onContentViewCreated reads them, so a key renamed in one place must be renamed in the
     * other.
     */
    private static final String EXTRA_FROM_TYPE = "from_type";
    private static final String EXTRA_BIND_SCHOOL = "bind_school";
    private static final String EXTRA_CAN_SKIP = "can_skip";
    private static final String EXTRA_FROM_INTENT_PAGE = "from_intent_page";
    private static final String EXTRA_ALLOW_SELECT_CITY = "allow_select_city";
    private static final String EXTRA_SCHOOL_NAME = "school_name";
    private static final String EXTRA_NEED_SCHOOL = "need_school";
    private static final String EXTRA_CITY_CODE = "city_code";
    private static final String EXTRA_CITY_NAME = "city_name";
    private static final String EXTRA_PROVINCE = "province";
    private static final String EXTRA_OPTION_ENABLED = "option_enabled";
    private static final String EXTRA_SHOW_CITY_ONLY = "show_city_only";
    private static final String EXTRA_SELECT_SCHOOL = "select_school";

    /**
     * Lets onActivityResult tell the city picker's reply apart from any other result.
     */
    private static final int REQUEST_CITY = 1001;
    /**
     * Page size of the school request. A reply shorter than this ends the paging loop in
     * fetchCitySchools.
     */
    private static final int PAGE_LIMIT = 20;

    /**
     * The shown city. It comes from the intent or CityManager, is replaced by the city picker, and
     * is read by loadSchools, onSchoolPicked and confirmCity.
     */
    private String cityCode;
    private String cityName;
    private String province;
    /**
     * Taken from the intent once in onContentViewCreated. They decide later what a pick does and
     * whether a list is shown.
     */
    private boolean bindSchool;
    private boolean selectSchool;
    private boolean showCityOnly;
    private boolean fromIntentPage;

    private TextView cityView;
    private TextView emptyView;
    private ListView schoolListView;
    /**
     * schools holds the items and the adapter holds their names at the same positions, so a
     * clicked row's position indexes schools directly.
     */
    private final List<SchoolListItemModel> schools = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * Opens the picker. A selectSchool call from an activity is started for its request code, so the
     * school comes back to that activity's onActivityResult; so is a call from the first-entry page, which a
     * bound school ends too (RESULT_OK).
     */
    public static void start(SchoolSelectParams params) {
        Intent intent = buildIntent(params);
        // Starting for a result needs an Activity. A non-Activity context falls through to a plain
        // start, and then the pick cannot come back to the caller.
        if ((params.selectSchool || params.fromIntentPage) && params.context instanceof Activity) {
            ((Activity) params.context).startActivityForResult(intent, params.requestCode);
        } else {
            IntentUtilsKt.startActivityFromContext(params.context, intent);
        }
    }

    /**
     * Every params field becomes an extra, null strings included, so callers that start the
     * activity themselves get the same behaviour as start.
     */
    public static Intent buildIntent(SchoolSelectParams params) {
        Intent intent = new Intent(params.context, SelectCityAndDriveSchool.class);
        intent.putExtra(EXTRA_FROM_TYPE, params.fromType);
        intent.putExtra(EXTRA_BIND_SCHOOL, params.bindSchool);
        intent.putExtra(EXTRA_CAN_SKIP, params.canSkip);
        intent.putExtra(EXTRA_FROM_INTENT_PAGE, params.fromIntentPage);
        intent.putExtra(EXTRA_ALLOW_SELECT_CITY, params.allowSelectCity);
        intent.putExtra(EXTRA_SCHOOL_NAME, params.schoolName);
        intent.putExtra(EXTRA_NEED_SCHOOL, params.needSchool);
        intent.putExtra(EXTRA_CITY_CODE, params.cityCode);
        intent.putExtra(EXTRA_CITY_NAME, params.cityName);
        intent.putExtra(EXTRA_PROVINCE, params.province);
        intent.putExtra(EXTRA_OPTION_ENABLED, params.optionEnabled);
        intent.putExtra(EXTRA_SHOW_CITY_ONLY, params.showCityOnly);
        intent.putExtra(EXTRA_SELECT_SCHOOL, params.selectSchool);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_city_and_drive_school;
    }

    @Override
    public String getStatName() {
        return "选择城市和驾校";
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState, View contentView) {
        Intent intent = getIntent();
        // These defaults match the SchoolSelectParams defaults. An intent not built by buildIntent
        // therefore behaves like default params: bind the school, allow skipping, allow a city
        // change and require a school.
        bindSchool = intent.getBooleanExtra(EXTRA_BIND_SCHOOL, true);
        selectSchool = intent.getBooleanExtra(EXTRA_SELECT_SCHOOL, false);
        showCityOnly = intent.getBooleanExtra(EXTRA_SHOW_CITY_ONLY, false);
        fromIntentPage = intent.getBooleanExtra(EXTRA_FROM_INTENT_PAGE, false);
        boolean canSkip = intent.getBooleanExtra(EXTRA_CAN_SKIP, true);
        boolean optionEnabled = intent.getBooleanExtra(EXTRA_OPTION_ENABLED, true);
        boolean needSchool = intent.getBooleanExtra(EXTRA_NEED_SCHOOL, true);
        boolean allowSelectCity = intent.getBooleanExtra(EXTRA_ALLOW_SELECT_CITY, true);

        cityCode = intent.getStringExtra(EXTRA_CITY_CODE);
        cityName = intent.getStringExtra(EXTRA_CITY_NAME);
        province = intent.getStringExtra(EXTRA_PROVINCE);
        // Without a city from the caller the picker starts in the app's current city.
        if (StringUtils.isEmpty(cityCode)) {
            // All three values come from the current city. A caller that gave a name or province
            // but no code has those replaced as well.
            LocationModel currentCity = CityManager.getInstance().getCurrentCity();
            cityCode = currentCity.getCityCode();
            cityName = currentCity.getCityName();
            province = currentCity.getProvince();
        }

        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        View skipView = findViewById(R.id.tv_skip);
        // Skip shows only when canSkip and optionEnabled are both true. It closes without
        // setResult, so a caller waiting for a result gets RESULT_CANCELED.
        skipView.setVisibility(canSkip && optionEnabled ? View.VISIBLE : View.GONE);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView currentSchoolView = (TextView) findViewById(R.id.tv_current_school);
        String schoolName = intent.getStringExtra(EXTRA_SCHOOL_NAME);
        // The current-school line appears only for a non-empty name, shown after a fixed prefix.
        if (StringUtils.isNotEmpty(schoolName)) {
            currentSchoolView.setVisibility(View.VISIBLE);
            currentSchoolView.setText("当前驾校：" + schoolName);
        } else {
            currentSchoolView.setVisibility(View.GONE);
        }

        cityView = (TextView) findViewById(R.id.tv_city_name);
        cityView.setText(cityName);
        // Without allowSelectCity the city text gets no click listener, so it is shown but cannot
        // be changed.
        if (allowSelectCity) {
            cityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen city comes back to onActivityResult under REQUEST_CITY.
                    startActivityForResult(new Intent(v.getContext(), SelectCityStartupActivity.class), REQUEST_CITY);
                }
            });
        }

        // The city alone is a choice when only the city is asked for, or when no school is needed.
        View confirmCityView = findViewById(R.id.tv_confirm_city);
        confirmCityView.setVisibility(showCityOnly || !needSchool ? View.VISIBLE : View.GONE);
        confirmCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCity();
            }
        });

        emptyView = (TextView) findViewById(R.id.tv_empty);
        schoolListView = (ListView) findViewById(R.id.lv_school);
        // The adapter starts empty and holds only school names. showSchools fills it and schools
        // in the same loop.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        schoolListView.setAdapter(adapter);
        schoolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is valid for schools because both lists are filled and cleared
                // together.
                onSchoolPicked(schools.get(position));
            }
        });
        // In city-only mode no request is made, and both the list and its empty text stay hidden.
        if (showCityOnly) {
            schoolListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            loadSchools();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply from the city picker that carries data counts. A cancel keeps the
        // current city.
        if (requestCode == REQUEST_CITY && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("RESULT_CITY_CODE");
            // An empty code or the city already shown does nothing, so choosing the same city
            // again does not reload the list.
            if (StringUtils.isNotEmpty(code) && !code.equals(cityCode)) {
                cityCode = code;
                cityName = data.getStringExtra("RESULT_CITY_NAME");
                // The city picker names no province; the one given belongs to the old city.
                province = null;
                cityView.setText(cityName);
                // City-only mode just shows the new name and loads nothing.
                if (!showCityOnly) {
                    loadSchools();
                }
            }
        }
    }

    private void loadSchools() {
        // Captured so the request and the later check both use the city from the time of the call.
        // Otherwise they would use whatever cityCode holds when they run: load city A, switch to B
        // before the reply, and the A list is not shown.
        final String requestedCityCode = cityCode;
        AsyncTaskRunner.execute(new ApiCallback<List<SchoolListItemModel>>() {
            @Override
            public List<SchoolListItemModel> request() throws Exception {
                return fetchCitySchools(requestedCityCode);
            }

            @Override
            public void onSuccess(List<SchoolListItemModel> data) {
                // A reply for a city the user has since left is dropped.
                if (!isFinishing() && requestedCityCode.equals(cityCode)) {
                    // The finishing check keeps a late reply from filling the list of a screen
                    // that is closing.
                    showSchools(data);
                }
            }
        });
    }

    /** Every page of the city's school list. */
    private static List<SchoolListItemModel> fetchCitySchools(String cityCode) {
        // Requests page after page in one call and concatenates the results. Any page can end the
        // loop, and the pages already gathered are kept.
        List<SchoolListItemModel> result = new ArrayList<>();
        int page = 1;
        while (true) {
            ApplyHttpHelper.ListRequestModel request = new ApplyHttpHelper.ListRequestModel();
            request.setCityCode(cityCode);
            request.setCourseType("全部");
            request.setName("");
            request.setPage(page);
            request.setLimit(PAGE_LIMIT);
            request.setMarketActivityCode(-1);
            ListSchoolModel model = ApplyHttpHelper.fetchSchoolList(request);
            // A null model or item list ends paging without an error. A failure midway returns the
            // earlier pages, and a failure on page 1 returns an empty list, which shows the empty
            // text.
            if (model == null || model.getItemList() == null) {
                break;
            }
            result.addAll(model.getItemList());
            // A short page is the last one. With PAGE_LIMIT 20, pages of 20, 20 and 7 give 47
            // schools after three requests. A city with exactly 40 schools needs a third request,
            // which returns an empty page and stops the loop.
            if (model.getItemList().size() < PAGE_LIMIT) {
                break;
            }
            page++;
        }
        return result;
    }

    private void showSchools(List<SchoolListItemModel> data) {
        // Both lists are cleared and refilled together so their positions stay aligned. A null
        // list shows the empty text.
        schools.clear();
        adapter.clear();
        if (data != null) {
            for (SchoolListItemModel item : data) {
                schools.add(item);
                adapter.add(item.getName());
            }
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(schools.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onSchoolPicked(SchoolListItemModel item) {
        // The item's own city is used when it has one, else the shown city. The province is always
        // the page's own, which is null after a city change on this screen.
        String schoolCityName = StringUtils.isNotEmpty(item.getCityName()) ? item.getCityName() : cityName;
        String schoolCityCode = StringUtils.isNotEmpty(item.getCityCode()) ? item.getCityCode() : cityCode;
        SchoolData data = new SchoolData(province, schoolCityName, schoolCityCode, item.getName(), item.getCode(),
                item.getJiaxiaoId());
        // selectSchool takes precedence over bindSchool. The school is only returned; nothing is
        // saved or broadcast.
        if (selectSchool) {
            Intent result = new Intent();
            result.putExtra(EXTRA_SCHOOL_DATA, (Parcelable) data);
            setResult(RESULT_OK, result);
        } else if (bindSchool) {
            // Binding saves the school in the app settings, records a statistics event, then
            // broadcasts ACTION_DRIVE_SCHOOL_CHANGED with the SchoolData.
            AppSetting setting = MyApplication.getInstance().getSetting();
            setting.saveSchool(data.getSchoolName(), data.getSchoolCode(), data.getSchoolId(), data.getCityName(),
                    data.getCityCode());
            EventTracker.trackSchoolChange(data);
            Intent intent = new Intent(ACTION_DRIVE_SCHOOL_CHANGED);
            intent.putExtra(EXTRA_CHANGED_SCHOOL_DATA, (Parcelable) data);
            sendBroadcast(intent);
            // Only a first-entry caller gets RESULT_OK. Other callers receive no result.
            if (fromIntentPage) {
                setResult(RESULT_OK);
            }
        }
        // With neither flag set, a pick just closes the screen without saving anything.
        finish();
    }

    /** Makes the shown city the app's current city and closes without a school. */
    private void confirmCity() {
        // province is null here if the city was changed on this screen, since the city picker
        // returns none.
        LocationModel model = new LocationModel();
        model.setCityCode(cityCode);
        model.setCityName(cityName);
        model.setProvince(province);
        CityManager.getInstance().setCurrentCity(model);
        // Finishes without setResult, so a caller waiting for a result gets RESULT_CANCELED.
        finish();
    }

    /**
     * What the picker is opened for. Each setter returns the params, so calls chain.
     */
    public static class SchoolSelectParams {
        /**
         * Defaults match those read in onContentViewCreated. Fields left unset travel as false, 0
         * or null.
         */
        private Context context;
        private int fromType;
        private boolean bindSchool = true;
        private boolean canSkip = true;
        private boolean fromIntentPage;
        private boolean allowSelectCity = true;
        private String schoolName;
        private boolean needSchool = true;
        private String cityCode;
        private String cityName;
        private String province;
        private boolean optionEnabled = true;
        private boolean showCityOnly;
        private boolean selectSchool;
        private int requestCode;

        public SchoolSelectParams setContext(Context context) {
            this.context = context;
            return this;
        }

        public SchoolSelectParams setFromType(int fromType) {
            this.fromType = fromType;
            return this;
        }

        /** Whether a picked school becomes the user's school (default yes). */
        public SchoolSelectParams setBindSchool(boolean bindSchool) {
            this.bindSchool = bindSchool;
            return this;
        }

        /** Whether the 跳过 option shows (default yes). */
        public SchoolSelectParams setCanSkip(boolean canSkip) {
            this.canSkip = canSkip;
            return this;
        }

        /**
         * Marks a first-entry caller. start launches for a result in that case, and binding a
         * school then sets RESULT_OK.
         */
        public SchoolSelectParams setFromIntentPage(boolean fromIntentPage) {
            this.fromIntentPage = fromIntentPage;
            return this;
        }

        /** Whether the city can be changed (default yes). */
        public SchoolSelectParams setAllowSelectCity(boolean allowSelectCity) {
            this.allowSelectCity = allowSelectCity;
            return this;
        }

        /** The user's present school, shown above the list. */
        public SchoolSelectParams schoolName(String schoolName) {
            this.schoolName = schoolName;
            return this;
        }

        /** Whether a school must be picked (default yes); if not, the city alone can be confirmed. */
        public SchoolSelectParams setNeedSchool(boolean needSchool) {
            this.needSchool = needSchool;
            return this;
        }

        /**
         * Sets the starting city together with cityName and province. Without cityCode, all three
         * are replaced by the current city.
         */
        public SchoolSelectParams cityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public SchoolSelectParams cityName(String cityName) {
            this.cityName = cityName;
            return this;
        }

        public SchoolSelectParams province(String province) {
            this.province = province;
            return this;
        }

        /** Whether the title bar's option (跳过) may show (default yes). */
        public SchoolSelectParams setOptionEnabled(boolean optionEnabled) {
            this.optionEnabled = optionEnabled;
            return this;
        }

        /** Only the city is picked, no school list. */
        public SchoolSelectParams showCityOnly(boolean showCityOnly) {
            this.showCityOnly = showCityOnly;
            return this;
        }

        /** The picked school is returned to the caller as EXTRA_SCHOOL_DATA rather than bound. */
        public SchoolSelectParams selectSchool(boolean selectSchool) {
            this.selectSchool = selectSchool;
            return this;
        }

        /**
         * Used only when start launches for a result; it defaults to 0 if never set.
         */
        public SchoolSelectParams requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }
    }
}
