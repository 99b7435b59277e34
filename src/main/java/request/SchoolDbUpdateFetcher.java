/*
 * Fetches the server's version record of the school-area database in one GET and returns it as a
 * SchoolDbUpdate.
 */
package request;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.refactor.common.model.SchoolDbUpdate;

/**
 * Asks which school-area database version the server offers.
 */
public class SchoolDbUpdateFetcher extends BaseApi {
    private static final String PATH = "/api/open/v3/area-school/version.htm";

    public SchoolDbUpdate fetch() throws InternalException, ApiException, HttpException {
        // The request runs on the calling thread. Network, server and internal failures surface as
        // the three declared exceptions, never as a null result.
        return httpGet(PATH).getData(SchoolDbUpdate.class);
    }
}
