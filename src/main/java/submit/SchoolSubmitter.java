/*
 * Builds the form parameters for a hand-added driving school and posts them through
 * BaseApi.httpPost, answering the response's success flag. The method returns only once the
 * response is in. Network and API failures come out as the declared exceptions rather than as
 * false, so callers handle both paths.
 */
package submit;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import params.ApiParam;

/**
 * Sends a school the user added by hand: its name, area (or city) code, phone, address, place and
 * photo urls. Coordinates of -1 mean no place was picked and are not sent.
 */
public class SchoolSubmitter extends BaseApi {
    private static final String PATH_SUBMIT = "/api/open/v3/jiaxiao/user-add.htm";

    public boolean submit(String schoolName, String areaCode, String phone, String address, double longitude,
                          double latitude, List<String> photoUrls) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("name", schoolName));
        params.add(new ApiParam("areaCode", areaCode));
        params.add(new ApiParam("phone", phone));
        params.add(new ApiParam("address", address));
        // Either coordinate at -1 drops both, so the server gets the pair or neither. A real
        // coordinate of exactly -1 is treated the same way.
        if (longitude != -1 && latitude != -1) {
            params.add(new ApiParam("longitude", String.valueOf(longitude)));
            params.add(new ApiParam("latitude", String.valueOf(latitude)));
        }
        // The urls are joined with commas in list order, so [a, b] becomes "a,b". A null or empty
        // list still sends images, with an empty value.
        StringBuilder images = new StringBuilder();
        if (photoUrls != null) {
            for (String url : photoUrls) {
                if (images.length() > 0) {
                    images.append(',');
                }
                images.append(url);
            }
        }
        params.add(new ApiParam("images", images.toString()));
        return httpPost(PATH_SUBMIT, params).isSuccess();
    }
}
