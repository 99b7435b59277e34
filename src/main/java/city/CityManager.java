/*
 * Keeps the app-wide current city and the device's located city in one lazily created singleton.
 * On construction it restores the city saved through AdStateResetter; failing that, it takes the
 * device location from CityLocator; failing that, it uses LocationConverter's default city.
 * setCurrentCity stores and persists a changed city, recomputes locatedCity so it is set only
 * while the device is in that city, and tells the registered CityChangeListeners. setLocatedCity
 * tells the LocationChangeListeners. Both kinds of listener are held weakly and are called on the
 * main thread, either directly or through a posted task.
 */
package city;

import android.support.annotation.NonNull;

import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;

import com.alibaba.fastjson.JSON;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import util.LocationConverter;
import location.CityInfo;
import location.CityLocator;
import prefs.AdStateResetter;
import util.ObjectUtils;

/**
 * des:当前城市管理
 * CityManager.java
 */

public class CityManager {

    public static final String defaultCityCode = "430100";

    /**
     * Holds the device location only while its city code equals the current city's code, and null
     * otherwise or when no device location is known.
     */
    private LocationModel locatedCity;

    /**
     * Holds the city code recorded by isCityChanged or markCityChecked, and stays empty until one
     * of them runs.
     */
    private String lastCheckedCityCode;
    /**
     * WeakReference does not override equals, so adding the same listener twice stores two entries
     * and that listener is then told twice; entries whose referent has been collected are pruned
     * during notification.
     */
    private final Set<WeakReference<CityChangeListener>> listeners = new HashSet<>();
    private final Set<WeakReference<LocationChangeListener>> locationListeners = new HashSet<>();

    public interface CityChangeListener {
        void onCityChanged(@NonNull LocationModel currentCity);
    }

    public interface LocationChangeListener {
        void onLocationChanged(@NonNull LocationModel locatedCity);
    }

