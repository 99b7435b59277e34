/* Stand-in for the maker SDK's API base (cn.callalin.android.core.api): real HTTP over
 * HttpURLConnection to getApiHost() + path, the host replaced by the backend stand-in's address
 * (system property "jiakao.backend.url"); with no such setting no request leaves the machine. */
package cn.callalin.android.core.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import params.ApiParam;

public abstract class BaseApi {
    /** Base URL (scheme, host, port) every API host is sent to. */
    public static final String BACKEND_PROPERTY = "jiakao.backend.url";

    protected abstract String getApiHost();

    protected String getSignKey() {
        return null;
    }

    protected Map<String, String> getExtraParams() {
        return new HashMap<>();
    }

    protected ApiResponse httpGet(String pathAndQuery) throws InternalException, ApiException, HttpException {
        String url = appendQuery(pathAndQuery, toParams(getExtraParams()));
        return toApiResponse(send("GET", url, null));
    }

    protected ApiResponse httpPost(String path, List<ApiParam> params) throws InternalException, ApiException, HttpException {
        List<ApiParam> all = new ArrayList<>();
        if (params != null) {
            all.addAll(params);
        }
        all.addAll(toParams(getExtraParams()));
        return toApiResponse(send("POST", path, encode(all)));
    }

    protected <T> T httpGetData(String pathAndQuery, Class<T> type) throws InternalException, ApiException, HttpException {
        return httpGet(pathAndQuery).getData(type);
    }

    protected <T> List<T> httpGetDataList(String pathAndQuery, Class<T> type) throws InternalException, ApiException, HttpException {
        return httpGet(pathAndQuery).getDataArray(type);
    }

    /** The full URL a path of this API goes to: the stand-in's address with the path. */
    protected String buildUrl(String pathAndQuery) throws HttpException {
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend == null || backend.isEmpty()) {
            throw new HttpException(-1, "no backend configured (" + BACKEND_PROPERTY + ") for " + getApiHost());
        }
        String path = pathAndQuery;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            int slash = path.indexOf('/', path.indexOf("//") + 2);
            path = slash < 0 ? "/" : path.substring(slash);
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return (backend.endsWith("/") ? backend.substring(0, backend.length() - 1) : backend) + path;
    }

    private String send(String method, String pathAndQuery, String formBody) throws HttpException {
        String url = buildUrl(pathAndQuery);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("X-Api-Host", String.valueOf(getApiHost()));
            if (formBody != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(formBody.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in == null ? "" : read(in);
            if (status < 200 || status >= 300) {
                throw new HttpException(status, "HTTP " + status + " for " + pathAndQuery);
            }
            return body;
        } catch (IOException e) {
            throw new HttpException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static ApiResponse toApiResponse(String body) throws InternalException, ApiException {
        ApiResponse response;
        try {
            response = ApiResponse.parse(body);
        } catch (RuntimeException e) {
            throw new InternalException(e);
        }
        if (!response.isSuccess()) {
            throw new ApiException(response);
        }
        return response;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static List<ApiParam> toParams(Map<String, String> map) {
        List<ApiParam> list = new ArrayList<>();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                list.add(new ApiParam(entry.getKey(), entry.getValue()));
            }
        }
        return list;
    }

    protected static String appendQuery(String pathAndQuery, List<ApiParam> params) {
        String encoded = encode(params);
        if (encoded.isEmpty()) {
            return pathAndQuery;
        }
        return pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?") + encoded;
    }

    private static String encode(List<ApiParam> params) {
        StringBuilder builder = new StringBuilder();
        for (ApiParam param : params) {
            if (param == null || param.getName() == null || param.getValue() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            try {
                builder.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return builder.toString();
    }
}
