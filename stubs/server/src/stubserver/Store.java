// Stand-in for the app's server (not the app's code): the in-memory store of the small replacement
// server that tests and the start command run on 127.0.0.1, seeded from the JSON files of a data folder.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server's data: one table of records per collection (keyed by primary key, in insertion order),
 * the ids deleted from each table, the users with their tokens, help-desk contacts, module assignments
 * and uploaded image files. Records are kept as JSON objects keyed by the app's Java field names.
 * Every method is called with the store's monitor held (the server synchronizes on it).
 */
public final class Store {

    /** One collection: its status key, its root path and its primary key field. */
    static final class Collection {
        final String key;
        final String path;
        final String pk;
        final boolean upload;

        Collection(String key, String path, String pk, boolean upload) {
            this.key = key;
            this.path = path;
            this.pk = pk;
            this.upload = upload;
        }
    }

    /** The 40 download collections in the app's order (status keys and paths as the app sends them). */
    static final List<Collection> DOWNLOADS = Arrays.asList(
            new Collection("farmregistrationconfig", "/api/v2/farm-registration-config/", "tsync_id", false),
            new Collection("registrationconfig", "/api/v2/registration-config/", "tsync_id", false),
            new Collection("region", "/api/v1/regions/", "tsync_id", false),
            new Collection("farm", "/api/v2/farms/", "tsync_id", true),
            new Collection("brazilfarmer", "/api/v2/farmers/", "tsync_id", true),
            new Collection("farmvisit", "/api/v1/farm-visits/", "tsync_id", true),
            new Collection("agrotrainingconfig", "/api/v1/training-config/", "tsync_id", false),
            new Collection("trainingmodule", "/api/v1/training-modules/", "tsync_id", false),
            new Collection("trainingprovider", "/api/v1/training-provider/", "tsync_id", false),
            new Collection("trainingdelivered", "/api/v1/training-delivered/", "tsync_id", true),
            new Collection("analyses", "/api/v1/agro-analysis/", "tsync_id", true),
            new Collection("recordtype", "/api/v1/record-input-type/", "tsync_id", false),
            new Collection("sustainabilityquestion", "/api/v1/sustainability-question/", "tsync_id", false),
            new Collection("sustainabilityresponse", "/api/v1/sustainability-response/", "tsync_id", true),
            new Collection("projectconfig", "/api/v1/project-config/", "tsync_id", false),
            new Collection("inputquantityunit", "/api/v1/input-quantity-unit/", "tsync_id", false),
            new Collection("stkproject", "/api/v1/stk-project/", "tsync_id", false),
            new Collection("certification", "/api/v1/certification/", "tsync_id", false),
            new Collection("plantedvariety", "/api/v1/planted-variety/", "tsync_id", false),
            new Collection("farmmapping", "/api/v1/farm-mappings/", "tsync_id", true),
            new Collection("recorddelivered", "/api/v1/record-delivered/", "tsync_id", true),
            new Collection("municipio", "/api/v1/municipio/", "tsync_id", false),
            new Collection("ufstate", "/api/v1/uf-state/", "tsync_id", false),
            new Collection("farmsize", "/api/v1/farm-size/", "tsync_id", false),
            new Collection("listofagrochemical", "/api/v1/list-of-agrochemicals/", "tsync_id", false),
            new Collection("geography", "/api/v1/geography/", "tsync_id", false),
            new Collection("farmplots", "/api/v1/farm-plots/", "tsync_id", true),
            new Collection("harvestmethod", "/api/v1/harvest-method/", "tsync_id", false),
            new Collection("dryingmethod", "/api/v1/drying-method/", "tsync_id", false),
            new Collection("millingprocess", "/api/v1/milling-process/", "tsync_id", false),
            new Collection("dynamicsurvey", "/api/v1/dynamic-survey/", "id", false),
            new Collection("dynamicsurveygroup", "/api/v1/dynamic-survey-group/", "id", false),
            new Collection("dynamicsection", "/api/v1/dynamic-section/", "id", false),
            new Collection("dynamicquestion", "/api/v1/dynamic-question/", "id", false),
            new Collection("dynamicanswer", "/api/v1/dynamic-answer/", "id", false),
            new Collection("dynamicsurveyresponse", "/api/v3/dynamic-survey-response/", "tsync_id", true),
            new Collection("appreleaselog", "/api/app-release-log/", "id", false),
            new Collection("trainingmaterial", "/api/v1/training-material/", "id", false),
            new Collection("farmerrequest", "/api/v1/farmer-requests/", "tsync_id", true),
            new Collection("agronomistreply", "/api/v1/agronomist-reply/", "tsync_id", true));

