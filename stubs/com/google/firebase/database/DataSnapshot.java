// Stand-in for Firebase Realtime Database (not served here): an immutable copy of one node as
// read from the back-end stand-in (JSON), mapped to Java values the way the app reads them.
package com.google.firebase.database;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps one JSON node. child walks it by slash-separated keys, using an index for arrays. getValue
 * turns the node into plain Java values, or, given a class, maps it through Gson by its fields,
 * private ones included. Firebase's own mapper instead goes through public getters, setters and
 * fields, and needs a no-argument constructor.
 */
public class DataSnapshot {

    /** Maps a node to an object by its fields, leaving out those marked @Exclude. */
    private static final Gson MAPPER = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(Exclude.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    private final DatabaseReference ref;
    private final JsonElement value;

    DataSnapshot(DatabaseReference ref, JsonElement value) {
        this.ref = ref;
        this.value = value == null || value.isJsonNull() ? null : value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DataSnapshot child(String path) {
        JsonElement node = value;
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            node = childOf(node, part);
        }
        return new DataSnapshot(ref.child(path), node);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    /**
     * The node as plain Java values: String, Boolean, Long (whole numbers), Double, a Map for an
     * object, an ArrayList for an array, or null when the node is absent.
     */
    public Object getValue() {
        return toJava(value);
    }

    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        if (valueType == Object.class) {
            return valueType.cast(toJava(value));
        }
        try {
            return MAPPER.fromJson(value, valueType);
        } catch (RuntimeException e) {
            throw new DatabaseException("Failed to convert value of type " + kind(value) + " to " + valueType.getName(), e);
        }
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + toJava(value) + " }";
    }

    private static JsonElement childOf(JsonElement node, String key) {
        if (node != null && node.isJsonObject()) {
            return node.getAsJsonObject().get(key);
        }
        if (node != null && node.isJsonArray()) {
            try {
                int index = Integer.parseInt(key);
                JsonArray array = node.getAsJsonArray();
                return index >= 0 && index < array.size() ? array.get(index) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static String kind(JsonElement e) {
        if (e.isJsonObject()) {
            return "java.util.Map";
        }
        if (e.isJsonArray()) {
            return "java.util.List";
        }
        Object o = toJava(e);
        return o == null ? "null" : o.getClass().getName();
    }

    static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toJava(entry.getValue()));
            }
            return map;
        }
        if (e.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(toJava(item));
            }
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            String text = p.getAsString();
            if (!text.contains(".") && !text.contains("e") && !text.contains("E")) {
                try {
                    return Long.parseLong(text);
                } catch (NumberFormatException ignored) {
                    // too large for a long: falls through to a double
                }
            }
            return p.getAsDouble();
        }
        return p.getAsString();
    }

}
