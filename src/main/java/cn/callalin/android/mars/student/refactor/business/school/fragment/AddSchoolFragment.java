/*
 * Collects the details of a new driving school (phone, area, address, map location, photos), shows
 * them in a RecyclerView and submits them. The arguments or saved state give a school id and name;
 * the id picks the list layout in buildDataList. "0" gives an editable form with a submit button,
 * and "-2" gives a read-only submitted view with the button hidden. Picker screens return area,
 * location and photo results through onActivityResult, which updates the fields and rebuilds the
 * adapter data. A submit click validates the fields, then uploads, submits and stores the record
 * off the main thread, and posts the result back to switch the id to "-2". A local broadcast
 * receiver registered in onCreate reacts to school changes until onDestroy.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StatusBarUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.my.manager.MySchoolManager;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.AddedSchoolInfo;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetailList;
import cn.callalin.android.mars.student.refactor.business.school.model.Location;
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolDetailAddContentPresenter;
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.quarador.jiakao.android.R;
import app.asynclist.BaseFragment2;
import com.quarador.jiakao.android.core.driveschool.SelectCityAndDriveSchool;
import com.quarador.jiakao.android.system.AppSetting;
import com.quarador.jiakao.android.system.MyApplication;
import com.quarador.jiakao.android.utils.EventTracker;

import app.booking.EventStatistics;
import city.CityManager;
import dialog.ExitConfirmDialog;
import app.adapter.school.SchoolDetailAdapter;
import store.AddedSchoolStore;
import submit.SchoolSubmitter;
import upload.ImageUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddSchoolFragment extends BaseFragment2 {

    /**
     * Each request code selects one branch in onActivityResult, so the three values must stay
     * distinct.
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = 1000;
    public static final int REQUEST_CODE_SELECT_AREA = 2000;
    public static final int REQUEST_CODE_SELECT_LOCATION = 3000;

    /**
     * The same keys are used for newInstance arguments and for onSaveInstanceState, so
     * onActivityCreated can read either bundle the same way.
     */
    public static final String SCHOOL_ID_ARG = "jiaxiao_id";
    public static final String SCHOOL_NAME_ARG = "jiaxiao_name";

    private SchoolDetailAdapter schoolDetailAdapter;
    private TextWatcher textWatcher;
    private TextView addSchoolSubmitView;

    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * Stays 0 until the first scroll event that moves the list, then holds the pixel distance over
     * which the toolbar fades in.
     */
    private float scrollThreshold;
    private LinearLayoutManager linearLayoutManager;

    private SchoolDetailAddContentPresenter.Listener photoActionListener;

    private TextView titleView;
    private TextView rightTextView;
    private View toolBarView;
    private RecyclerView recyclerView;

    // 填写的驾校信息
    private String phone;
    private String areaName;
    /**
     * A value of 0 means no area was picked; at submit time only a value above 0 replaces the
     * default id from the app settings.
     */
    private int areaId;
    private String address;
    /**
     * Local file paths from the image picker, or null until an image result arrives; these paths
     * are uploaded at submit time.
     */
    private List<String> photos;

    private String schoolId;
    private String schoolName;
    /**
     * Null until a location result arrives; submit then sends -1 for both longitude and latitude.
     */
    private Location selectedLocation;

    // 处理驾校变化的Receiver
    private SchoolChangeReceiver schoolChangeReceiver;

    /**
     * True from a valid submit click until the posted success or failure runnable resets it, so
     * repeated taps cannot start a second upload.
     */
    private boolean submitting = false;
    /**
     * Set only after a successful submit, so onBackPressed stops asking for confirmation even
     * though the input fields are still filled.
     */
    private boolean schoolSaved = false;

    /**
     * Puts the id and name in the arguments; onActivityCreated reads them only when there is no
     * saved state.
     */
    public static AddSchoolFragment newInstance(String schoolId, String schoolName) {
        AddSchoolFragment addSchoolFragment = new AddSchoolFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SCHOOL_ID_ARG, schoolId);
        bundle.putString(SCHOOL_NAME_ARG, schoolName);
        addSchoolFragment.setArguments(bundle);
        return addSchoolFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch acts only on RESULT_OK, stores the picked value, and rebuilds the adapter
        // data so the form shows it.
        if (requestCode == REQUEST_CODE_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                photos = data.getStringArrayListExtra("image_selected");
                schoolDetailAdapter.setData(buildDataList(schoolId));
            }
        } else if (requestCode == REQUEST_CODE_SELECT_AREA) {
            if (resultCode == Activity.RESULT_OK) {
                areaId = data.getIntExtra("extra_area_id", 0);
                areaName = data.getStringExtra("extra_area_name");
                schoolDetailAdapter.setData(buildDataList(schoolId));
            }
        } else if (requestCode == REQUEST_CODE_SELECT_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                // The location also fills the address field, so a map pick on its own satisfies
                // the area-needs-address check in the submit handler.
                if (data.getExtras() != null) {
                    selectedLocation = Location.from((PoiInfo) data.getParcelableExtra("location_search_result"));
                    address = selectedLocation.getAddress();
                    schoolDetailAdapter.setData(buildDataList(schoolId));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is created even without a context, because onDestroy passes it to
        // unregisterReceiver under the same context check.
        schoolChangeReceiver = new SchoolChangeReceiver();
        if(getContext() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.quarador.jiakao.android.core.ACTION_CHANGE_SCHOOL_SUCCESS");
            intentFilter.addAction("com.quarador.jiakao.android.core.ACTION_DRIVE_SCHOOL_CHANGED_FOR_REMOTE_CALL");
            intentFilter.addAction("cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(schoolChangeReceiver, intentFilter);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        toolBarView = findViewById(R.id.tool_bar_view);
        titleView = (TextView) findViewById(android.support.v4.R.id.title);
        rightTextView = (TextView) findViewById(cn.callalin.android.saturn.R.id.right_text);
        addSchoolSubmitView = (TextView) findViewById(R.id.add_school_submit);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state wins over the arguments. When both are null, no data, adapter or click
        // listeners are set up at all.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            schoolId = savedInstanceState.getString(SCHOOL_ID_ARG);
            schoolName = savedInstanceState.getString(SCHOOL_NAME_ARG);
            initData();
            initListener();
        }
    }

    /**
     * Builds the photo, scroll and text listeners, attaches the layout manager and creates the
     * adapter. The adapter receives textWatcher and photoActionListener, so both must exist before
     * it is built.
     */
    private void initData() {
        adjustTopMargin();
        // Relayouts the back button so the top margin changed by adjustTopMargin takes effect.
        findViewById(R.id.top_back).requestLayout();

        photoActionListener = new SchoolDetailAddContentPresenter.Listener() {
            @Override
            public void removePhoto(int position) {
                // The bounds check ignores removal requests for positions that are no longer in
                // the list, and requests made while photos is null.
                if (CollectionUtils.isNotEmpty(photos) && position < photos.size()) {
                    photos.remove(position);
                }
            }
        };

        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Skips only the case where the threshold is still unset and there is no vertical
                // movement. Any later event with dy of 0 still recomputes the alpha.
                if (!(scrollThreshold == 0 && dy == 0)) {
                    if (scrollThreshold == 0) {
                        // For example, if 270 dp is 810 px and the title bottom is at 150 px, the
                        // threshold is 660 px.
                        scrollThreshold = EventTracker.dpToPx(270f) - titleView.getBottom();
                    }
                    int offset = recyclerView.computeVerticalScrollOffset();
                    float alpha;

                    // Once the first item has scrolled out of view, the toolbar is fully opaque.
                    // Otherwise alpha is offset over threshold, so an offset of 330 px with a 660
                    // px threshold gives 0.5, and 800 px caps at 1.
                    if (linearLayoutManager.findFirstVisibleItemPosition() > 0) {
                        alpha = 1f;
                    } else {
                        alpha = Math.min((float) offset / scrollThreshold, 1);
                    }

                    toolBarView.setAlpha(alpha);
                    titleView.setAlpha(alpha);
                    rightTextView.setAlpha(alpha);

                    // Any scroll away from the top switches to dark text and the dark back icon
                    // and hides the shadow. At the top the bar returns to white text with full
                    // alpha, so the title stays readable.
                    if(offset > 0){
                        findViewById(R.id.shadow_view).setVisibility(View.GONE);
                        ((ImageView) findViewById(R.id.top_back)).setImageResource(cn.callalin.android.pay.R.drawable.core__title_bar_back_icon);
                        titleView.setTextColor(Color.parseColor("#000000"));
                        rightTextView.setTextColor(Color.parseColor("#000000"));
                    }else{
                        findViewById(R.id.shadow_view).setVisibility(View.VISIBLE);
                        ((ImageView) findViewById(R.id.top_back)).setImageResource(R.drawable.core__title_bar_back_icon_baise);
                        titleView.setTextColor(Color.parseColor("#ffffff"));
                        rightTextView.setTextColor(Color.parseColor("#ffffff"));
                        titleView.setAlpha(1);
                        rightTextView.setAlpha(1);
                    }
                }
            }
        };

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores every edit, so phone always holds the current text of the field and is
                // read by validation, hasUnsavedInput and the submit call.
                phone = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        recyclerView.addOnScrollListener(onScrollListener);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        schoolDetailAdapter = new SchoolDetailAdapter(this, textWatcher, photoActionListener);
        // The first list comes from the starting id. An id other than "0" or "-2" gives an empty
        // list.
        schoolDetailAdapter.setData(buildDataList(schoolId));
        recyclerView.setAdapter(schoolDetailAdapter);
    }

    /**
     * Puts the status bar height into the back button's top margin only on KitKat and later. Older
     * versions keep the layout's margin.
     */
    public void adjustTopMargin() {
        // 4.4以下，不支持沉浸式效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ImageView) findViewById(R.id.top_back)).getLayoutParams();
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight();
        }
    }

    private void initListener() {
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(cn.callalin.android.saturn.R.id.right_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the city and school selector preset with the current city and the school
                // name from the app settings.
                AppSetting appSetting = MyApplication.getInstance().getSetting();
                // 获取当前城市
                LocationModel currentCity = CityManager.getInstance().getCurrentCity();
                SelectCityAndDriveSchool.SchoolSelectParams schoolSelectParams = new SelectCityAndDriveSchool.SchoolSelectParams();
                schoolSelectParams.setContext(v.getContext())
                        .schoolName(appSetting.getSchoolName())
                        .showCityOnly(false)
                        .cityCode(currentCity.getCityCode())
                        .cityName(currentCity.getCityName())
                        .province(currentCity.getProvince());
                SelectCityAndDriveSchool.start(schoolSelectParams);
            }
        });

        addSchoolSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a submit is in flight, a tap only records a statistics event.
                if (submitting) {
                    EventStatistics.onEvent("jiaxiao201605", "完善驾校信息-已提交");
                    return;
                }
                // Rejects the submit only when all four inputs are empty. Any single filled field
                // is enough to pass this check.
                if (StringUtils.isEmpty(phone)
                        && StringUtils.isEmpty(areaName)
                        && StringUtils.isEmpty(address)
                        && CollectionUtils.isEmpty(photos)) {
                    MainThreadUtils.toast("您还没有填写任何信息");
                    return;
                }

                // 手机号不可以是非纯数字，超过11位
                if (StringUtils.isNotEmpty(phone)) {
                    if (phone.length() > 11) {
                        MainThreadUtils.toast("请输入正确的手机号");
                        return;
                    }

                    try {
                        Long.parseLong(phone);
                    } catch (Exception e) {
                        MainThreadUtils.toast("请输入正确的手机号");
                        return;
                    }
                }

                // 异常处理：填写了区域，但是没有填写详细地址
                if (StringUtils.isNotEmpty(areaName) && StringUtils.isEmpty(address)) {
                    MainThreadUtils.toast("请输入详细地址");
                    return;
                }

                // The flag is set before the background work is queued, so a second tap in between
                // is already blocked.
                submitting = true;
                EventStatistics.onEvent("jiaxiao201605", "完善驾校信息-提交");
                submitSchool();
            }
        });
    }

    /**
     * 添加驾校
     */
    public void submitSchool() {
        // Runs the upload and submit through CallalinConfig.execute, and posts every UI change
        // back with MainThreadUtils.post. Photos are uploaded one by one in list order, and the
        // first exception from an upload, the submit or the store skips all later steps and goes
        // to the catch block.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // -1 marks a submission without a map location.
                    double longitude = selectedLocation != null ? selectedLocation.getLongitude() : -1;
                    double latitude = selectedLocation != null ? selectedLocation.getLatitude() : -1;

                    SchoolSubmitter schoolSubmitter = new SchoolSubmitter();

                    List<String> photoUrls = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(photos)) {
                        for (String photo : photos) {
                            photoUrls.add(ImageUploader.getInstance().upload(new File(photo)).getUrl());
                        }
                    }

                    // 如果用户选择了区域，ID是此次选择的区域，否则取默认区域ID
                    String defaultSchoolId = areaId > 0
                            ? String.valueOf(areaId)
                            : MyApplication.getInstance().getSetting().getDefaultSchoolId();

                    AppSetting appSetting = MyApplication.getInstance().getSetting();
                    // The id is the picked area when areaId is above 0, for example 310104 becomes
                    // "310104". Otherwise it is the default id from the settings.
                    schoolSubmitter.submit(schoolName, defaultSchoolId, phone, address, longitude, latitude, photoUrls);

                    // 保存
                    AddedSchoolInfo result = new AddedSchoolInfo();
                    result.setCityName(appSetting.getCityName());
                    result.setAreaName(areaName);
                    result.setAddress(address);
                    result.setPhone(phone);
                    result.setPhoto(photos);
                    // The stored record keeps the local photo paths, while the server received the
                    // uploaded URLs. It is written only after submit returned without an
                    // exception.
                    AddedSchoolStore.save(AddedSchoolInfo.toJSONString(result));

                    // 提交成功
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // Success sets the saved school id to -2 and the local id to "-2". The
                            // rebuilt list then shows the submitted view and hides the submit
                            // button, and schoolSaved stops the exit prompt.
                            appSetting.setSchoolId(-2L);
                            appSetting.save();
                            schoolId = "-2";
                            MainThreadUtils.toast("提交成功");
                            submitting = false;
                            EventStatistics.onEvent("jiaxiao201605", "新建我的驾校-提交");
                            schoolDetailAdapter.setData(buildDataList(schoolId));
                            MySchoolManager.INSTANCE.refresh();
                            schoolSaved = true;
                        }
                    });
                } catch (Exception e) {
                    // A failure leaves the fields and schoolId unchanged and only clears the flag,
                    // so the user can tap submit again.
                    Log.d("Exception", e.toString());
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            MainThreadUtils.toast("提交失败");
                            submitting = false;
                        }
                    });
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__custom_school_detail;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
    }

    @Override
    public String getStatName() {
        return "驾校详情";
    }

    /**
     * Keeps the current id, which is "-2" after a successful submit, so a recreated fragment shows
     * the submitted view.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SCHOOL_ID_ARG, schoolId);
        outState.putString(SCHOOL_NAME_ARG, schoolName);
    }

    /**
     * Returns a header plus a content row for "-2" (read-only) or "0" (editable with the current
     * photos, area and address), and an empty list for any other id. It also sets the submit
     * button visibility to match.
     */
    private List<JiaXiaoDetailList> buildDataList(String id) {
        List<JiaXiaoDetailList> dataList = new ArrayList<>();
        if (id.equals("-2")) {
            JiaXiaoDetailList jiaXiao = new JiaXiaoDetailList();
            jiaXiao.setSchoolName(schoolName);
            jiaXiao.setType(JiaXiaoDetailList.JiaXiaoDetailType.ADD_SCHOOL_HEADER);
            dataList.add(jiaXiao);

            JiaXiaoDetailList jiaXiao2 = new JiaXiaoDetailList();
            jiaXiao2.setType(JiaXiaoDetailList.JiaXiaoDetailType.ADDED_SCHOOL_CONTENT);
            dataList.add(jiaXiao2);

            addSchoolSubmitView.setVisibility(View.GONE);
        }

        if (id.equals("0")) {
            JiaXiaoDetailList jiaXiao = new JiaXiaoDetailList();
            jiaXiao.setSchoolName(schoolName);
            jiaXiao.setType(JiaXiaoDetailList.JiaXiaoDetailType.ADD_SCHOOL_HEADER);
            dataList.add(jiaXiao);

            JiaXiaoDetailList jiaXiao2 = new JiaXiaoDetailList();
            jiaXiao2.setPhotos(photos);
            jiaXiao2.setAreaName(areaName);
            jiaXiao2.setAddress(address);
            jiaXiao2.setType(JiaXiaoDetailList.JiaXiaoDetailType.ADD_SCHOOL_CONTENT);
            dataList.add(jiaXiao2);
            addSchoolSubmitView.setVisibility(View.VISIBLE);
        }
        return dataList;
    }

    /**
     * Mirrors the registration in onCreate under the same context check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(schoolChangeReceiver);
        }
    }

    /**
     * Asks for confirmation only when some input is filled and nothing has been submitted yet.
     * Otherwise it finishes the host activity directly.
     */
    public void onBackPressed() {
        if (hasUnsavedInput() && !schoolSaved) {
            showExitDialog();
        } else {
            finishActivity();
        }
    }

    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private boolean hasUnsavedInput() {
        return CollectionUtils.isNotEmpty(photos) || StringUtils.isNotEmpty(areaName) || StringUtils.isNotEmpty(address) || StringUtils.isNotEmpty(phone);
    }

    /**
     * Confirming in the dialog finishes the activity. Cancelling just dismisses the dialog and
     * keeps the input.
     */
    private void showExitDialog() {
        ExitConfirmDialog exitConfirmDialog = new ExitConfirmDialog();
        exitConfirmDialog.show(getFragmentManager(), DialogShowUtils.getClassName(ExitConfirmDialog.class));
        exitConfirmDialog.setCancelable(true);
        exitConfirmDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
    }

    /**
     * Only the two school-change actions carry a new school. The bind-coach action falls to the
     * default branch, which only rebuilds the list from the current id.
     */
    private class SchoolChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            String action = intent.getAction();

            switch (action) {
                case "com.quarador.jiakao.android.core.ACTION_CHANGE_SCHOOL_SUCCESS":
                case "com.quarador.jiakao.android.core.ACTION_DRIVE_SCHOOL_CHANGED_FOR_REMOTE_CALL":
                    handleSchoolChange(intent);
                    break;

                default:
                    schoolDetailAdapter.setData(buildDataList(schoolId));
                    break;
            }
        }

        /**
         * schoolId takes the new value even when it is -1 (the default when the extra is missing).
         * switchSchool runs only for ids above 0, -2 or 0.
         */
        private void handleSchoolChange(Intent intent) {
            long newSchoolId = intent.getLongExtra("extra_remote_extra_school_id", -1L);
            schoolName = intent.getStringExtra("extra_remote_extra_school_name");
            schoolId = String.valueOf(newSchoolId);
            if (newSchoolId > 0 || newSchoolId == -2 || newSchoolId == 0) {
                switchSchool(newSchoolId);
            }
        }

        /**
         * Saves the new school name in settings first. A positive id is handed to a
         * SchoolDetailActivity host to load that school; -2 or 0 clears photos, area and address
         * and rebuilds the list here.
         */
        private void switchSchool(long newSchoolId) {
            AppSetting appSetting = MyApplication.getInstance().getSetting();
            appSetting.setSchoolName(schoolName);
            appSetting.save();
            if (newSchoolId > 0) {
                if (getActivity() != null && getActivity() instanceof SchoolDetailActivity) {
                    ((SchoolDetailActivity) getActivity()).loadFragment(schoolId, schoolName);
                }
            } else {
                photos = null;
                areaName = null;
                address = null;
                schoolDetailAdapter.setData(buildDataList(schoolId));
            }
            EventStatistics.onEvent("jiaxiao201605", "我的驾校详情页-切换驾校");
        }
    }
}
