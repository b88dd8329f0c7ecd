// Stand-in for the app's HTTP back end (not served here): one JSON:API resource of the stand-in's
// in-memory state (type, id, attributes, relationships to other resources) plus server-side
// fields that are never sent (passwords, PINs, prices...), and the writer of JSON:API documents
// that puts every resource reachable through relationships into "included".
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Res {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final String type;
    final String id;
    final Map<String, Object> attrs = new LinkedHashMap<>();
    /** Server-side fields, never sent. */
    final Map<String, Object> hidden = new HashMap<>();
    /** Relationship name to a Res, a List of Res, or null. */
    final Map<String, Object> rels = new LinkedHashMap<>();

    Res(String type, String id) {
        this.type = type;
        this.id = id;
    }

    Res set(String name, Object value) {
        attrs.put(name, value);
        return this;
    }

    Res hide(String name, Object value) {
        hidden.put(name, value);
        return this;
    }

    Res one(String name, Res target) {
        rels.put(name, target);
        return this;
    }

    Res many(String name, List<Res> targets) {
        rels.put(name, targets);
        return this;
    }

    Object get(String name) {
        return attrs.containsKey(name) ? attrs.get(name) : hidden.get(name);
    }

    String str(String name) {
        Object v = get(name);
        return v == null ? null : String.valueOf(v);
    }

    double num(String name) {
        Object v = get(name);
        return v instanceof Number ? ((Number) v).doubleValue() : v == null ? 0 : Double.parseDouble(String.valueOf(v));
    }

    boolean flag(String name) {
        Object v = get(name);
        return v instanceof Boolean ? (Boolean) v : v != null && Boolean.parseBoolean(String.valueOf(v));
    }

    Res rel(String name) {
        Object v = rels.get(name);
        return v instanceof Res ? (Res) v : null;
    }

    @SuppressWarnings("unchecked")
    List<Res> list(String name) {
        Object v = rels.get(name);
        if (!(v instanceof List)) {
            v = new ArrayList<Res>();
            rels.put(name, v);
        }
        return (List<Res>) v;
    }

    /** A copy sharing attributes and hidden fields, whose relationships can be narrowed for one reply. */
    Res view() {
        Res copy = new Res(type, id);
        copy.attrs.putAll(attrs);
        copy.hidden.putAll(hidden);
        for (Map.Entry<String, Object> e : rels.entrySet()) {
            Object v = e.getValue();
            copy.rels.put(e.getKey(), v instanceof List ? new ArrayList<>((List<?>) v) : v);
        }
        return copy;
    }

    JsonObject identifier() {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("id", id);
        return o;
    }

    JsonObject toJson() {
        JsonObject o = identifier();
        JsonObject attributes = new JsonObject();
        for (Map.Entry<String, Object> e : attrs.entrySet()) {
            attributes.add(e.getKey(), e.getValue() == null ? JsonNull.INSTANCE : GSON.toJsonTree(e.getValue()));
        }
        o.add("attributes", attributes);
        if (!rels.isEmpty()) {
            JsonObject relationships = new JsonObject();
            for (Map.Entry<String, Object> e : rels.entrySet()) {
                JsonObject r = new JsonObject();
                Object v = e.getValue();
                if (v instanceof Res) {
                    r.add("data", ((Res) v).identifier());
                } else if (v instanceof Collection) {
                    JsonArray a = new JsonArray();
                    for (Object item : (Collection<?>) v) {
                        a.add(((Res) item).identifier());
                    }
                    r.add("data", a);
                } else {
                    r.add("data", JsonNull.INSTANCE);
                }
                relationships.add(e.getKey(), r);
            }
            o.add("relationships", relationships);
        }
        return o;
    }

    /** A document of one resource (or null data), with what it reaches in "included". */
    static String document(Res data) {
        JsonObject doc = new JsonObject();
        doc.add("data", data == null ? JsonNull.INSTANCE : data.toJson());
        doc.add("included", included(data == null ? new ArrayList<>() : List.of(data)));
        return GSON.toJson(doc);
    }

    /** A document of a list of resources, with what they reach in "included". */
    static String document(List<Res> data) {
        JsonObject doc = new JsonObject();
        JsonArray array = new JsonArray();
        for (Res r : data) {
            array.add(r.toJson());
        }
        doc.add("data", array);
        doc.add("included", included(data));
        return GSON.toJson(doc);
    }

    private static JsonArray included(List<Res> roots) {
        Set<String> seen = new LinkedHashSet<>();
        for (Res r : roots) {
            seen.add(r.type + "/" + r.id);
        }
        Deque<Res> queue = new ArrayDeque<>(roots);
        JsonArray out = new JsonArray();
        while (!queue.isEmpty()) {
            Res r = queue.poll();
            for (Object v : r.rels.values()) {
                List<Res> targets = new ArrayList<>();
                if (v instanceof Res) {
                    targets.add((Res) v);
                } else if (v instanceof Collection) {
                    for (Object item : (Collection<?>) v) {
                        targets.add((Res) item);
                    }
                }
                for (Res t : targets) {
                    if (seen.add(t.type + "/" + t.id)) {
                        out.add(t.toJson());
                        queue.add(t);
                    }
                }
            }
        }
        return out;
    }
}
