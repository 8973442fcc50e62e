// Backend stand-in: the server's records in memory, seeded from stubs/data.json (one top-level key a kind), and its sessions.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Db {
    public static final Gson GSON = new Gson();
    private static final Map<String, List<JsonObject>> tables = new HashMap<>();
    private static final Map<String, JsonObject> objects = new HashMap<>();
    private static final Map<String, String> sessions = new HashMap<>();
    private static boolean loaded;

    private Db() {
    }

    /** Forgets every change and session: back to the seed data. */
    public static synchronized void reset() {
        tables.clear();
        objects.clear();
        sessions.clear();
        try (Reader in = new InputStreamReader(Db.class.getResourceAsStream("/stubs/data.json"), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonArray()) {
                    List<JsonObject> rows = new ArrayList<>();
                    e.getValue().getAsJsonArray().forEach(row -> rows.add(row.getAsJsonObject()));
                    tables.put(e.getKey(), rows);
                } else {
                    objects.put(e.getKey(), e.getValue().getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("stubs/data.json: " + e, e);
        }
        loaded = true;
    }

    /** The live list of one kind's records (empty for a kind the data file lacks). */
    public static synchronized List<JsonObject> all(String kind) {
        if (!loaded) {
            reset();
        }
        return tables.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** A single record such as "app_config" or "version". */
    public static synchronized JsonObject object(String kind) {
        if (!loaded) {
            reset();
        }
        return objects.computeIfAbsent(kind, k -> new JsonObject());
    }

    /** Records whose field equals value (compared as text). */
    public static synchronized List<JsonObject> where(String kind, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : all(kind)) {
            if (str(row, field).equals(String.valueOf(value))) {
                found.add(row);
            }
        }
        return found;
    }

    public static synchronized JsonObject find(String kind, String field, Object value) {
        List<JsonObject> found = where(kind, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public static JsonObject get(String kind, Object id) {
        return find(kind, "id", id);
    }

    /** Adds a record, giving it the next numeric "id" when it has none. */
    public static synchronized JsonObject insert(String kind, JsonObject row) {
        if (!row.has("id")) {
            long max = 0;
            for (JsonObject r : all(kind)) {
                try {
                    max = Math.max(max, Long.parseLong(str(r, "id")));
                } catch (NumberFormatException e) {
                    // a text id
                }
            }
            row.addProperty("id", max + 1);
        }
        all(kind).add(row);
        return row;
    }

    public static synchronized boolean remove(String kind, Object id) {
        return all(kind).remove(get(kind, id));
    }

    /** A field as text, "" when missing or null. */
    public static String str(JsonObject row, String field) {
        JsonElement v = row == null ? null : row.get(field);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** Opens a session for the user record and returns its id. */
    public static synchronized String login(JsonObject user) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, str(user, "id"));
        return sid;
    }

    public static synchronized void logout(String sid) {
        sessions.remove(sid);
    }

    public static synchronized JsonObject sessionUser(String sid) {
        return sid == null || !sessions.containsKey(sid) ? null : get("users", sessions.get(sid));
    }
}
