/*
 * Finds areas in a list that CityCodeHelper loads on a background thread, either by area code or
 * by name. Creating the singleton starts the load. A lookup made before the load finishes returns
 * null and starts the load again, unless one is already running. Names are compared with one
 * trailing 市 removed from each side.
 */
package app.inquiry.data;

import android.support.annotation.NonNull;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.selectcity.Area;

import city.CityManager;
import area.CityCodeHelper;

import java.util.List;

/**
 * 地区列表的查找, 数据在后台线程中加载
 */
public class AreaLookup {
    private List<Area> areas;
    private boolean loading = false;

    private AreaLookup() {
        init();
    }

    public static AreaLookup getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final AreaLookup INSTANCE = new AreaLookup();
    }

    /**
     * The loading flag keeps a second background load from starting while one is pending. If the
     * load yields an empty list, areas stays empty and the next lookup starts another load.
     */
    private synchronized void init() {
        if (CollectionUtils.isEmpty(areas) && !loading) {
            loading = true;
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    areas = CityCodeHelper.loadAreaList();
                    loading = false;
                }
            });
        }
    }

    public String getAreaNameByCode(String areaCode) {
        if (CollectionUtils.isEmpty(areas)) {
            init();
            return null;
        }
        if (StringUtils.isEmpty(areaCode)) {
            return null;
        }
        for (Area area : areas) {
            if (areaCode.equals(area.getAreaCode())) {
                return area.getAreaName();
            }
        }
        return null;
    }

    public Area getAreaByName(String areaName) {
        if (CollectionUtils.isEmpty(areas)) {
            init();
            return null;
        }
        if (StringUtils.isEmpty(areaName)) {
            return null;
        }
        String newAreaName = stripCitySuffix(areaName);
        // getCurrentCityName must not return null here, because stripCitySuffix calls endsWith on
        // its argument.
        String currentCityName = stripCitySuffix(CityManager.getInstance().getCurrentCityName());
        // A name equal to the current city, after stripping, gives null. Only areas other than the
        // current city can be found this way.
        if (!newAreaName.equals(currentCityName)) {
            for (Area area : areas) {
                String name = area.getAreaName();
                // Areas with a null name are skipped; the first area whose stripped name matches
                // is returned.
                if (name != null && stripCitySuffix(name).equals(newAreaName)) {
                    return area;
                }
            }
        }
        return null;
    }

    @NonNull
    private String stripCitySuffix(@NonNull String newCityName) {
        // Removes at most one trailing 市 character; any other name comes back unchanged.
        return newCityName.endsWith("市")
                ? newCityName.substring(0, newCityName.length() - 1)
                : newCityName;
    }
}
