/*
 * Drives SimpleBannerWeatherView by picking a city code and fetching its weather on a background
 * task through CallalinConfig.execute. It then posts the rendering back to the main thread. The
 * city code comes from the code saved in CityHelper, else from a location lookup, else from a
 * location permission request. Attach and detach toggle the shared isDestroyed flag, which every
 * background path checks before touching the view. They also register and unregister a local
 * broadcast receiver that reloads the weather when a city is selected. onResume notices a newly
 * granted location permission, broadcasts the located city name and starts a load.
 */
package cn.callalin.android.qichetoutiao.lib.news.localcity.weather;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import permissionlistener.GuideConfirmListener;
import permissionlistener.PermissionResultListener;
import location.CityInfo;
import location.CityLocator;
import permissionguide.PermissionGuideDialogs;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.permission.model.PermissionGuideModel;
import cn.callalin.android.core.permission.model.PermissionModel;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.permission.mvp.PermissionItemModel;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.news.localcity.CityHelper;
import cn.callalin.android.qichetoutiao.lib.news.localcity.LocalCityWeatherFragment;
import cn.callalin.android.qichetoutiao.lib.news.localcity.SelectCityProxyActivity;
import cn.callalin.android.qichetoutiao.lib.news.localcity.SelectCityResult;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import java.util.ArrayList;
import java.util.List;

public class WeatherBannerPresenter extends BasePresenter2 {
    /**
     * Action of the local broadcast that carries the located city name, sent from onResume.
     */
    public static String actionLocalCityName = "ACTION_LOCAL_CITY_NAME";
    /**
     * Extra key under which that broadcast stores the city name.
     */
    public static String keyLocalCityName = "KEY_LOCAL_CITY_NAME";

    /**
     * Fragment that onResume tells to hide its empty-city view and to run its first load.
     */
    private LocalCityWeatherFragment cityView;
    /**
     * Records that location permission has been seen, so onResume locates only once per grant. The
     * request callback sets it false on denial, which lets a later onResume try again.
     */
    private boolean locationGranted;

    public WeatherBannerPresenter(SimpleBannerWeatherView view, LocalCityWeatherFragment cityView) {
        super(view);
        this.cityView = cityView;
    }

    @Override
    protected boolean needToListenAttachState() {
        return true;
    }

    /**
     * Detaching unregisters the receiver and raises isDestroyed, so background work still in
     * flight drops its UI updates.
     */
    @Override
    protected void onViewDetachedFromWindow(View view) {
        super.onViewDetachedFromWindow(view);
        unregisterCityReceiver();
        isDestroyed = true;
    }

    /**
     * Reattaching registers the receiver again and clears the flag, so a reused view resumes
     * receiving results.
     */
    @Override
    protected void onViewAttachedToWindow(View view) {
        super.onViewAttachedToWindow(view);
        register();
        isDestroyed = false;
    }

    /**
     * Shared between worker threads and main-thread posts. It is checked right before any view
     * access that happens after asynchronous work.
     */
    private boolean isDestroyed = false;
    /**
     * Ignores other actions, a missing result and an unsuccessful result. Otherwise it loads
     * weather for the chosen city code.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.android.qichetoutiao.select_city_result".equals(intent.getAction())) {
                SelectCityResult result = (SelectCityResult) intent.getSerializableExtra("__select_city_key__");
                if (result == null || !result.success) {
                    return;
                }
                loadWeather(result.cityCode);
            }
        }
    };

    private void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.qichetoutiao.select_city_result");
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, intentFilter);
    }

    private void unregisterCityReceiver() {
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver);
    }

    /**
     * Any model that is not a WeatherEntity throws ClassCastException here. A null model passes
     * through, and showWeather ignores it.
     */
    @Override
    public void bind(BaseModel model) {
        WeatherEntity weatherEntity = (WeatherEntity) model;
        showWeather(weatherEntity);
    }

