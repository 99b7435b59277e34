/*
 * Stores the user's chosen city code and name in Preferences, and falls back to the locator's
 * current city when nothing is stored. Reads check the stored value first and ask CityLocator only
 * when it is empty. getOrFetchCity adds a location request and saves whatever it finds. City names
 * have every "市" character removed when read and when written. Weather icons are decoded from
 * bundled assets.
 */
package cn.callalin.android.qichetoutiao.lib.news.localcity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.Preferences;
import location.CityInfo;
import location.CityLocator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

public class CityHelper {
    private static final String CITY_CODE_KEY = "__city_code__";
    private static final String CITY_NAME_KEY = "__city_name__";

    /**
     * Returns the stored code, or else the locator's code without saving it. It returns null or
     * empty when neither source has a value.
     */
    public static String getCityCode() {
        String cityCode = Preferences.getValue(CITY_CODE_KEY);
        if (StringUtils.isEmpty(cityCode)) {
            CityInfo info = CityLocator.getCityInfo();
            if (info != null) {
                cityCode = info.getCityCode();
            }
        }
        return cityCode;
    }

    public static String getCityName() {
        String cityName = Preferences.getValue(CITY_NAME_KEY);
        if (StringUtils.isEmpty(cityName)) {
            CityInfo info = CityLocator.getCityInfo();
            if (info != null) {
                cityName = info.getCityName();
            }
        }
        // String.replace removes every occurrence, not just a trailing one, and it applies to both
        // stored and located names.
        if (StringUtils.isNotEmpty(cityName) && cityName.contains("市")) {
            cityName = cityName.replace("市", "");
        }
        return cityName;
    }

    public static void setCityCode(String cityCode) {
        Preferences.setValue(CITY_CODE_KEY, cityCode);
    }

    public static void setCityName(String cityName) {
        if (StringUtils.isNotEmpty(cityName) && cityName.contains("市")) {
            cityName = cityName.replace("市", "");
        }
        Preferences.setValue(CITY_NAME_KEY, cityName);
    }

    @NotNull
    public static SelectCityResult getOrFetchCity(int delay) {
        String cityCode = CityHelper.getCityCode();
        String cityName = CityHelper.getCityName();
        if (StringUtils.isEmpty(cityCode)) {
            CityInfo cityInfo = CityLocator.getCityInfo();
            if (cityInfo != null) {
                cityCode = cityInfo.getCityCode();
                cityName = cityInfo.getCityName();
            } else {
                CityLocator.requestLocation(delay);

                cityInfo = CityLocator.getCityInfo();
                if (cityInfo != null) {
                    cityCode = cityInfo.getCityCode();
                    cityName = cityInfo.getCityName();
                }
            }
            if (StringUtils.isNotEmpty(cityCode)) {
                CityHelper.setCityCode(cityCode);
                // setCityName strips "市" before saving. The returned result still carries the name
                // exactly as the locator gave it.
                CityHelper.setCityName(cityName);
            }
        }
        return new SelectCityResult(cityCode, cityName);
    }


    /**
     * 天气图标，使用默认的图片
     */
    public static Bitmap loadWeatherIcon(int weatherNum) {
        Bitmap bitmap = null;
        try {
            // Values above 20 return null without touching assets. For example, 7 reads
            // "main_weather/7.png", while 21 returns null at once.
            if (weatherNum > 20) {
                return null;
            }
            String num = String.valueOf(weatherNum);
            InputStream stream = CallalinConfig.getContext().getAssets().open("main_weather/" + num + ".png");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies the whole asset into memory in 1024-byte chunks, then decodes it in one call.
            while ((len = stream.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            stream.close();
            byte[] bytes = baos.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            baos.close();
        } catch (IOException e) {
            Logger.d("默认替换", e);
        }
        return bitmap;
    }
}
