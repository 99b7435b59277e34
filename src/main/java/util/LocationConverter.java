/*
 * Converts CityInfo location results into LocationModel, defines a fixed default city, and checks
 * whether a model matches that default.
 */
package util;

import cn.callalin.android.mars.core.refactor.common.model.LocationModel;

import com.alibaba.fastjson.JSON;

import location.CityInfo;

public class LocationConverter {


    /**
     * Copies nine fields one by one; null input returns null.
     */
    public static LocationModel toLocationModel(CityInfo cityInfo) {
        LocationModel locationModel = null;
        if (cityInfo != null) {
            locationModel = new LocationModel();
            locationModel.setCityCode(cityInfo.getCityCode());
            locationModel.setCityName(cityInfo.getCityName());
            locationModel.setAddress(cityInfo.getAddress());
            locationModel.setDistrict(cityInfo.getDistrict());
            locationModel.setLatitude(cityInfo.getLatitude());
            locationModel.setLongitude(cityInfo.getLongitude());
            locationModel.setProvince(cityInfo.getProvince());
            locationModel.setRadius(cityInfo.getRadius());
            locationModel.setResultTime(cityInfo.getResultTime());
        }
        return locationModel;
    }

    public static LocationModel getDefaultCity() {
        LocationModel locationModel = new LocationModel();
        locationModel.setCityName("北京市");
        locationModel.setCityCode("110000");
        return locationModel;
    }

    /**
     * Equality is tested over the whole fastjson tree, so a model whose name and code match but
     * whose other fields differ from a fresh default, for example a set latitude, is not the
     * default.
     */
    public static boolean isDefaultCity(LocationModel locationModel) {
        if (locationModel == null) {
            return false;
        }
        Object curCityJson = JSON.toJSON(locationModel);
        Object defaultCityJson = JSON.toJSON(getDefaultCity());
        return curCityJson.equals(defaultCityJson);
    }
}
