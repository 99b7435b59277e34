/* Stand-in for the app's backend: one HTTP server (JDK com.sun.net.httpserver) on loopback at a
 * free port. It answers each path from the JSON file of the same name under stubs/data (".htm"
 * becomes ".json"), applies the query's filters and paging to the record lists, keeps what POSTs
 * to the write paths in stubs/data/writes.json send so later reads return it, or leaves out of
 * later reads the records a POST removes (a data object's
 * "_filters" list names the only query keys that filter it, its "_sorts" maps each sortType value
 * to the field the records are ordered by, "-" first for descending; its "_ids" maps a query key
 * holding a list of ids to the record field they name, keeping those records in the list's order;
 * its "_groups" names the field under which each record groups records of its own: those are filtered,
 * a group left with none leaves, and a "_sorts" order answers one group holding them all in that order;
 * a "_pick" file answers the one record its query names; its "_counts" adds to a field the number
 * of kept records of a list that share the record's key (or the sum of one of their fields); its
 * "_signedOut" fields answer a request that carries no authToken; its "_needs" {path, errorCode, message}
 * answers a request carrying one with that error while the path's answer lists nothing; a write's "each" keeps each object
 * of a posted JSON array as a record; a write's "update" sets fields of the records
 * of a list that hold the posted (or answered) value, as status changes do), answers a request carrying a city or
 * county code from "<path>.<code>.json" where there is one (a county falling back to its city),
 * matches a code asked for with the record codes that lie within it, and points every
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
    /** Keys holding an area code (110000 a city, 110105 one of its counties); a code asked for matches any of them that lies within it. */
    private static final List<String> CODE_KEYS = Arrays.asList("cityCode", "countyCode", "areaCode");

    private static HttpServer server;
    private static File dataDir;
    private static AccountDesk accountDesk;
    private static QuestionBankDesk questionBankDesk;
    private static final Map<String, List<JSONObject>> POSTED = new LinkedHashMap<>();
    /** Per list path, what POSTs removed from it: each entry maps a record field to the values it must not hold. */
    private static final Map<String, List<Map<String, Set<String>>>> REMOVED = new LinkedHashMap<>();
    /** Per list path, what POSTs changed in it: the match (record field to the values it holds) and the fields set. */
    private static final Map<String, List<Object[]>> UPDATED = new LinkedHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(900001);

    private StubBackend() {
    }

    /** Starts the server once and returns its base URL, e.g. http://127.0.0.1:40123. */
    public static synchronized String start() {
        if (server == null) {
            dataDir = findDataDir();
            accountDesk = new AccountDesk(dataDir);
            questionBankDesk = new QuestionBankDesk(dataDir);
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
        REMOVED.clear();
        UPDATED.clear();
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
            // Each answer ends its connection: a client never reuses one the server has stopped reading.
            exchange.getResponseHeaders().set("Connection", "close");
            String path = exchange.getRequestURI().getPath();
            if (questionBankDesk.handles(path)) {
                questionBankDesk.answer(exchange, path);
                return;
            }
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
        Object rule = writes().get(path);
        if (rule != null) {
            return write(path, rule instanceof JSONObject ? (JSONObject) rule : keepRule(rule), params);
        }
        return read(path, params);
    }

    private static JSONObject keepRule(Object target) {
        JSONObject rule = new JSONObject();
        rule.put("keep", target);
        return rule;
    }

    /**
     * A POST to a write path: a "keep" list gets the posted fields as a new record (with a new "id", also under
     * "idField" if named), joined by the fields of what the path's own data file answers for them; each "remove"
     * entry ({"from": list, "match": {recordField: postedKey}}) leaves the records holding a posted value (a
     * comma-separated list of them) out of that list's later reads; each "update" sets its "set" fields, and its
     * "setFrom" fields to the new record's (as its createTime), in the records of its list holding the value the
     * new record (posted or answered) has under the match's key.
     */
    private static JSONObject write(String path, JSONObject rule, Map<String, String> params) throws IOException {
        if (rule.containsKey("each")) {
            // Each object of the posted JSON array under "each" is kept as a record, before the path's own file answers.
            POSTED.computeIfAbsent(rule.getString("keep"), k -> new ArrayList<>())
                    .addAll(JSON.parseArray(params.get(rule.getString("each")), JSONObject.class));
        }
        JSONObject own = read(path, params);
        if (own != null && !own.getBooleanValue("success")) {
            return own;
        }
        JSONObject record = new JSONObject(new LinkedHashMap<String, Object>());
        long id = NEXT_ID.getAndIncrement();
        record.put("id", id);
        if (rule.getString("idField") != null) {
            record.put(rule.getString("idField"), id);
        }
        if (own != null && own.get("data") instanceof JSONObject) {
            record.putAll(own.getJSONObject("data"));
        }
        record.putAll(params);
        record.put("createTime", System.currentTimeMillis());
        String keep = rule.getString("keep");
        if (keep != null && !rule.containsKey("each")) {
            List<JSONObject> list = POSTED.get(keep);
            if (list == null) {
                list = new ArrayList<>();
                POSTED.put(keep, list);
            }
            list.add(record);
        }
        for (Object remove : entries(rule.get("remove"))) {
            Map<String, Set<String>> gone = postedMatch(((JSONObject) remove).getJSONObject("match"), params);
            String from = ((JSONObject) remove).getString("from");
            if (!REMOVED.containsKey(from)) {
                REMOVED.put(from, new ArrayList<Map<String, Set<String>>>());
            }
            REMOVED.get(from).add(gone);
        }
        for (Object update : entries(rule.get("update"))) {
            String in = ((JSONObject) update).getString("in");
            if (!UPDATED.containsKey(in)) {
                UPDATED.put(in, new ArrayList<Object[]>());
            }
            JSONObject set = ((JSONObject) update).getJSONObject("set").clone();
            JSONObject from = ((JSONObject) update).getJSONObject("setFrom");
            for (String field : from == null ? new HashSet<String>() : from.keySet()) {
                set.put(field, record.get(from.getString(field)));
            }
            UPDATED.get(in).add(new Object[]{postedMatch(((JSONObject) update).getJSONObject("match"), record), set});
        }
        if (own != null && !(own.get("data") instanceof JSONObject)) {
            return own;
        }
        JSONObject answer = record.clone();
        answer.put("success", true);
        return envelope(true, 0, null, answer);
    }

    private static JSONObject read(String path, Map<String, String> params) throws IOException {
        File file = dataFile(path, params);
        if (file == null) {
            return null;
        }
        Object content = JSON.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        Object counts = content instanceof JSONObject ? ((JSONObject) content).remove("_counts") : null;
        Object signedOut = content instanceof JSONObject ? ((JSONObject) content).remove("_signedOut") : null;
        Object needs = content instanceof JSONObject ? ((JSONObject) content).remove("_needs") : null;
        if (needs instanceof JSONObject && params.get("authToken") != null
                && listsNothing(read(((JSONObject) needs).getString("path"), params).get("data"))) {
            return envelope(false, ((JSONObject) needs).getIntValue("errorCode"), ((JSONObject) needs).getString("message"), null);
        }
        JSONObject answer;
        if (content instanceof JSONObject && ((JSONObject) content).containsKey("success")) {
            answer = (JSONObject) content;
        } else if (content instanceof JSONObject && ((JSONObject) content).containsKey("_pick")) {
            answer = pick((JSONObject) content, params);
        } else {
            answer = envelope(true, 0, null, select(content, path, params));
        }
        if (counts instanceof JSONObject) {
            addCounts(answer.get("data"), (JSONObject) counts);
        }
        if (UPDATED.containsKey(path)) {
            applyUpdates(answer.get("data"), UPDATED.get(path));
        }
        // A server answers for the user who asks: a request without one (no authToken) gets these fields.
        if (signedOut instanceof JSONObject && params.get("authToken") == null && answer.get("data") instanceof JSONObject) {
            answer.getJSONObject("data").putAll((JSONObject) signedOut);
        }
        return answer;
    }

    /** Whether an answer's data is an empty list, or an object whose lists are all empty. */
    private static boolean listsNothing(Object data) {
        if (data instanceof JSONObject) {
            for (Object value : ((JSONObject) data).values()) {
                if (value instanceof JSONArray && !((JSONArray) value).isEmpty()) {
                    return false;
                }
            }
            return true;
        }
        return !(data instanceof JSONArray) || ((JSONArray) data).isEmpty();
    }

    /** A rule's entry or list of entries, as a list. */
    private static List<Object> entries(Object entry) {
        return entry instanceof JSONArray ? (JSONArray) entry : entry == null ? new JSONArray() : Arrays.asList(entry);
    }

    /** Per field of a "match", the posted (or answered) values (a comma-separated list of them) a record's field must hold. */
    private static Map<String, Set<String>> postedMatch(JSONObject match, Map<String, ?> params) {
        Map<String, Set<String>> wanted = new LinkedHashMap<>();
        for (String field : match.keySet()) {
            Object posted = params.get(match.getString(field));
            wanted.put(field, new HashSet<>(Arrays.asList((posted == null ? "" : String.valueOf(posted)).split("\\s*,\\s*"))));
        }
        return wanted;
    }

    /** Each "update" a POST made to this list: the records (at any depth) it matches get its "set" fields, the latest last. */
    @SuppressWarnings("unchecked")
    private static void applyUpdates(Object data, List<Object[]> updates) {
        if (data instanceof JSONArray) {
            for (Object item : (JSONArray) data) {
                applyUpdates(item, updates);
            }
        } else if (data instanceof JSONObject) {
            JSONObject record = (JSONObject) data;
            for (Object[] update : updates) {
                if (holds(record, (Map<String, Set<String>>) update[0])) {
                    for (Map.Entry<String, Object> field : ((JSONObject) update[1]).entrySet()) {
                        setField(record, field.getKey(), field.getValue());
                    }
                }
            }
            for (Object value : record.values()) {
                if (value instanceof JSONArray) {
                    applyUpdates(value, updates);
                }
            }
        }
    }

    private static boolean holds(JSONObject record, Map<String, Set<String>> match) {
        for (Map.Entry<String, Set<String>> field : match.entrySet()) {
            Object value = valueOf(record, field.getKey());
            if (value == null || !field.getValue().contains(String.valueOf(value))) {
                return false;
            }
        }
        return true;
    }

    /** Sets a field; "order.status" sets a field of the record's "order" object. */
    private static void setField(JSONObject record, String key, Object value) {
        int dot = key.indexOf('.');
        if (dot > 0 && record.get(key.substring(0, dot)) instanceof JSONObject) {
            setField(record.getJSONObject(key.substring(0, dot)), key.substring(dot + 1), value);
        } else if (dot < 0) {
            record.put(key, value);
        }
    }

    /**
     * The path's data file: where the query holds an area code, "<path>.<code>.json" for it, then for the wider
     * codes holding it (110105, then 110100 and 110000), before the plain "<path>.json".
     */
    private static File dataFile(String path, Map<String, String> params) {
        String base = path.replaceFirst("\\.htm$", "");
        for (String key : CODE_KEYS) {
            String code = params.get(key);
            if (code == null || !code.matches("\\d{6}")) {
                continue;
            }
            for (int digits = 6; digits >= 2; digits -= 2) {
                String wider = code.substring(0, digits) + "000000".substring(digits);
                File file = new File(dataDir, base + "." + wider + ".json");
                if (file.isFile()) {
                    return file;
                }
            }
        }
        File file = new File(dataDir, base + ".json");
        return file.isFile() ? file : null;
    }

    /**
     * "_counts" maps a field to {"list": path, "key": field}: each record under it holding the key gets that many added
     * (kept records whose field "as" names holds the key, where given; the sum of their field "sum" names, where given).
     */
    private static void addCounts(Object data, JSONObject counts) {
        if (data instanceof JSONArray) {
            for (Object item : (JSONArray) data) {
                addCounts(item, counts);
            }
        } else if (data instanceof JSONObject) {
            JSONObject record = (JSONObject) data;
            for (String field : counts.keySet()) {
                JSONObject count = counts.getJSONObject(field);
                String key = count.getString("key");
                String as = count.containsKey("as") ? count.getString("as") : key;
                if (record.containsKey(field) && record.get(key) != null) {
                    int added = 0;
                    for (JSONObject kept : kept(count.getString("list"))) {
                        added += !String.valueOf(record.get(key)).equals(kept.getString(as)) ? 0
                                : count.containsKey("sum") ? kept.getIntValue(count.getString("sum")) : 1;
                    }
                    record.put(field, record.getIntValue(field) + added);
                }
            }
            for (Object value : record.values()) {
                addCounts(value, counts);
            }
        }
    }

    /** The records POSTs keep in a list, less those removed from it since. */
    private static List<JSONObject> kept(String list) {
        List<JSONObject> kept = new ArrayList<>();
        if (POSTED.containsKey(list)) {
            for (JSONObject record : POSTED.get(list)) {
                if (!removed(list, record)) {
                    kept.add(record);
                }
            }
        }
        return kept;
    }

    private static boolean removed(String list, JSONObject record) {
        if (REMOVED.containsKey(list)) {
            for (Map<String, Set<String>> gone : REMOVED.get(list)) {
                if (holds(record, gone)) {
                    return true;
                }
            }
        }
        return false;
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
        List<JSONObject> posted = kept(path);
        if (data instanceof JSONArray) {
            return page(filter(withPosted((JSONArray) data, posted, path), params), params, null);
        }
        if (data instanceof JSONObject) {
            JSONObject object = (JSONObject) data;
            Object sorts = object.remove("_sorts");
            String sortField = sorts instanceof JSONObject && params.get("sortType") != null
                    ? ((JSONObject) sorts).getString(params.get("sortType")) : null;
            Object ids = object.remove("_ids");
            Object only = object.remove("_filters");
            Object groups = object.remove("_groups");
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
                // An empty list takes the records POSTs keep in it.
                if (value instanceof JSONArray && (isRecords((JSONArray) value)
                        || ((JSONArray) value).isEmpty() && posted != null && !posted.isEmpty())) {
                    JSONArray records = filter(withPosted((JSONArray) value, posted, path), params);
                    records = groups instanceof String ? regroup(records, (String) groups, params, sortField) : sort(records, sortField);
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

    /** Filters the records each group holds under the field, leaving out groups left with none; a sort answers one group of them all. */
    private static JSONArray regroup(JSONArray groups, String field, Map<String, String> params, String sortField) {
        JSONArray kept = new JSONArray();
        JSONArray all = new JSONArray();
        for (Object item : groups) {
            JSONArray members = filter(((JSONObject) item).getJSONArray(field), params);
            if (!members.isEmpty()) {
                ((JSONObject) item).put(field, members);
                kept.add(item);
                all.addAll(members);
            }
        }
        if (sortField == null) {
            return kept;
        }
        JSONObject one = new JSONObject();
        one.put(field, sort(all, sortField));
        return new JSONArray(java.util.Collections.singletonList(one));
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

    /** The kept records lead the file's records; the file's records a POST removed are left out. */
    private static JSONArray withPosted(JSONArray records, List<JSONObject> posted, String path) {
        JSONArray all = new JSONArray();
        if (posted != null) {
            all.addAll(posted);
        }
        for (Object record : records) {
            if (!(record instanceof JSONObject) || !removed(path, (JSONObject) record)) {
                all.add(record);
            }
        }
        return all;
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
                // minPrice / maxPrice (any minX / maxX) bound the record's number field price (x); a maximum of 0 is none.
                double value = ((Number) record.get(bounded)).doubleValue();
                double bound = Double.parseDouble(wanted);
                if (key.startsWith("min") ? value < bound : bound > 0 && value > bound) {
                    return false;
                }
                continue;
            }
            if (NOT_FILTERS.contains(key) || wanted == null || wanted.isEmpty() || !record.containsKey(key)) {
                continue;
            }
            Object value = record.get(key);
            if (CODE_KEYS.contains(key)) {
                if (!withinCode(record, wanted)) {
                    return false;
                }
            } else if (value instanceof JSONArray && wanted.startsWith("[")) {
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

    /** Whether one of the record's area codes lies within the code asked for (110105 within 110000: the code less its trailing 00s leads it). */
    private static boolean withinCode(JSONObject record, String wanted) {
        String area = wanted.matches("\\d{6}") ? wanted.replaceFirst("(00)+$", "") : wanted;
        for (String key : CODE_KEYS) {
            String code = record.getString(key);
            if (code != null && (code.equals(wanted) || (wanted.matches("\\d{6}") && code.startsWith(area)))) {
                return true;
            }
        }
        return false;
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
