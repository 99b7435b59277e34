/* Stand-in for the app's backend: one HTTP server (JDK com.sun.net.httpserver) on loopback at a
 * free port. It answers each path from the JSON file of the same name under stubs/data (".htm"
 * becomes ".json"), applies the query's filters and paging to the record lists, keeps what POSTs
 * to the write paths in stubs/data/writes.json send so later reads return it (a data object's
 * "_filters" list names the only query keys that filter it, its "_sorts" maps each sortType value
 * to the field the records are ordered by, "-" first for descending; its "_ids" maps a query key
 * holding a list of ids to the record field they name, keeping those records in the list's order;
 * a "_pick" file answers the one record its query names), and points every
 * API host at itself through the system property BaseApi.BACKEND_PROPERTY. SMS sign-in is
 * answered by AccountDesk. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import cn.callalin.android.core.api.BaseApi;

public final class StubBackend {
    /** Folder of the JSON files; defaults to stubs/data found from the working folder up. */
    public static final String DATA_PROPERTY = "jiakao.backend.data";

    /** Query keys that page or sign a request rather than filter it. */
    private static final Set<String> NOT_FILTERS = new HashSet<>(Arrays.asList(
            "page", "limit", "pageSize", "size", "cursor", "sign", "authToken", "_r", "_v",
            "sortType", "distance", "longitude", "latitude"));
    /** Keys whose value is searched for inside the record's text rather than matched whole. */
    private static final Set<String> SEARCH_KEYS = new HashSet<>(Arrays.asList("name", "keyword", "query"));

    private static HttpServer server;
    private static File dataDir;
    private static AccountDesk accountDesk;
    private static final Map<String, List<JSONObject>> POSTED = new LinkedHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(900001);

    private StubBackend() {
    }

    /** Starts the server once and returns its base URL, e.g. http://127.0.0.1:40123. */
    public static synchronized String start() {
        if (server == null) {
            dataDir = findDataDir();
            accountDesk = new AccountDesk(dataDir);
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in could not start", e);
            }
            server.createContext("/", StubBackend::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "stub-backend");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(BaseApi.BACKEND_PROPERTY, url);
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.clearProperty(BaseApi.BACKEND_PROPERTY);
        }
    }

    /** Forgets what POSTs sent, so reads give the files' records again, and which phones passed an SMS check. */
    public static synchronized void reset() {
        POSTED.clear();
        if (accountDesk != null) {
            accountDesk.forgetVerifiedPhones();
        }
    }

    private static File findDataDir() {
        String configured = System.getProperty(DATA_PROPERTY);
        if (configured != null) {
            return new File(configured);
        }
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File candidate = new File(dir, "stubs/data");
            if (candidate.isDirectory()) {
                return candidate;
            }
            dir = dir.getParentFile();
        }
        return new File("stubs/data");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            JSONObject answer = answer(path, params);
            int status = answer == null ? 404 : 200;
            if (answer == null) {
                answer = envelope(false, 404, "no stand-in data for " + path, null);
            }
            byte[] body = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static synchronized JSONObject answer(String path, Map<String, String> params) throws IOException {
        if (accountDesk.handles(path)) {
            return accountDesk.answer(path, params, "http://127.0.0.1:" + server.getAddress().getPort());
        }
        String writeTarget = writes().getString(path);
        if (writeTarget != null) {
            JSONObject record = new JSONObject(new LinkedHashMap<String, Object>());
            record.put("id", NEXT_ID.getAndIncrement());
            record.putAll(params);
            record.put("createTime", System.currentTimeMillis());
            List<JSONObject> list = POSTED.get(writeTarget);
            if (list == null) {
                list = new ArrayList<>();
                POSTED.put(writeTarget, list);
            }
            list.add(record);
            JSONObject answer = (JSONObject) record.clone();
            answer.put("success", true);
            return envelope(true, 0, null, answer);
        }
        File file = new File(dataDir, path.replaceFirst("\\.htm$", "") + ".json");
        if (!file.isFile()) {
            return null;
        }
        Object content = JSON.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        if (content instanceof JSONObject && ((JSONObject) content).containsKey("success")) {
            return (JSONObject) content;
        }
        if (content instanceof JSONObject && ((JSONObject) content).containsKey("_pick")) {
            return pick((JSONObject) content, params);
        }
        return envelope(true, 0, null, select(content, path, params));
    }

    /** A "_pick" file answers the one record of "records" whose _pick field equals that query key. */
    private static JSONObject pick(JSONObject content, Map<String, String> params) {
        String key = content.getString("_pick");
        String wanted = params.get(key);
        for (Object item : content.getJSONArray("records")) {
            if (item instanceof JSONObject && wanted != null && wanted.equals(((JSONObject) item).getString(key))) {
                return envelope(true, 0, null, item);
            }
        }
        return envelope(false, 404, "no record with " + key + "=" + wanted, null);
    }

    private static JSONObject writes() throws IOException {
        File file = new File(dataDir, "writes.json");
        if (!file.isFile()) {
            return new JSONObject();
        }
        return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** Applies the posted records, filters and paging to each list of records in the data. */
    private static Object select(Object data, String path, Map<String, String> params) {
        List<JSONObject> posted = POSTED.get(path);
        if (data instanceof JSONArray) {
            return page(filter(withPosted((JSONArray) data, posted), params), params, null);
        }
        if (data instanceof JSONObject) {
            JSONObject object = (JSONObject) data;
            Object sorts = object.remove("_sorts");
            String sortField = sorts instanceof JSONObject && params.get("sortType") != null
                    ? ((JSONObject) sorts).getString(params.get("sortType")) : null;
            Object ids = object.remove("_ids");
            Object only = object.remove("_filters");
            if (only instanceof JSONArray) {
                Map<String, String> kept = new LinkedHashMap<>();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (((JSONArray) only).contains(param.getKey()) || NOT_FILTERS.contains(param.getKey())) {
                        kept.put(param.getKey(), param.getValue());
                    }
                }
                params = kept;
            }
            for (String key : new ArrayList<>(object.keySet())) {
                Object value = object.get(key);
                if (value instanceof JSONArray && isRecords((JSONArray) value)) {
                    JSONArray records = sort(filter(withPosted((JSONArray) value, posted), params), sortField);
                    if (ids instanceof JSONObject) {
                        records = byIds(records, (JSONObject) ids, params);
                    }
                    object.put(key, page(records, params, object));
                    posted = null;
                }
            }
        }
        return data;
    }

    /** Keeps the records whose field is in the list its query key holds ("[5,3]" or "5,3"), in that order. */
    private static JSONArray byIds(JSONArray records, JSONObject ids, Map<String, String> params) {
        JSONArray kept = new JSONArray();
        for (String queryKey : ids.keySet()) {
            String text = params.get(queryKey);
            if (text == null) {
                continue;
            }
            text = text.trim();
            if (text.startsWith("[")) {
                text = text.substring(1, text.endsWith("]") ? text.length() - 1 : text.length());
            }
            String field = ids.getString(queryKey);
            for (String id : text.split(",")) {
                for (Object item : records) {
                    if (item instanceof JSONObject && id.trim().equals(((JSONObject) item).getString(field))
                            && !kept.contains(item)) {
                        kept.add(item);
                    }
                }
            }
        }
        return kept;
    }

    private static JSONArray withPosted(JSONArray records, List<JSONObject> posted) {
        if (posted != null) {
            for (int i = posted.size() - 1; i >= 0; i--) {
                records.add(0, posted.get(i));
            }
        }
        return records;
    }

    private static boolean isRecords(JSONArray array) {
        return !array.isEmpty() && array.get(0) instanceof JSONObject;
    }

    private static JSONArray filter(JSONArray records, Map<String, String> params) {
        JSONArray kept = new JSONArray();
        for (Object item : records) {
            if (!(item instanceof JSONObject) || matches((JSONObject) item, params)) {
                kept.add(item);
            }
        }
        return kept;
    }

    private static boolean matches(JSONObject record, Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            String key = param.getKey();
            String wanted = param.getValue();
            String bounded = key.matches("(min|max)[A-Z].*") ? Character.toLowerCase(key.charAt(3)) + key.substring(4) : null;
            if (bounded != null && record.get(bounded) instanceof Number && wanted != null && wanted.matches("-?\\d+(\\.\\d+)?")) {
                // minPrice / maxPrice (any minX / maxX) bound the record's number field price (x).
                double value = ((Number) record.get(bounded)).doubleValue();
                if (key.startsWith("min") ? value < Double.parseDouble(wanted) : value > Double.parseDouble(wanted)) {
                    return false;
                }
                continue;
            }
            if (NOT_FILTERS.contains(key) || wanted == null || wanted.isEmpty() || !record.containsKey(key)) {
                continue;
            }
            Object value = record.get(key);
            if (value instanceof JSONArray && wanted.startsWith("[")) {
                // A JSON array asked for (e.g. labelCodes=["0"]): the record must hold one of its values.
                boolean any = false;
                for (Object one : JSON.parseArray(wanted)) {
                    any |= ((JSONArray) value).contains(String.valueOf(one));
                }
                if (!any) {
                    return false;
                }
            } else if (value instanceof JSONArray) {
                if (!((JSONArray) value).contains(wanted) && !((JSONArray) value).contains(parseNumber(wanted))) {
                    return false;
                }
            } else if (SEARCH_KEYS.contains(key)) {
                if (!String.valueOf(value).contains(wanted)) {
                    return false;
                }
            } else if (!String.valueOf(value).equals(wanted)) {
                return false;
            }
        }
        return true;
    }

    /** Orders the records by a field ("-field" descending, "a.b" a field of an object field); numbers, also leading ones as in "71%", by value. */
    private static JSONArray sort(JSONArray records, String field) {
        if (field == null || field.isEmpty()) {
            return records;
        }
        final boolean descending = field.startsWith("-");
        final String key = descending ? field.substring(1) : field;
        List<Object> sorted = new ArrayList<>(records);
        sorted.sort((a, b) -> {
            int order = compareValues(valueOf(a, key), valueOf(b, key));
            return descending ? -order : order;
        });
        return new JSONArray(sorted);
    }

    /** A field of the record; "index.hotCityIndex" reads a field of the record's "index" object. */
    private static Object valueOf(Object record, String key) {
        int dot = key.indexOf('.');
        if (dot > 0 && record instanceof JSONObject) {
            return valueOf(((JSONObject) record).get(key.substring(0, dot)), key.substring(dot + 1));
        }
        return record instanceof JSONObject ? ((JSONObject) record).get(key) : null;
    }

    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        java.util.regex.Matcher left = LEADING_NUMBER.matcher(String.valueOf(a));
        java.util.regex.Matcher right = LEADING_NUMBER.matcher(String.valueOf(b));
        if (left.lookingAt() && right.lookingAt()) {
            return Double.compare(Double.parseDouble(left.group()), Double.parseDouble(right.group()));
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static final java.util.regex.Pattern LEADING_NUMBER = java.util.regex.Pattern.compile("-?\\d+(\\.\\d+)?");

    private static Object parseNumber(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /** page is 1-based; limit (or pageSize) defaults to 20. The holder, if any, gets the totals. */
    private static JSONArray page(JSONArray records, Map<String, String> params, JSONObject holder) {
        String pageText = params.get("page");
        if (pageText == null) {
            return records;
        }
        int page = Math.max(1, toInt(pageText, 1));
        String limitText = params.containsKey("limit") ? params.get("limit") : params.get("pageSize");
        int limit = Math.max(1, toInt(limitText, 20));
        int from = Math.min(records.size(), (page - 1) * limit);
        int to = Math.min(records.size(), from + limit);
        JSONArray slice = new JSONArray(new ArrayList<>(records.subList(from, to)));
        if (holder != null) {
            holder.put("page", page);
            holder.put("limit", limit);
            holder.put("total", records.size());
            holder.put("totalCount", records.size());
            holder.put("hasMore", to < records.size());
        }
        return slice;
    }

    private static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static JSONObject envelope(boolean success, int errorCode, String message, Object data) {
        JSONObject object = new JSONObject(new LinkedHashMap<String, Object>());
        object.put("success", success);
        object.put("errorCode", errorCode);
        object.put("message", message);
        object.put("data", data);
        return object;
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