    /** Uploaded GPS points of farm mappings (upload only, never downloaded). */
    static final Collection LOCATIONS = new Collection("farmlocation", "/api/v1/farm-locations/", "tsync_id", true);
    /** Photos (PhotoRealm records) known to the server, from seeded and uploaded records and image uploads. */
    static final Collection IMAGES = new Collection("image", "/api/image-file/", "tsync_id", true);

    /** Keys under which records carry photos (one object or a list). */
    static final Set<String> PHOTO_KEYS = new HashSet<>(Arrays.asList("photo", "photos", "photo_field_list", "lab_photos"));

    private final Map<String, LinkedHashMap<String, JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, JsonArray> deleted = new LinkedHashMap<>();
    private final Map<String, Long> deletedAt = new LinkedHashMap<>();
    private final LinkedHashMap<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final JsonArray helpdesk = new JsonArray();
    private final JsonArray moduleAssignments = new JsonArray();
    private final Map<String, byte[]> media = new LinkedHashMap<>();
    private String baseUrl = "";

    Store() {
        for (Collection c : DOWNLOADS) {
            tables.put(c.key, new LinkedHashMap<>());
        }
        tables.put(LOCATIONS.key, new LinkedHashMap<>());
        tables.put(IMAGES.key, new LinkedHashMap<>());
    }

    //region seeding

    /**
     * Loads the data folder: {@code <status key>.json} for each collection, {@code users.json},
     * {@code helpdesk.json} and {@code module-assignments.json}; each file is an object whose
     * {@code records} array holds the data. Photo {@code relative_url}s starting with "/" are made
     * absolute against {@code baseUrl}, and the photos are registered in the image table.
     */
    void seed(File dataDir, String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        for (Collection c : DOWNLOADS) {
            for (JsonElement e : records(new File(dataDir, c.key + ".json"))) {
                JsonObject record = e.getAsJsonObject();
                registerPhotos(record, System.currentTimeMillis());
                table(c.key).put(pkOf(c, record), record);
            }
        }
        for (JsonElement e : records(new File(dataDir, "users.json"))) {
            JsonObject user = e.getAsJsonObject();
            users.put(user.get("username").getAsString(), user);
        }
        helpdesk.addAll(records(new File(dataDir, "helpdesk.json")));
        moduleAssignments.addAll(records(new File(dataDir, "module-assignments.json")));
    }

    private static JsonArray records(File file) throws IOException {
        if (!file.isFile()) {
            return new JsonArray();
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            return root.has("records") ? root.getAsJsonArray("records") : new JsonArray();
        }
    }

    //endregion

    //region tables

    LinkedHashMap<String, JsonObject> table(String key) {
        LinkedHashMap<String, JsonObject> table = tables.get(key);
        if (table == null) {
            throw new IllegalArgumentException("No collection " + key);
        }
        return table;
    }

    static Collection collectionByKey(String key) {
        for (Collection c : DOWNLOADS) {
            if (c.key.equals(key)) {
                return c;
            }
        }
        if (LOCATIONS.key.equals(key)) {
            return LOCATIONS;
        }
        return IMAGES.key.equals(key) ? IMAGES : null;
    }

    static String pkOf(Collection c, JsonObject record) {
        JsonElement pk = record.get(c.pk);
        return pk == null || pk.isJsonNull() ? null : pk.getAsString();
    }

    /** Next server id of a table: one more than the highest id it has held. */
    long nextId(String key) {
        long max = 0;
        for (JsonObject r : table(key).values()) {
            max = Math.max(max, longOf(r, "id", 0));
        }
        JsonArray gone = deleted.get(key);
        if (gone != null) {
            for (JsonElement e : gone) {
                max = Math.max(max, e.getAsLong());
            }
        }
        return max + 1;
    }

    /** Finds a record by primary key, or else by its server id. */
    JsonObject find(String key, String pkOrId) {
        JsonObject byPk = table(key).get(pkOrId);
        if (byPk != null || pkOrId == null) {
            return byPk;
        }
        for (JsonObject r : table(key).values()) {
            JsonElement id = r.get("id");
            if (id != null && !id.isJsonNull() && id.getAsString().equals(pkOrId)) {
                return r;
            }
        }
        return null;
    }

    void put(String key, JsonObject record) {
        table(key).put(pkOf(collectionByKey(key), record), record);
    }

    /** Removes a record and remembers its server id as deleted for the status reply. */
    void delete(String key, String pk) {
        JsonObject gone = table(key).remove(pk);
        if (gone != null && gone.has("id") && !gone.get("id").isJsonNull()) {
            deleted.computeIfAbsent(key, k -> new JsonArray()).add(gone.get("id").getAsLong());
            deletedAt.put(key, System.currentTimeMillis());
        }
    }

    JsonArray deletedIds(String key) {
        JsonArray gone = deleted.get(key);
        return gone == null ? new JsonArray() : gone.deepCopy();
    }

