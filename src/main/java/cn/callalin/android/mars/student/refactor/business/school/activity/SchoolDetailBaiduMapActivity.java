/*
 * Shows a school's location on a Baidu map and starts route planning in an external map app.
 * onCreate finds the map views, reads the school detail and a coordinate flag from the intent,
 * shows the shuttle-bus row when there are bus images, and posts addMarker to run later. addMarker
 * places a pin, opens an address window and centers the map. Tapping the window picks a start
 * point: the device location, else the located city, else a prompt to locate. launchMapNavigation
 * then builds a route URI for the first installed map app.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.student.refactor.business.comment.model.Image;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils;
import cn.callalin.android.mars.student.refactor.common.utils.MapRouteUtils;
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.quarador.jiakao.android.R;

import city.CityManager;

import app.booking.EventStatistics;

import dialog.MapAppDialogFragment;

import location.CoordinateConverter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 驾校详情百度地图
 */
public class SchoolDetailBaiduMapActivity extends BaseTitleActivity {

    private String address;
    private MapView mapView;
    private BaiduMap baiduMap;
    private RelativeLayout rlSchoolBus;
    private TextView tvPicNum;
    private boolean gcj2cc;//经纬度坐标系是否为gcj
    /**
     * Raw school coordinates copied from the detail. They stay 0.0 when no detail is passed.
     */
    private double longitude;
    private double latitude;
    /**
     * Also read by launchMapNavigation for the route's destination and by setupShuttleBus.
     */
    private JiaXiaoDetail jiaXiaoDetail;

    /**
     * launch and readExtras must use the same keys for the detail and the coordinate flag.
     */
    private static String EXTRA_TIP_INFO = "extra_tip_info";
    private static String EXTRA_LONGITUDE = "extra_longitude";
    private static String EXTRA_LATITUDE = "extra_latitude";
    private static String EXTRA_GCJ2CC = "extra_gcj2cc";
    private static String EXTRA_JIAXIAO_DETAIL = "extra_jiaxiao_detail";


