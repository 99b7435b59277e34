/*
 * Calls the car-certificate endpoints. Two GETs map the data array to CarVerifyListJsonData lists,
 * the view GET is returned untyped, and submit, update and delete are POSTs. Submission builds its
 * parameter list from the car, the optional image lists serialized with fastjson, and city fields
 * from CityLocator when it returns a city. It then picks update or submit by whether an existing
 * certificate id above zero was given.
 */
package api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.sdk.model.CarVerifyListJsonData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import location.CityInfo;
import location.CityLocator;

/**
 * 车认证接口
 */
public class CarCertificateApi extends CarCertificateBaseApi {

    /**
     * 获取用户车认证列表, userId => myCallalinId
     */
    public List<CarVerifyListJsonData> getUserCarCertificates(String myCallalinId) throws InternalException, ApiException, HttpException {
        // The server parameter is userId, but it takes a callalinId.
        String url = "/api/open/car-certificate/list.htm?userId=" + myCallalinId;
        // Example: myCallalinId "42" requests /api/open/car-certificate/list.htm?userId=42, with
        // the value concatenated unchanged.
        ApiResponse response = httpGet(url);
        return response.getDataArray(CarVerifyListJsonData.class);
    }

    /**
     * 取所有认证车型列表
     */
    public List<CarVerifyListJsonData> getAllCarCertificates() throws InternalException, ApiException, HttpException {
        String url = "/api/open/car-certificate/list-all.htm";
        ApiResponse response = httpGet(url);
        return response.getDataArray(CarVerifyListJsonData.class);
    }

    /**
     * 车认证提交，已有认证id时为更新
     */
    public Object submitCarCertificate(long verifiedCarId, long carId, String carNo, List<ImageUploadResult> idCardList, List<ImageUploadResult> drivingLicenseList) throws InternalException, ApiException, HttpException {
        List<params.ApiParam> apiParams = new ArrayList<>();
        apiParams.add(new params.ApiParam("carSerialId", String.valueOf(carId)));
        apiParams.add(new params.ApiParam("carNo", carNo));
        // Any id above zero marks an update: the id key is sent and update.htm is chosen below.
        // Zero or a negative value omits id and posts to submit.htm. For example, 17 sends id=17
        // to update.htm.
        if (verifiedCarId > 0) {
            apiParams.add(new params.ApiParam("id", String.valueOf(verifiedCarId)));
        }
        // Each image list is sent as a JSON string only when CollectionUtils.isNotEmpty accepts
        // it, so an empty list adds no imageList or driverImageList key at all.
        if (CollectionUtils.isNotEmpty(idCardList)) {
            apiParams.add(new params.ApiParam("imageList", JSON.toJSONString(idCardList)));
        }
        if (CollectionUtils.isNotEmpty(drivingLicenseList)) {
            apiParams.add(new params.ApiParam("driverImageList", JSON.toJSONString(drivingLicenseList)));
        }
        // City data is optional: if getCurrentCity returns null, or its getCityName or getAddress
        // is empty, the matching location or address key is left out.
        CityInfo ci = CityLocator.getCurrentCity();
        if (ci != null) {
            //城市名
            if (StringUtils.isNotEmpty(ci.getCityName())) {
                apiParams.add(new params.ApiParam("location", ci.getCityName()));
            }
            //详细地址
            if (StringUtils.isNotEmpty(ci.getAddress())) {
                apiParams.add(new params.ApiParam("address", ci.getAddress()));
            }
        }
        // Both endpoints get the same parameter list; the only difference in the request body is
        // the id key added above.
        if (verifiedCarId > 0) {
            return httpPost("/api/open/car-certificate/update.htm", apiParams);
        } else {
            return httpPost("/api/open/car-certificate/submit.htm", apiParams);
        }
    }

    /**
     * 获取车型认证页面信息
     */
    public Object getCarCertificateView() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/car-certificate/view.htm");
    }

    /**
     * 删除认证车型
     */
    public void deleteCarCertificate(long id) throws InternalException, ApiException, HttpException {
        List<params.ApiParam> apiParams = new ArrayList<>();
        apiParams.add(new params.ApiParam("id", String.valueOf(id)));
        // The response is discarded, so failure reaches the caller only through the thrown
        // exceptions.
        httpPost("/api/open/car-certificate/delete.htm", apiParams);
    }
}