    /**
     * Runs its body only when no grant has been seen yet and the permission is now held, for
     * example after the user enables it in settings. The flag is set before the task is queued so
     * that repeated resumes do not start extra locates.
     */
    public void onResume() {
        if (!locationGranted && PermissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationGranted = true;
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed) {
                        return;
                    }
                    CityInfo cityInfo = CityLocator.locate(10000L);
                    if (cityInfo != null) {
                        Intent intent = new Intent(actionLocalCityName);
                        String cityName = cityInfo.getCityName();
                        if (StringUtils.isNotEmpty(cityName)) {
                            // Removes the "市" character before broadcasting, e.g. "北京市" becomes
                            // "北京". Nothing is broadcast when the name is empty.
                            cityName = cityName.replace("市", "");
                            intent.putExtra(keyLocalCityName, cityName);
                            CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent);
                        }
                    }
                    // Checked again because the locate call can take a while, and the view may
                    // detach in the meantime.
                    if (isDestroyed) {
                        return;
                    }
                    // Only the hiding of the empty-city view is posted to the main thread.
                    // loadCityWeather and onFirstLoad are called from this worker thread.
                    if (cityInfo != null) {
                        MainThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroyed) {
                                    return;
                                }
                                cityView.hideEmptyCityView();
                            }
                        });
                        loadCityWeather();
                        cityView.onFirstLoad();
                    }
                }
            });
        }
    }

    /**
     * A null entity is ignored, so the banner keeps whatever it last showed.
     */
    public void showWeather(WeatherEntity weatherEntity) {
        if (weatherEntity != null) {
            renderWeather(weatherEntity);
        }
    }

    /**
     * Tries sources in order: the saved city code, then a location lookup if the permission is
     * held, then a permission request.
     */
    public void loadCityWeather() {
        String cityCode = CityHelper.getCityCode();
        if (StringUtils.isNotEmpty(cityCode)) {
            loadWeather(cityCode);
        } else {
            if (PermissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (StringUtils.isNotEmpty(cityCode)) {
                    loadWeather(cityCode);
                } else {
                    loadWeatherFromLocation();
                }
            } else {
                PermissionUtils.requestPermissions(CallalinConfig.getCurrentActivity(), new PermissionResultListener() {
                    @Override
                    public void permissionsResult(PermissionsResult permissionsResult) {
                        // Only the first PermissionModel is inspected, because a single permission
                        // is requested.
                        if (permissionsResult == null || CollectionUtils.isEmpty(permissionsResult.getList())) {
                            return;
                        }
                        PermissionModel permissionModel = permissionsResult.getList().get(0);
                        if (permissionModel != null) {
                            if (permissionModel.getGranted()) {
                                locationGranted = true;
                                loadWeatherFromLocation();
                            } else if (permissionModel.getShouldShowRequest()) {
                                locationGranted = false;
                                ToastUtils.showToast("获取当前位置需要定位权限");
                            } else {
                                locationGranted = false;
                                List<PermissionItemModel> permissionItemModelList = new ArrayList<>();
                                permissionItemModelList.add(new PermissionItemModel("定位权限", "获取您当前的精确位置，以便获取当前城市的汽车资讯", 0));
                                PermissionGuideModel permissionGuideModel = new PermissionGuideModel("温馨提示", "获取当前位置需要开启以下权限", "去开启权限", permissionItemModelList, true);
                                Activity activity = CallalinConfig.getCurrentActivity();
                                // The dialog needs a support FragmentManager, so it is skipped
                                // when the current activity is null or not a FragmentActivity.
                                if (activity != null && activity instanceof FragmentActivity) {
                                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                                    PermissionGuideDialogs.show(fragmentActivity.getSupportFragmentManager(), permissionGuideModel, new GuideConfirmListener() {
                                        @Override
                                        public void onConfirm(boolean isOk) {
                                            if (isOk) {
                                                PermissionUtils.openAppSettings(CallalinConfig.getCurrentActivity());
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
    }

    /**
     * Checks isDestroyed both before and after the locate call on the worker thread. A null
     * CityInfo starts no load and leaves the banner unchanged.
     */
    private void loadWeatherFromLocation() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed) {
                    return;
                }
                CityInfo cityInfo = CityLocator.locate(10000L);
                if (isDestroyed) {
                    return;
                }
                if (cityInfo != null) {
                    String cityCode = cityInfo.getCityCode();
                    loadWeather(cityCode);
                }
            }
        });
    }

    /**
     * Touches views directly, so it must run on the main thread; loadWeather and bind reach it
     * from there. It makes the banner visible again if an earlier failure hid it.
     */
    private void renderWeather(final WeatherEntity weather) {
        ((SimpleBannerWeatherView) view).rootView.setVisibility(View.VISIBLE);
        ((SimpleBannerWeatherView) view).degreeText.setText(weather.getDegree().replace("℃", "°").replace("ForJiakao", ""));
        ((SimpleBannerWeatherView) view).detailText.setText(weather.getDetail());
        // The icon bitmap is loaded off the main thread and set only if it is non-null and the
        // view is still attached.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = CityHelper.loadWeatherIcon(weather.getImageType());
                if (bitmap != null) {
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyed) {
                                return;
                            }
                            ((SimpleBannerWeatherView) view).weatherIcon.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
        ((SimpleBannerWeatherView) view).changeCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCityProxyActivity.start(view.getContext());
            }
        });
    }

    /**
     * Each call creates a new WeatherApi and runs the network request on a background task. A null
     * result does nothing. Any Throwable is logged and hides the banner, and a later successful
     * render shows it again.
     */
    private void loadWeather(final String cityCode) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final WeatherApi weatherApi = new WeatherApi();
                    final WeatherEntity weather = weatherApi.getWeather(cityCode);
                    if (weather != null) {
                        MainThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroyed) {
                                    return;
                                }
                                renderWeather(weather);
                            }
                        });
                    }
                } catch (Throwable e) {
                    Logger.e("WEATHER_TAG", "" + e.getLocalizedMessage());
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyed) {
                                return;
                            }
                            ((SimpleBannerWeatherView) view).rootView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

}