    public static void launch(Context context, JiaXiaoDetail jiaXiaoDetail){
        launch(context, jiaXiaoDetail, false);
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of this screen in the task to the
     * front instead of creating a new one.
     */
    public static void launch(Context context, JiaXiaoDetail jiaXiaoDetail, boolean gcj2cc) {
        Intent intent = new Intent(context, SchoolDetailBaiduMapActivity.class);
        intent.putExtra(EXTRA_GCJ2CC, gcj2cc);
        intent.putExtra(EXTRA_JIAXIAO_DETAIL, jiaXiaoDetail);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "地图定位";
    }

    @Override
    public int getLayoutId() {
        return R.layout.school_address_baidu_map;
    }

    /**
     * Order matters here. initViews must set baiduMap before the posted marker uses it, and
     * readExtras must fill jiaXiaoDetail before initListeners checks it for shuttle buses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        readExtras(getIntent().getExtras());
        initListeners();
        afterViews();
    }

    public void initViews() {
        mapView = (MapView) findViewById(R.id.baidu_mapview);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        rlSchoolBus = (RelativeLayout) findViewById(R.id.rl_school_bus);
        tvPicNum = (TextView) findViewById(R.id.tv_pic_num);
    }

    public void initListeners() {
        setupShuttleBus(jiaXiaoDetail);
    }

    /**
     * With no detail in the bundle, address stays null and both coordinates stay 0.0.
     */
    public void readExtras(Bundle bundle) {
        jiaXiaoDetail = (JiaXiaoDetail) bundle.getSerializable(EXTRA_JIAXIAO_DETAIL);
        if(jiaXiaoDetail!=null){
            address = jiaXiaoDetail.getAddress();
            longitude = jiaXiaoDetail.getLongitude();
            latitude = jiaXiaoDetail.getLatitude();
        }
        gcj2cc = bundle.getBoolean(EXTRA_GCJ2CC, false);
    }

    /**
     * Posting to the decor view delays addMarker until onCreate has returned and the main thread's
     * queue reaches it, so the map is not touched during creation.
     */
    public void afterViews() {
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                addMarker();
            }
        });
    }

    private void addMarker() {
        LatLng latLng;

        // convert takes longitude first while LatLng takes latitude first, so the converted values
        // are reordered when latLng is built.
        if (gcj2cc) {
            CoordinateConverter.Coordinate coordinate = CoordinateConverter.convert(longitude, latitude);
            latLng = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
        } else {
            latLng = new LatLng(latitude, longitude);
        }
        // The decoded icon serves as the marker image and also sets the height of the info window
        // offset.
        Bitmap locationIcon = BitmapFactory.decodeResource(getResources(), R.drawable.jiakao__ic_xuechedizhi_location);
        BitmapDescriptor location = BitmapDescriptorFactory.fromBitmap(locationIcon);
        MarkerOptions option = new MarkerOptions().position(latLng).icon(location);
        baiduMap.addOverlay(option);
        // 地址不为空再显示InfoWindow
        if (StringUtils.isNotEmpty(address)) {
            View layout = ViewUtils.inflate(this, R.layout.mars__baidu_map_info_window);
            TextView titleTextView = (TextView) layout.findViewById(R.id.info_window_title);
            titleTextView.setText(address);
            // The offset is the icon height plus 12 pixels, negated to lift the window above the
            // pin. For example, a 48-pixel icon gives -60.
            int bottomY = locationIcon.getHeight() + 12;
            InfoWindow infoWindow = new InfoWindow(layout, latLng, -bottomY);
            baiduMap.showInfoWindow(infoWindow);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An ActivityNotFoundException from starting the route intent surfaces here
                    // and becomes a toast. When a device location and a detail both exist, the
                    // route starts from the device location; otherwise navigateToMap decides.
                    try {
                        if (CityManager.getInstance().getDeviceLocation() != null && jiaXiaoDetail!=null) {
                            navigateToSchool();
                        } else {
                            navigateToMap();
                        }
                    } catch (ActivityNotFoundException e) {
                        MainThreadUtils.toast("您的手机还未安装地图");
                    }
                }
            });
        }
        // 地图上添加移动动画
        MapStatus.Builder builder = new MapStatus.Builder();
        // Only the target is set, and animateMapStatus then moves the camera onto the pin over 500
        // ms.
        builder.target(latLng);
        MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(builder.build());
        baiduMap.animateMapStatus(status, 500);
    }

    /**
     * Falls back to the last located city as the start point. Without one, the user is asked to
     * locate first.
     */
    private void navigateToMap() {
        if (CityManager.getInstance().getLocatedCity() != null) {// 若已获取当前城市
            navigateFromLastLocation();
        } else {// 若无法获取当前城市
            showMapAppDialog();
        }
    }

    /**
     * Records the dialog being shown. Its button dismisses the dialog, opens
     * LocationSearchActivity and records that tap too; this path starts no route.
     */
    private void showMapAppDialog(){
        EventStatistics.recordEvent("jiaxiao201605", "地图-定位弹窗呼出-驾校详情页");
        final MapAppDialogFragment dialogFragment = new MapAppDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), DialogShowUtils.getClassName(MapAppDialogFragment.class));
        dialogFragment.setCancelable(true);
        dialogFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                LocationSearchActivity.launch(SchoolDetailBaiduMapActivity.this, true);
                EventStatistics.recordEvent("jiaxiao201605", "地图-立即定位-定位弹窗-驾校详情页");
            }
        });
    }

    /**
     * The start point is the located city's coordinates and address.
     */
    private void navigateFromLastLocation() {
        launchMapNavigation(CityManager.getInstance().getLocatedCity().getLatitude(),
                CityManager.getInstance().getLocatedCity().getLongitude(),
                CityManager.getInstance().getLocatedCity().getAddress());
    }

    /**
     * The start point is the device location's coordinates and address. The destination comes from
     * jiaXiaoDetail inside launchMapNavigation.
     */
    private void navigateToSchool() {
        launchMapNavigation(CityManager.getInstance().getDeviceLocation().getLatitude(),
                CityManager.getInstance().getDeviceLocation().getLongitude(),
                CityManager.getInstance().getDeviceLocation().getAddress());
    }

    /**
     * Whichever app passes the first of the three MapRouteUtils install checks wins. Its URI gets
     * the given start point and the school's coordinates and address as the destination. The third
     * builder takes "lat,lng" strings and a "bus" mode, so 31.2 and 121.5 become "31.2,121.5". If
     * no app is found, a toast is shown and nothing starts.
     */
    private void launchMapNavigation(double latitude, double longitude, String address) {
        String targetUrl;
        if (MapRouteUtils.isBaiduMapInstalled()) {
            targetUrl = MapRouteUtils.buildBaiduRouteUri(String.valueOf(latitude),
                    String.valueOf(longitude),
                    address, String.valueOf(jiaXiaoDetail.getLatitude()), String.valueOf(jiaXiaoDetail.getLongitude()),
                    jiaXiaoDetail.getAddress(), jiaXiaoDetail.getCityName(), AppUtils.getAppName());
        } else if (MapRouteUtils.isAutoNaviInstalled()) {
            targetUrl = MapRouteUtils.buildAmapRouteUri(AppUtils.getAppName(),
                    String.valueOf(latitude),
                    String.valueOf(longitude),
                    address, String.valueOf(jiaXiaoDetail.getLatitude()),
                    String.valueOf(jiaXiaoDetail.getLongitude()),
                    jiaXiaoDetail.getAddress());
        } else if (MapRouteUtils.isTencentMapInstalled()) {
            targetUrl = MapRouteUtils.buildQqRouteUri("bus",
                    address,
                    latitude + "," + longitude,
                    jiaXiaoDetail.getAddress(),
                    jiaXiaoDetail.getLatitude() + "," + jiaXiaoDetail.getLongitude(),
                    AppUtils.getAppName());
        }else {
            MainThreadUtils.toast("您的手机还未安装地图应用");
            return;
        }
        // A malformed URI is only logged. An activity that cannot be found propagates to the catch
        // in the info window's click handler.
        try {
            startActivity(Intent.parseUri(targetUrl, 0));
        } catch (URISyntaxException e) {
            Logger.d("Exception", e);
        }
    }

    /**
     * 设置班车路线
     */
    private void setupShuttleBus(JiaXiaoDetail jiaXiaoDetail) {
        // The bus row is shown only when the detail exists and has at least one shuttle-bus image.
        // Otherwise the row keeps whatever visibility the layout gives it.
        if (this.jiaXiaoDetail != null && CollectionUtils.isNotEmpty(jiaXiaoDetail.getShuttleBusList())) {
                showShuttleBusList(this.jiaXiaoDetail.getShuttleBusList());
        }
        }

    /**
     * 班车路线查看按钮
     */
    private void showShuttleBusList(final List<Image> shuttleBusList) {
        // The count label uses Locale.CHINA with the 张 suffix, so three images show "3张".
        rlSchoolBus.setVisibility(View.VISIBLE);
        tvPicNum.setText(String.format(Locale.CHINA, "%d张", shuttleBusList.size()));
        rlSchoolBus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatistics.recordEvent("jiaxiao201605", "地图-班车路线-驾校详情");
                // Each tap records the event, then copies the captured list into a new ArrayList
                // for SchoolBusActivity's launcher.
                ArrayList<Image> list = new ArrayList<>();
                list.addAll(shuttleBusList);
                SchoolBusActivity.Launcher.launch(SchoolDetailBaiduMapActivity.this, list);
            }
        });
    }

    /**
     * mapView.onDestroy runs after the superclass teardown. Any exception it throws is logged as a
     * warning rather than propagated.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            try {
                mapView.onDestroy();
            } catch (Exception e) {
                Logger.w("SchoolMap", null, e);
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "地图";
    }
}
