/*
 * Collects the parameters for one API call and turns the reply into a typed object. Callers create
 * it with a path and a method, fill getParams with put, then call execute. execute sends through
 * the nested BaseApi subclass and maps every failure to a RequestException.
 */
package cn.callalin.android.mars.student.refactor.http.builder;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.refactor.http.exception.RequestException;
import params.ApiParam;

/**
 * Builds one request to the driving-school API (GET with the params in the query, or POST with
 * them in the form) and reads the JSON answer's data into the response class.
 */
public class JsonRequestBuilder {
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    private final String path;
    private final int method;
    /**
     * Filled in place through getParams; the order of the put calls is the order in which the
     * parameters are sent.
     */
    private final Params params = new Params();

    public JsonRequestBuilder(String path, int method) {
        this.path = path;
        this.method = method;
    }

    public Params getParams() {
        return params;
    }

    public <T> T execute(Class<T> responseClass) throws RequestException {
        try {
            // A new Sender is made on each call and the parameters stay in the builder, so the
            // same builder can be executed again.
            ApiResponse response = new Sender().send(path, method, params.list);
            return response.getData(responseClass);
        } catch (ApiException e) {
            throw new RequestException(e.getErrorCode(), e.getMessage(), e);
        } catch (HttpException | InternalException | RuntimeException e) {
            throw new RequestException(-1, e.getMessage(), e);
        }
    }

    /** Request parameters; a null value leaves its key out. */
    public static class Params {
        private final List<ApiParam> list = new ArrayList<>();

        public Params put(String key, Object value) {
            // Values go through toString, so put("page", 2) sends "2"; a null value adds nothing
            // rather than an empty entry.
            if (value != null) {
                list.add(new ApiParam(key, value.toString()));
            }
            return this;
        }
    }

    private static class Sender extends BaseApi {
        ApiResponse send(String path, int method, List<ApiParam> params)
                throws InternalException, ApiException, HttpException {
            // Any method value other than METHOD_POST, not only METHOD_GET, is sent as a GET with
            // the parameters appended to the path.
            if (method == METHOD_POST) {
                return httpPost(path, params);
            }
            return httpGet(appendQuery(path, params));
        }
    }
}