    public void addCityChangeListener(CityChangeListener listener) {
        synchronized (listeners) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    public void addLocationListener(LocationChangeListener listener) {
        synchronized (locationListeners) {
            locationListeners.add(new WeakReference<>(listener));
        }
    }

    /** Drops every entry of the listener, so a closed page is not told before it is collected. */
    public void removeCityChangeListener(CityChangeListener listener) {
        synchronized (listeners) {
            for (Iterator<WeakReference<CityChangeListener>> it = listeners.iterator(); it.hasNext(); ) {
                if (it.next().get() == listener) {
                    it.remove();
                }
            }
        }
    }

    public void removeLocationListener(LocationChangeListener listener) {
        synchronized (locationListeners) {
            for (Iterator<WeakReference<LocationChangeListener>> it = locationListeners.iterator(); it.hasNext(); ) {
                if (it.next().get() == listener) {
                    it.remove();
                }
            }
        }
    }

    public static CityManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private CityManager() {
        init();
    }

    /**
     * Each branch assigns currentCity, which getCurrentCity relies on. setCurrentCity sees a null
     * old city here, so no listener is notified during construction.
     */
    private void init() {
        LocationModel locationModel = loadCachedCity();
        if (locationModel != null
                && StringUtils.isNotEmpty(locationModel.getCityCode())
                && StringUtils.isNotEmpty(locationModel.getCityName())) {
            setCurrentCity(locationModel);// 设置当前城市，并更新当前定位
            refreshLocatedCity(locationModel.getCityCode());// 刷新当前定位城市
        } else {
            LocationModel deviceLocation = getDeviceLocation();
            if (deviceLocation != null
                    && StringUtils.isNotEmpty(deviceLocation.getCityCode())
                    && StringUtils.isNotEmpty(deviceLocation.getCityName())) {
                // 无缓存时需要把当前定位设置为当前城市
                setCurrentCity(deviceLocation);
                // Overwrites the value that refreshLocatedCity computed inside setCurrentCity from
                // a second device lookup, replacing it with the location just read.
                locatedCity = deviceLocation;
            } else {
                // The fallback city is assigned without being saved, so the next start tries the
                // cache and the device location again.
                currentCity = LocationConverter.getDefaultCity();
            }
        }
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * runs the constructor once even when several threads make that first call at the same time.
     */
    private static class InstanceHolder {
        private static final CityManager INSTANCE = new CityManager();
    }

    private LocationModel currentCity;

    /**
     * Throws on null. An equal city, as compared by serialized fields in isSameCity, changes
     * nothing: no save, no locatedCity refresh and no notification. Listeners are told only when a
     * previous city existed.
     */
    public void setCurrentCity(LocationModel currentCity) {
        if (currentCity == null) {
            throw new IllegalArgumentException("current city could not be null");
        }
        LocationModel oldCurrentCity = this.currentCity;
        if (!isSameCity(oldCurrentCity, currentCity)) {
            this.currentCity = LocationConverter.toLocationModel(currentCity);
            refreshLocatedCity(this.currentCity.getCityCode());
            saveCity(this.currentCity);
            if (oldCurrentCity != null) {
                notifyCityChanged(this.currentCity);
            }
        }
    }

    /**
     * Example: a device city code A with a current code A keeps the device location; a current
     * code B, or no device location at all, sets locatedCity to null.
     */
    private void refreshLocatedCity(String currentCityCode) {
        LocationModel deviceLocation = getDeviceLocation();
        if (deviceLocation != null
                && deviceLocation.getCityCode() != null
                && deviceLocation.getCityCode().equals(currentCityCode)
                ) {
            locatedCity = deviceLocation;
        } else {
            locatedCity = null;
        }
    }

    @NonNull
    public LocationModel getCurrentCity() {
        return ObjectUtils.copy(currentCity, LocationModel.class);
    }

    public String getCurrentCityCode() {
        return currentCity != null ? currentCity.getCityCode() : null;
    }

    public boolean isCurrentCityDefault() {
        return LocationConverter.isDefaultCity(currentCity);
    }

    public String getCurrentCityName() {
        return currentCity != null ? currentCity.getCityName() : null;
    }

    public LocationModel getDeviceLocation() {
        CityInfo locationModel = CityLocator.getLocation();
        return LocationConverter.toLocationModel(locationModel);
    }

    /**
     * An empty or missing cached JSON string yields null, which sends init to the device-location
     * branch.
     */
    private LocationModel loadCachedCity() {
        String json = AdStateResetter.getCityJson();
        return StringUtils.isEmpty(json) ? null : JSON.parseObject(json, LocationModel.class);
    }

    /**
     * Compares the fastjson JSON trees, so two separate instances with identical field values
     * count as the same city, while any differing field, such as latitude, makes them different.
     */
    private boolean isSameCity(LocationModel city1, LocationModel city2) {
        if (city2 == null) {
            return false;
        }
        Object json1 = JSON.toJSON(city2);
        Object json2 = JSON.toJSON(city1);
        return json1.equals(json2);
    }

    private void saveCity(LocationModel city) {
        AdStateResetter.saveCityJson(JSON.toJSONString(city));
    }

    /**
     * Callbacks run inline on the main thread and are otherwise posted to it; referents that have
     * already been collected are removed from the set in the same pass, under the listeners lock.
     */
    private void notifyCityChanged(LocationModel currentCity) {
        synchronized (listeners) {
            for (Iterator<WeakReference<CityChangeListener>> it = listeners.iterator(); it.hasNext(); ) {
                final CityChangeListener item = it.next().get();
                if (item != null) {
                    if (MainThreadUtils.isMainThread()) {
                        item.onCityChanged(currentCity);
                    } else {
                        MainThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                item.onCityChanged(currentCity);
                            }
                        });
                    }
                } else {
                    it.remove();
                }
            }
        }
    }

    /**
     * A null location returns before any listener is told; otherwise dispatch and pruning work as
     * in notifyCityChanged.
     */
    private void notifyLocationListeners(LocationModel locationModel) {
        if (locationModel == null) {
            return;
        }
        synchronized (locationListeners) {
            for (Iterator<WeakReference<LocationChangeListener>> it = locationListeners.iterator(); it.hasNext(); ) {
                final LocationChangeListener item = it.next().get();
                if (item != null) {
                    if (MainThreadUtils.isMainThread()) {
                        item.onLocationChanged(locationModel);
                    } else {
                        MainThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                item.onLocationChanged(locationModel);
                            }
                        });
                    }
                } else {
                    it.remove();
                }
            }
        }
    }

    public LocationModel getLocatedCity() {
        return locatedCity;
    }

    /**
     * Setting null clears locatedCity without telling listeners, because notifyLocationListeners
     * skips null.
     */
    public void setLocatedCity(LocationModel locatedCity) {
        this.locatedCity = locatedCity;
        notifyLocationListeners(locatedCity);
    }

    /**
     * The first call only records the current code and returns false. Later calls return true once
     * the current city differs, until markCityChecked records the new code. Example: with A
     * recorded and the current city changed to B, this returns true until markCityChecked runs.
     */
    public boolean isCityChanged() {
        if (StringUtils.isEmpty(lastCheckedCityCode)) {
            lastCheckedCityCode = currentCity.getCityCode();
        }
        return !lastCheckedCityCode.equals(currentCity.getCityCode());
    }

    public void markCityChecked() {
        lastCheckedCityCode = currentCity.getCityCode();
    }

}
