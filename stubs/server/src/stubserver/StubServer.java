// Stand-in for the app's server (not the app's code): a small working replacement of the endpoints the
// app calls (login, status, the 40 downloads, the uploads, image upload), on 127.0.0.1 only.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's server as tests and the start command see it. Start it with {@link #start(int, File)}
 * (port 0 = any free port), point the app at {@link #baseUrl()}, and {@link #stop()} it afterwards.
 * Every reply is computed from the {@link Store} (seeded from the data folder) and the request:
 * <ul>
 * <li>{@code POST /api/login/}: checks username/password against the users, answers token, user and
 * module assignments;</li>
 * <li>{@code GET /api/status/}: per collection the newest {@code last_updated} and the deleted ids,
 * plus the user's information, help desk, module assignments and completed surveys;</li>
 * <li>{@code GET} on a download collection: the page {@code offset}/{@code limit} of its records;</li>
 * <li>{@code POST} (and {@code PUT}) on an upload collection: upsert by {@code tsync_id}, echoed with the
 * server id; {@code /api/v1/farm-locations/} saves GPS points; {@code PUT /api/image-file/} saves a
 * photo's fields and its file (multipart, as the app sends it);</li>
 * <li>{@code GET /media/<name>}: the file uploaded for the photo with that relative_url;</li>
 * <li>anything else: 404 with a JSON body, logged.</li>
 * </ul>
 */
public final class StubServer {

    private static final String LOGIN = "/api/login/";
    private static final String STATUS = "/api/status/";
    private static final String MEDIA = "/media/";
    private static final int DEFAULT_LIMIT = 100;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store = new Store();

    private StubServer(HttpServer http, ExecutorService executor) {
        this.http = http;
        this.executor = executor;
    }

    //region start and stop

    /**
     * Starts the server on 127.0.0.1 with the sample data of {@code dataDir}.
     *
     * @param port the port, or 0 for any free port (see {@link #port()})
     */
    public static StubServer start(int port, File dataDir) throws IOException {
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server-stand-in");
            t.setDaemon(true);
            return t;
        });
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer server = new StubServer(http, executor);
        server.store.seed(dataDir, server.baseUrl());
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    /** Starts the server on a free port with the sample data in {@code stubs/server/data}. */
    public static StubServer start() throws IOException {
        return start(0, new File("stubs/server/data"));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** {@code http://127.0.0.1:<port>}, without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    //endregion

    //region store access for tests

    /** Copies of the records a collection (status key, or "farmlocation"/"image") now holds. */
    public List<JsonObject> records(String key) {
        synchronized (store) {
            List<JsonObject> copies = new ArrayList<>();
            for (JsonObject r : store.table(key).values()) {
                copies.add(r.deepCopy());
            }
            return copies;
        }
    }

    /** Adds or replaces a record of a collection (by its primary key), as if the server's users had. */
    public void put(String key, JsonObject record) {
        synchronized (store) {
            store.put(key, record.deepCopy());
        }
    }

    //endregion

    //region dispatch

    private static final class Reply {
        final int code;
        final byte[] body;
        final String type;

        Reply(int code, JsonObject json) {
            this(code, json.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        Reply(int code, byte[] body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod().toUpperCase();
            String path = exchange.getRequestURI().getRawPath();
            if (!path.endsWith("/") && !path.startsWith(MEDIA)) {
                path = path + "/";
            }
            byte[] body = readAll(exchange.getRequestBody());
            Reply reply;
            try {
                synchronized (store) {
                    reply = route(exchange, method, path, body);
                }
            } catch (RuntimeException e) {
                JsonObject error = failure("Bad request: " + e);
                log(exchange, body, 400);
                reply = new Reply(400, error);
            }
            if (reply == null) {
                log(exchange, body, 404);
                reply = new Reply(404, failure("Not found: " + method + " " + exchange.getRequestURI().getPath()));
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** The reply for a request, or null when nothing here serves it. */
    private Reply route(HttpExchange exchange, String method, String path, byte[] body) {
        if (path.equals(LOGIN)) {
            return method.equals("POST") ? login(body) : null;
        }
        if (path.startsWith(MEDIA)) {
            return method.equals("GET") ? media(path.substring(MEDIA.length())) : null;
        }
        boolean known = path.equals(STATUS) || path.startsWith(Store.IMAGES.path) || path.startsWith(Store.LOCATIONS.path);
        for (Store.Collection c : Store.DOWNLOADS) {
            known |= path.startsWith(c.path);
        }
        if (!known) {
            return null;
        }
        JsonObject user = store.userForAuthorization(exchange.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            log(exchange, body, 401);
            JsonObject refusal = new JsonObject();
            refusal.addProperty("success", false);
            refusal.addProperty("detail", "Invalid token.");
            return new Reply(401, refusal);
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (path.equals(STATUS)) {
            return method.equals("GET") ? new Reply(200, status(user)) : null;
        }
        if (path.startsWith(Store.IMAGES.path)) {
            return method.equals("PUT") && path.equals(Store.IMAGES.path) ? imageUpload(exchange, body) : null;
        }
        if (path.equals(Store.LOCATIONS.path)) {
            return method.equals("POST") ? new Reply(200, saveLocations(parseObject(body))) : null;
        }
        for (Store.Collection c : Store.DOWNLOADS) {
            if (!path.startsWith(c.path)) {
                continue;
            }
            String sub = subPath(path, c.path);
            if (method.equals("GET") && sub == null) {
                return new Reply(200, page(c, path, query));
            }
            boolean write = method.equals("POST") || (method.equals("PUT") && c.key.equals("farmmapping"));
            if (c.upload && write && (sub == null || !sub.contains("/"))) {
                return upload(c, sub, parseObject(body), user);
            }
        }
        return null;
    }

    /** What follows a collection path ("12" of "/api/v1/farm-mappings/12/"), or null for the path itself. */
    private static String subPath(String path, String collectionPath) {
        if (path.length() <= collectionPath.length()) {
            return null;
        }
        String rest = path.substring(collectionPath.length());
        return rest.endsWith("/") ? rest.substring(0, rest.length() - 1) : rest;
    }

    //endregion

    //region login

    private Reply login(byte[] body) {
        JsonObject request = parseLoginBody(body);
        String username = string(request, "username");
        String password = string(request, "password");
        if (username.isEmpty() || password.isEmpty()) {
            return new Reply(400, refusal("Username and password are required."));
        }
        JsonObject user = store.user(username);
        if (user == null || !password.equals(string(user, "password"))) {
            return new Reply(400, refusal("Invalid username or password."));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("token", store.tokenFor(user));
        reply.add("user", publicUser(user));
        reply.add("app_top_module_assignment", store.moduleAssignments(user));
        return new Reply(200, reply);
    }

    /** A JSON body, or else a form-encoded one. */
    private static JsonObject parseLoginBody(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            return parseObject(body);
        }
        JsonObject form = new JsonObject();
        query(text).forEach(form::addProperty);
        return form;
    }

    /** The user as the app's UserRealm takes it (Java field names), without password or server-only data. */
    private static JsonObject publicUser(JsonObject user) {
        JsonObject result = new JsonObject();
        for (String field : new String[]{"user_id", "username", "role_id", "role_name", "user_type", "name", "user_photo"}) {
            if (user.has(field)) {
                result.add(field, user.get(field).deepCopy());
            }
        }
        return result;
    }

    private static JsonObject refusal(String message) {
        JsonObject refusal = new JsonObject();
        refusal.addProperty("success", false);
        refusal.addProperty("message", message);
        return refusal;
    }

    //endregion

    //region status

    private JsonObject status(JsonObject user) {
        JsonObject data = new JsonObject();
        for (Store.Collection c : Store.DOWNLOADS) {
            JsonObject entry = new JsonObject();
            long lastUpdated = store.lastUpdated(c.key);
            entry.addProperty("last_updated", lastUpdated);
            entry.add("deleted", store.deletedIds(c.key));
            data.add(c.key, entry);
        }
        long userId = user.get("user_id").getAsLong();
        JsonObject info = new JsonObject();
        info.addProperty("id", userId);
        info.add("name", user.get("name"));
        info.add("image_url", user.get("user_photo"));
        JsonArray assigned = new JsonArray();
        if (user.has("assigned_list")) {
            for (JsonElement e : user.getAsJsonArray("assigned_list")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("user_id", userId);
                assigned.add(a);
            }
        }
        info.add("assigned_list", assigned);
        data.add("logged_in_information", info);
        JsonObject help = new JsonObject();
        help.add("helpdesk", store.helpdesk());
        data.add("help_info", help);
        data.add("app_module_assignment", store.moduleAssignments(user));
        data.add("completed_dynamic_survey", completedSurveys(userId));
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    /** Per survey (draft) the number of responses this user created, for the surveys with any. */
    private JsonArray completedSurveys(long userId) {
        JsonArray result = new JsonArray();
        for (JsonObject survey : store.table("dynamicsurvey").values()) {
            long surveyId = Store.longOf(survey, "id", -1);
            int count = 0;
            for (JsonObject response : store.table("dynamicsurveyresponse").values()) {
                if (Store.longOf(response, "survey", -2) == surveyId && Store.longOf(response, "created_by", -2) == userId) {
                    count++;
                }
            }
            if (count > 0) {
                JsonObject completed = new JsonObject();
                completed.addProperty("count", count);
                completed.add("survey_name", survey.get("name"));
                completed.addProperty("tsync_id", String.valueOf(surveyId));
                result.add(completed);
            }
        }
        return result;
    }

    //endregion

    //region downloads

    /** One page of a collection: records offset..offset+limit, and the root-relative URL of the next page. */
    private JsonObject page(Store.Collection c, String path, Map<String, String> query) {
        List<JsonObject> all = new ArrayList<>(store.table(c.key).values());
        int offset = Math.max(0, intParam(query, "offset", 0));
        int limit = intParam(query, "limit", DEFAULT_LIMIT);
        if ("1".equals(query.get("disable_pagination")) || limit <= 0) {
            limit = Math.max(all.size(), 1);
        }
        JsonArray results = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
            results.add(outgoing(all.get(i)));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("count", all.size());
        if (offset + limit < all.size()) {
            reply.addProperty("next", path + "?search=1&offset=" + (offset + limit) + "&limit=" + limit);
        } else {
            reply.add("next", null);
        }
        reply.add("results", results);
        return reply;
    }

    /**
     * A record as it leaves the server: a copy without {@code location} objects that lack a primary key
     * (the app's JSON import needs one in every nested object whose class has a primary key).
     */
    private static JsonObject outgoing(JsonObject record) {
        JsonObject copy = record.deepCopy();
        stripKeylessLocations(copy);
        return copy;
    }

    private static void stripKeylessLocations(JsonObject o) {
        JsonElement location = o.get("location");
        if (location != null && location.isJsonObject() && !location.getAsJsonObject().has(LOCATION_PK)) {
            o.remove("location");
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonObject()) {
                stripKeylessLocations(e.getValue().getAsJsonObject());
            } else if (e.getValue().isJsonArray()) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        stripKeylessLocations(item.getAsJsonObject());
                    }
                }
            }
        }
    }

    /** Primary key field of the app's LocationRealm. */
    private static final String LOCATION_PK = "tsync_id";

    //endregion

    //region uploads

    /** Upload names (Gson @SerializedName) that differ from the Java field names the store keeps. */
    private static final Map<String, Map<String, String>> RENAMES = new LinkedHashMap<>();

    static {
        RENAMES.put("trainingdelivered", Map.of("name", "training_name"));
        RENAMES.put("dynamicsurveyresponse", Map.of("responses", "moduleInvidualResponseRealms"));
    }

    /**
     * Upsert by {@code tsync_id} (or by the id or tsync_id in the path): keeps the server id of a known
     * record, gives a new record the next id, stamps {@code last_updated}, gives nested photos their ids.
     * A farm mapping sent with {@code delete == true} is removed and listed as deleted. Echoes the record.
     */
    private Reply upload(Store.Collection c, String sub, JsonObject body, JsonObject user) {
        Map<String, String> renames = RENAMES.getOrDefault(c.key, Map.of());
        for (Map.Entry<String, String> r : renames.entrySet()) {
            if (body.has(r.getKey())) {
                body.add(r.getValue(), body.remove(r.getKey()));
            }
        }
        JsonObject existing = null;
        String tsync = string(body, "tsync_id");
        if (!tsync.isEmpty()) {
            existing = store.table(c.key).get(tsync);
        } else if (sub != null) {
            existing = store.find(c.key, sub);
            tsync = existing == null ? "" : string(existing, "tsync_id");
        }
        if (tsync.isEmpty()) {
            return new Reply(400, failure("tsync_id is required."));
        }
        long now = System.currentTimeMillis();
        JsonObject record = existing == null ? new JsonObject() : existing.deepCopy();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            record.add(e.getKey(), e.getValue().deepCopy());
        }
        record.addProperty("tsync_id", tsync);
        long id = existing != null ? Store.longOf(existing, "id", 0) : Store.longOf(body, "id", 0);
        if (id <= 0) {
            id = store.nextId(c.key);
        }
        record.addProperty("id", id);
        if (!record.has("date_created") || record.get("date_created").isJsonNull()) {
            record.addProperty("date_created", now);
        }
        record.addProperty("last_updated", now);
        if (c.key.equals("farmerrequest") && !record.has("reply_tsync_id")) {
            // no reply yet: the agronomists' list looks for an empty reply id
            record.addProperty("reply_tsync_id", "");
        }
        store.registerPhotos(record, now);
        fillNames(c.key, record, user);
        boolean delete = c.key.equals("farmmapping") && record.has("delete") && record.get("delete").getAsBoolean();
        if (delete) {
            store.put(c.key, record);
            store.delete(c.key, tsync);
        } else {
            store.put(c.key, record);
        }
        JsonObject echo = outgoing(record);
        echo.addProperty("success", true);
        echo.addProperty("sync", true);
        return new Reply(200, echo);
    }

    /** Collections whose records carry the name of the user who created them. */
    private static final List<String> CREATED_BY_NAME = List.of("farmvisit", "recorddelivered", "sustainabilityresponse");

    /**
     * The names a server fills from what it holds, whatever the app sent: a support request's farmer
     * name, farm address (the farm's municipio and state) and the name of the user who replied; the
     * name of the user who created a visit, delivery or audit (the uploading user, for a new record).
     */
    private void fillNames(String key, JsonObject record, JsonObject user) {
        if (key.equals("farmerrequest")) {
            JsonObject farmer = store.find("brazilfarmer", string(record, "farmer"));
            JsonObject farm = store.find("farm", string(record, "farm"));
            JsonObject replier = userById(string(record, "replied_by"));
            if (farmer != null) {
                record.add("farmer_name", farmer.get("name"));
            }
            if (farm != null) {
                List<String> address = new ArrayList<>();
                JsonElement fields = farm.get("field_list");
                for (JsonElement f : fields != null && fields.isJsonArray() ? fields.getAsJsonArray() : new JsonArray()) {
                    String fieldKey = string(f.getAsJsonObject(), "key");
                    if (List.of("municipio", "uf_state").contains(fieldKey) && !string(f.getAsJsonObject(), "value").isEmpty()) {
                        address.add(string(f.getAsJsonObject(), "value"));
                    }
                }
                record.addProperty("farm_address", String.join(", ", address));
            }
            if (replier != null) {
                record.add("replied_by_name", replier.get("name"));
            }
        } else if (CREATED_BY_NAME.contains(key)) {
            if (!record.has("created_by")) {
                record.add("created_by", user.get("user_id"));
            }
            JsonObject creator = userById(string(record, "created_by"));
            if (creator != null) {
                record.add("created_by_name", creator.get("name"));
            }
        }
    }

    private JsonObject userById(String id) {
        for (JsonObject u : store.allUsers()) {
            if (string(u, "user_id").equals(id)) {
                return u;
            }
        }
        return null;
    }

    /** Saves the GPS points of {@code {"locations": [...]}} and answers their tsync ids as saved_items. */
    private JsonObject saveLocations(JsonObject body) {
        JsonArray saved = new JsonArray();
        JsonArray points = body.has("locations") && body.get("locations").isJsonArray()
                ? body.getAsJsonArray("locations") : new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : points) {
            JsonObject point = e.getAsJsonObject().deepCopy();
            String tsync = string(point, "tsync_id");
            if (tsync.isEmpty()) {
                continue;
            }
            JsonObject existing = store.table(Store.LOCATIONS.key).get(tsync);
            point.addProperty("id", existing != null ? Store.longOf(existing, "id", 0) : store.nextId(Store.LOCATIONS.key));
            point.addProperty("last_updated", now);
            store.put(Store.LOCATIONS.key, point);
            saved.add(tsync);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("saved_items", saved);
        return reply;
    }

    /**
     * Saves a photo's multipart upload: its form fields (upsert by tsync_id) and its file, kept
     * under the photo's relative_url.
     */
    private Reply imageUpload(HttpExchange exchange, byte[] body) {
        Multipart multipart = Multipart.parse(exchange.getRequestHeaders().getFirst("Content-Type"), body);
        JsonObject fields = multipart.fields;
        if (string(fields, "tsync_id").isEmpty() || multipart.file == null) {
            return new Reply(400, failure("tsync_id and a file are required."));
        }
        long now = System.currentTimeMillis();
        fields.addProperty("last_updated", now);
        JsonObject stored = store.savePhoto(fields, now);
        store.saveFile(string(stored, "relative_url"), multipart.file);
        JsonObject photo = stored.deepCopy();
        photo.addProperty("success", true);
        photo.addProperty("sync", true);
        return new Reply(200, photo);
    }

    /** GET /media/<name>: the file uploaded for the photo with this relative_url; none is 404. */
    private Reply media(String name) {
        byte[] bytes = store.file(baseUrl() + MEDIA + name);
        return bytes == null ? null : new Reply(200, bytes, name.endsWith(".png") ? "image/png" : "image/jpeg");
    }

    //endregion

    //region helpers

    private static JsonObject failure(String detail) {
        JsonObject failure = new JsonObject();
        failure.addProperty("success", false);
        failure.addProperty("detail", detail);
        return failure;
    }

    private static JsonObject parseObject(byte[] body) {
        JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        if (!parsed.isJsonObject()) {
            throw new IllegalArgumentException("expected a JSON object");
        }
        return parsed.getAsJsonObject();
    }

    private static String string(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intParam(Map<String, String> query, String name, int fallback) {
        try {
            return query.containsKey(name) ? Integer.parseInt(query.get(name)) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return result;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return result;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void log(HttpExchange exchange, byte[] body, int code) {
        StringBuilder line = new StringBuilder("[server stand-in] ").append(code).append(' ')
                .append(exchange.getRequestMethod()).append(' ').append(exchange.getRequestURI());
        exchange.getRequestHeaders().forEach((name, values) -> {
            if (!name.equalsIgnoreCase("Authorization")) {
                line.append(" | ").append(name).append(": ").append(String.join(",", values));
            }
        });
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            line.append(" | body: ").append(text.length() > 500 ? text.substring(0, 500) + "..." : text);
        }
        System.err.println(line);
    }

    //endregion
}
