/*
 * Fetches the used cars with the given ids through one blocking GET against a fixed host.
 */
package remoteapi;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.drunkremind.android.model.CarInfo;
import params.ApiParam;

/**
 * The used cars with the given ids.
 */
public class CarListByIdsApi extends BaseApi {
    private static final String PATH_LIST_BY_IDS = "/api/open/v3/ershouche/car/list-by-ids.htm";

    @Override
    protected String getApiHost() {
        return "https://ershouche.example";
    }

    /** carIds: the ids separated by commas. */
    public List<CarInfo> getCarListByIds(String carIds) throws InternalException, ApiException, HttpException {
        // All ids travel in a single carIds query parameter, for example "12,34". httpGetDataList
        // reads the response as a list of CarInfo, and its failures surface as the declared
        // exceptions.
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("carIds", carIds));
        return httpGetDataList(appendQuery(PATH_LIST_BY_IDS, params), CarInfo.class);
    }
}
