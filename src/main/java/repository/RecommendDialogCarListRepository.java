/*
 * Fetches a short list of used cars to recommend through a blocking GET against a fixed host. The
 * list is filtered by city and by a price range already given in yuan.
 */
package repository;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.drunkremind.android.model.CarInfo;
import params.ApiParam;

/**
 * Used cars to recommend: in a city and a price range (yuan), at most limit of them.
 */
public class RecommendDialogCarListRepository extends BaseApi {
    private static final String PATH_CAR_LIST = "/api/open/v3/ershouche/car/list.htm";

    @Override
    protected String getApiHost() {
        return "https://ershouche.example";
    }

    /** A city or price bound that is empty, 0 or less, or Integer.MAX_VALUE (upper), is left out. */
    public List<CarInfo> getRecommendCarList(String cityCode, int limit, int lowPrice, int highPrice)
            throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        if (StringUtils.isNotEmpty(cityCode)) {
            params.add(new ApiParam("city", cityCode));
        }
        if (lowPrice > 0) {
            // Prices are sent unchanged, unlike BuyCarListFilterRepository, which scales 万元 to
            // yuan.
            params.add(new ApiParam("minPrice", String.valueOf(lowPrice)));
        }
        if (highPrice > 0 && highPrice != Integer.MAX_VALUE) {
            params.add(new ApiParam("maxPrice", String.valueOf(highPrice)));
        }
        // Always asks for the first page, so limit alone sets the page size: limit 6 asks for six
        // cars.
        params.add(new ApiParam("page", "1"));
        params.add(new ApiParam("limit", String.valueOf(limit)));
        return httpGetDataList(appendQuery(PATH_CAR_LIST, params), CarInfo.class);
    }
}
