/*
 * Fetches one page of used cars on sale through a blocking GET against a fixed host. The results
 * are narrowed by city and by the buyer's price filter.
 */
package repository;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.model.CarInfo;
import params.ApiParam;

/**
 * One page of the used cars on sale that match the buyer's filter.
 */
public class BuyCarListFilterRepository extends BaseApi {
    private static final String PATH_CAR_LIST = "/api/open/v3/ershouche/car/list.htm";
    /**
     * Sent as limit with every request, so each page asks for 20 cars.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    protected String getApiHost() {
        return "https://ershouche.example";
    }

    /**
     * The filter's prices are in 万元 and are sent in yuan; a bound of 0 or less, or Integer.MAX_VALUE as
     * the maximum, is left out, and so is an empty city.
     */
    public List<CarInfo> getCarList(FilterParam filter, String cityCode, int page)
            throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        if (StringUtils.isNotEmpty(cityCode)) {
            params.add(new ApiParam("city", cityCode));
        }
        if (filter.getMinPrice() > 0) {
            // Multiplying by 10000L makes the product a long, so a large bound cannot overflow
            // int. A minimum of 5 万元 is sent as 50000.
            params.add(new ApiParam("minPrice", String.valueOf(filter.getMinPrice() * 10000L)));
        }
        // Integer.MAX_VALUE marks an open upper end: a filter of 5 to Integer.MAX_VALUE sends only
        // minPrice=50000.
        if (filter.getMaxPrice() > 0 && filter.getMaxPrice() != Integer.MAX_VALUE) {
            params.add(new ApiParam("maxPrice", String.valueOf(filter.getMaxPrice() * 10000L)));
        }
        // The page number is sent as given, with no check.
        params.add(new ApiParam("page", String.valueOf(page)));
        params.add(new ApiParam("limit", String.valueOf(PAGE_SIZE)));
        return httpGetDataList(appendQuery(PATH_CAR_LIST, params), CarInfo.class);
    }
}