    /** Newest {@code last_updated} of a table (or of its last deletion), 0 when it never held anything. */
    long lastUpdated(String key) {
        long max = deletedAt.getOrDefault(key, 0L);
        for (JsonObject r : table(key).values()) {
            max = Math.max(max, longOf(r, "last_updated", 0));
        }
        return max;
    }

    static long longOf(JsonObject o, String field, long fallback) {
        JsonElement e = o.get(field);
        if (e == null || !e.isJsonPrimitive()) {
            return fallback;
        }
        try {
            return e.getAsLong();
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    //endregion

    //region photos and files

    /**
     * Gives every photo nested in the record (under {@link #PHOTO_KEYS}, at any depth) a server id and
     * an absolute {@code relative_url}, and saves it in the image table. A photo the server already
     * knows keeps its id.
     */
    void registerPhotos(JsonObject record, long now) {
        for (Map.Entry<String, JsonElement> entry : record.entrySet()) {
            JsonElement value = entry.getValue();
            boolean photoKey = PHOTO_KEYS.contains(entry.getKey());
            if (value.isJsonObject()) {
                handleNested(value.getAsJsonObject(), photoKey, now);
            } else if (value.isJsonArray()) {
                for (JsonElement item : value.getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        handleNested(item.getAsJsonObject(), photoKey, now);
                    }
                }
            }
        }
    }

    private void handleNested(JsonObject nested, boolean photoKey, long now) {
        // a survey's photos[] items wrap the photo itself under "photo"
        if (photoKey && nested.has("tsync_id") && !nested.has("photo")) {
            savePhoto(nested, now);
        }
        registerPhotos(nested, now);
    }

    /** Upserts a photo into the image table; the given object gets the stored id and relative_url. */
    JsonObject savePhoto(JsonObject photo, long now) {
        String tsync = photo.get("tsync_id").getAsString();
        LinkedHashMap<String, JsonObject> images = table(IMAGES.key);
        JsonObject stored = images.get(tsync);
        long id = stored != null ? longOf(stored, "id", 0) : longOf(photo, "id", 0);
        if (id <= 0) {
            id = nextId(IMAGES.key);
        }
        if (stored == null) {
            stored = new JsonObject();
        }
        for (Map.Entry<String, JsonElement> e : photo.entrySet()) {
            stored.add(e.getKey(), e.getValue().deepCopy());
        }
        stored.addProperty("id", id);
        String url = stored.has("relative_url") && !stored.get("relative_url").isJsonNull()
                ? stored.get("relative_url").getAsString() : "";
        if (url.isEmpty()) {
            url = "/media/" + tsync + ".png";
        }
        if (url.startsWith("/")) {
            url = baseUrl + url;
        }
        stored.addProperty("relative_url", url);
        if (!stored.has("last_updated")) {
            stored.addProperty("last_updated", now);
        }
        images.put(tsync, stored);
        photo.addProperty("id", id);
        photo.addProperty("relative_url", url);
        return stored;
    }

    /** Keeps an uploaded image file under the photo's relative_url. */
    void saveFile(String relativeUrl, byte[] bytes) {
        media.put(relativeUrl, bytes);
    }

    /** The file kept under a relative_url, or null. */
    byte[] file(String relativeUrl) {
        return media.get(relativeUrl);
    }

    //endregion

    //region users

    JsonObject user(String username) {
        return users.get(username);
    }

    /** The token of a user: issued at its first login, the same on later logins. */
    String tokenFor(JsonObject user) {
        String username = user.get("username").getAsString();
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(username)) {
                return e.getKey();
            }
        }
        String token = java.util.UUID.randomUUID().toString().replace("-", "")
                + Long.toHexString(System.nanoTime());
        tokens.put(token, username);
        return token;
    }

    /** The user an {@code Authorization} value belongs to ("Token key" or the bare key), or null. */
    JsonObject userForAuthorization(String authorization) {
        if (authorization == null) {
            return null;
        }
        String key = authorization.trim();
        if (key.regionMatches(true, 0, "Token ", 0, 6)) {
            key = key.substring(6).trim();
        }
        String username = tokens.get(key);
        return username == null ? null : users.get(username);
    }

    JsonArray helpdesk() {
        return helpdesk.deepCopy();
    }

    /** Module assignments whose {@code roles} include the user's role, without the {@code roles} list. */
    JsonArray moduleAssignments(JsonObject user) {
        String role = user.get("role_name").getAsString();
        JsonArray result = new JsonArray();
        for (JsonElement e : moduleAssignments) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            JsonArray roles = a.has("roles") ? a.remove("roles").getAsJsonArray() : null;
            if (roles == null || roles.contains(new JsonPrimitive(role))) {
                result.add(a);
            }
        }
        return result;
    }

    List<JsonObject> allUsers() {
        return new ArrayList<>(users.values());
    }

    //endregion
}
