/*
 * Reads the count of lowest-price inquiries for used cars with a single GET that has no
 * parameters. The reply is parsed straight into the count entity.
 */
package api;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.drunkremind.android.lib.model.entity.InquiryBottomPriceCount;

/**
 * How many users have asked for the lowest price of a used car.
 */
public class InquiryBottomPriceCountApi extends BaseApi {
    private static final String PATH_COUNT = "/api/open/v3/ershouche/clue/bottom-price-count.htm";

    @Override
    protected String getApiHost() {
        return "https://ershouche.example";
    }

    /**
     * Unlike the lookups that return null, this one lets every request or parse failure reach the
     * caller as one of the three declared exceptions.
     */
    public InquiryBottomPriceCount getInquiryBottomPriceCount() throws InternalException, ApiException, HttpException {
        return httpGetData(PATH_COUNT, InquiryBottomPriceCount.class);
    }
}
