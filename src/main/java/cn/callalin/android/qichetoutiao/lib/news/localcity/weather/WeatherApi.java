/*
 * Fetches the weather for a city with an HTTP GET and maps the response's data object into
 * WeatherEntity objects. The host and sign key come from the two overrides that BaseApi reads, and
 * getWeather returns only the first entry of the parsed list.
 */
package cn.callalin.android.qichetoutiao.lib.news.localcity.weather;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.qichetoutiao.lib.api.BaseApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class WeatherApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "http://weather-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * The city is inserted into the query string unchanged by String.format. For a list of three
     * entries, all three get the outer cityName and cityCode, but only index 0 is returned. If the
     * list is empty, the method returns null.
     */
    public WeatherEntity getWeather(String city) throws InternalException, ApiException, HttpException {
        final String url = "/api/open/weather/query.htm?city=%s";
        JSONObject result = httpGet(String.format(url, city)).getJsonObject();
        JSONObject data = result.getJSONObject("data");
        String cityName = data.getString("cityName");
        String cityCode = data.getString("cityCode");
        String airQuality = data.getString("airQuality");
        List<WeatherEntity> weatherList = JSON.parseArray(data.getString("list"), WeatherEntity.class);
        WeatherEntity weather = null;
        if (CollectionUtils.isNotEmpty(weatherList)) {
            // cityName and cityCode sit on the outer data object rather than on each item, so they
            // are copied onto every parsed entry.
            for (WeatherEntity weatherEntity : weatherList) {
                weatherEntity.setCityName(cityName);
                weatherEntity.setCityCode(cityCode);
            }
            weather = weatherList.get(0);
        }
        return weather;
    }
}
