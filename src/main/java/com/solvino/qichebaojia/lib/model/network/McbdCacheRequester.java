/*
 * Runs a module API call in three steps. The subclass supplies the path and parameters.
 * sendRequest or sendPostRequest then performs the HTTP GET or form POST on a background executor
 * through the inner Api. Finally McbdRequestListener turns the outcome into a callback on the main
 * thread. Api reads the host lazily into the shared static HOST the first time any request needs
 * it. initURL and initParams are called on the caller's thread before the work is queued, so their
 * values are fixed at send time.
 */
package com.solvino.qichebaojia.lib.model.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;
import java.util.Map;

import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MainThreadUtils;
import params.ApiParam;

/**
 * Base of the module's requests (GET, or POST for writes): the subclass names the path and the
 * parameters, the request runs off the main thread and its data is parsed into the listener's type.
 */
public abstract class McbdCacheRequester<T> {
    /** Host of the module's API; null until the first request reads it from the module's switches. */
    public static String HOST;

    protected abstract String initURL();

    /**
     * May return null; toList then sends no parameters.
     */
    protected abstract Map<String, String> initParams();

    /**
     * Subclasses build the listener with their result type and call one of the send methods.
     */
    public abstract void request(McbdRequestCallback<T> callback);

    protected void sendRequest(final McbdRequestListener<T> listener) {
        // Read here on the calling thread, before the work is queued.
        final String url = initURL();
        final Map<String, String> params = initParams();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // deliver parses inside this try, so data that does not parse into the type
                    // falls into the generic catch below and is reported as a network error.
                    ApiResponse response = new Api().get(url, params);
                    listener.deliver(response);
                } catch (ApiException e) {
                    // ApiException carries the server's error code and its response message.
                    listener.fail(e.getErrorCode(), e.getApiResponse().getMessage());
                } catch (Exception e) {
                    // Anything else, including I/O errors, goes to onNetError with the exception's
                    // message, which may be null.
                    listener.netError(e.getMessage());
                }
            }
        });
    }

    /** Sends the parameters as a form POST to the path, for the module's writes. */
    protected void sendPostRequest(final McbdRequestListener<T> listener) {
        final String url = initURL();
        final Map<String, String> params = initParams();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.deliver(new Api().post(url, params));
                } catch (ApiException e) {
                    listener.fail(e.getErrorCode(), e.getApiResponse().getMessage());
                } catch (Exception e) {
                    listener.netError(e.getMessage());
                }
            }
        });
    }

    private static class Api extends BaseApi {
        @Override
        protected String getApiHost() {
            // Once set, HOST is reused by every later request, so assigning it beforehand
            // overrides the switch value.
            if (HOST == null) {
                HOST = RemoteConfigValueProvider.getInstance().getHost();
            }
            return HOST;
        }

        ApiResponse get(String path, Map<String, String> params) throws Exception {
            // GET puts the parameters into the path via appendQuery, while post hands the same
            // list to httpPost.
            return httpGet(appendQuery(path, toList(params)));
        }

        ApiResponse post(String path, Map<String, String> params) throws Exception {
            return httpPost(path, toList(params));
        }

        /**
         * A null map gives an empty list. Entry order follows the map's iteration, so a HashMap
         * sends the parameters in no fixed order.
         */
        private static java.util.List<ApiParam> toList(Map<String, String> params) {
            java.util.List<ApiParam> list = new java.util.ArrayList<>();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    list.add(new ApiParam(entry.getKey(), entry.getValue()));
                }
            }
            return list;
        }
    }

    /** Parses a request's data into its type and hands it to the callback on the main thread. */
    public static class McbdRequestListener<T> {
        private final McbdRequestCallback<T> callback;
        private final Type type;

        public McbdRequestListener(McbdRequestCallback<T> callback, Type type) {
            this.callback = callback;
            this.type = type;
        }

        void deliver(ApiResponse response) {
            JSONObject json = response.getJsonObject();
            // The payload is the "data" field read as a string; a missing body or field gives
            // null.
            String data = json == null ? null : json.getString("data");
            // Null data or a Void type gives null to onApiSuccess. Otherwise fastjson parses the
            // string into the listener's type, and a parse error is thrown back into the send
            // method's catch.
            final T value = data == null || type == Void.class ? null : JSON.<T>parseObject(data, type);
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onApiSuccess(value);
                }
            });
        }

        void fail(final int errorCode, final String message) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailLoaded(errorCode, message);
                }
            });
        }

        void netError(final String message) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onNetError(message);
                }
            });
        }

        private void post(final Runnable runnable) {
            // Without a callback the result is dropped, and onApiFinished is not called either.
            if (callback == null) {
                return;
            }
            MainThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                    // onApiFinished runs after every success, failure or network error, in the
                    // same main-thread task.
                    callback.onApiFinished();
                }
            });
        }
    }
}
