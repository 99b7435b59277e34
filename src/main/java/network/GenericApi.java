/*
 * getApiHost returns an empty host, so the url given to fetch must carry its own scheme and host.
 */
package network;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * Reads a full URL that a server handed out, such as a captcha's request URL.
 */
public class GenericApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "";
    }

    public ApiResponse fetch(String url) throws InternalException, ApiException, HttpException {
        return httpGet(url);
    }
}
