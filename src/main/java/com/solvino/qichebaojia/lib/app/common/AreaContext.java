/*
 * Gives the module its area by reading the host's city from CityManager on every call. Nothing is
 * cached here, so a city change made elsewhere shows at once. Its static helpers shorten a city
 * name for titles and drive the host's city picker. Start the picker for a result, then pass the
 * returned Intent to handleSelectCityResult to make that city current.
 */
package com.solvino.qichebaojia.lib.app.common;

import android.app.Activity;
import android.content.Intent;

import city.CityManager;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.selectcity.SelectCityStartupActivity;

/** The area the module's prices and dealers are for: the host app's current city. */
public final class AreaContext {
    private static final AreaContext INSTANCE = new AreaContext();

    private AreaContext() {
    }

    public static AreaContext getInstance() {
        return INSTANCE;
    }

    public String getCurrentAreaCode() {
        return CityManager.getInstance().getCurrentCityCode();
    }

    public String getCurrentAreaName() {
        return CityManager.getInstance().getCurrentCityName();
    }

    /** An area's name as a title shows it: without a trailing 市, at most four characters. */
    public static String formatAreaName(String areaName) {
        if (StringUtils.isEmpty(areaName)) {
            return "";
        }
        // Example: 北京市 becomes 北京; a name of more than four characters is cut to its first four
        // after any trailing 市 is removed.
        String name = areaName.endsWith("市") ? areaName.substring(0, areaName.length() - 1) : areaName;
        return name.length() > 4 ? name.substring(0, 4) : name;
    }

    /** Opens the host's city picker; its answer comes back to the activity under the request code. */
    public static void startSelectCityActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectCityStartupActivity.class), requestCode);
    }

    /** Makes the city the picker answered the current one. */
    public static void handleSelectCityResult(Intent data) {
        String cityCode = data.getStringExtra("RESULT_CITY_CODE");
        String cityName = data.getStringExtra("RESULT_CITY_NAME");
        // A result missing either the code or the name leaves the current city as it was.
        if (StringUtils.isNotEmpty(cityCode) && StringUtils.isNotEmpty(cityName)) {
            LocationModel city = new LocationModel();
            city.setCityCode(cityCode);
            city.setCityName(cityName);
            CityManager.getInstance().setCurrentCity(city);
        }
    }
}
