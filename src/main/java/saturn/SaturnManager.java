package saturn;

import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/** The community (saturn) service: its host, sign key, module version and a client for its GETs. */
public final class SaturnManager {
    private static final SaturnManager INSTANCE = new SaturnManager();
    private static final String API_HOST = "http://saturn.api.example";
    private static final String SIGN_KEY = "YOUR_SATURN_SIGN_KEY";
    private static final String VERSION = "1.0";
    private final ApiClient apiClient = new ApiClient();

    private SaturnManager() {
    }

    public static SaturnManager getInstance() {
        return INSTANCE;
    }

    public String getApiHost() {
        return API_HOST;
    }

    public String getSignKey() {
        return SIGN_KEY;
    }

    public String getVersion() {
        return VERSION;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /** GETs against the community host. */
    public static class ApiClient extends BaseApi {
        @Override
        protected String getApiHost() {
            return API_HOST;
        }

        @Override
        protected String getSignKey() {
            return SIGN_KEY;
        }

        @Override
        public <T> T httpGetData(String pathAndQuery, Class<T> type) throws InternalException, ApiException, HttpException {
            return super.httpGetData(pathAndQuery, type);
        }

        @Override
        public <T> List<T> httpGetDataList(String pathAndQuery, Class<T> type) throws InternalException, ApiException, HttpException {
            return super.httpGetDataList(pathAndQuery, type);
        }
    }
}
