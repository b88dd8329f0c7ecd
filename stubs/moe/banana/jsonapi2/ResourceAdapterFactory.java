// Stand-in for moe.banana.jsonapi2 (JSON:API on Moshi; not served here): own code, only the
// members the app calls. Moshi adapters for JSON:API documents of the registered Resource
// classes: {"data": resource | [resources] | null, "included": [resources]}, each resource
// {"type", "id", "attributes": {field: value}, "relationships": {field: {"data": linkage(s)}}}.
// Attributes are the Resource subclass's own instance fields (by field name, converted by the
// Moshi instance), relationships its HasOne/HasMany fields.
package moe.banana.jsonapi2;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ResourceAdapterFactory implements JsonAdapter.Factory {
    private final Map<String, Class<? extends Resource>> types;

    private ResourceAdapterFactory(Map<String, Class<? extends Resource>> types) {
        this.types = types;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<String, Class<? extends Resource>> types = new LinkedHashMap<>();

        @SafeVarargs
        public final Builder add(Class<? extends Resource>... classes) {
            for (Class<? extends Resource> cls : classes) {
                JsonApi api = cls.getAnnotation(JsonApi.class);
                if (api == null) {
                    throw new IllegalArgumentException(cls + " has no @JsonApi annotation");
                }
                types.put(api.type(), cls);
            }
            return this;
        }

        public ResourceAdapterFactory build() {
            return new ResourceAdapterFactory(new LinkedHashMap<>(types));
        }
    }

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        if (!annotations.isEmpty()) {
            return null;
        }
        Class<?> raw = Types.getRawType(type);
        if (Document.class.isAssignableFrom(raw)) {
            return new DocumentAdapter(raw, moshi).nullSafe();
        }
        return null;
    }

    /** True for a registered resource class (or Resource itself). */
    boolean handles(Class<?> raw) {
        return raw == Resource.class || types.containsValue(raw);
    }

    private final class DocumentAdapter extends JsonAdapter<Document> {
        private final Class<?> documentClass;
        private final Moshi moshi;

        DocumentAdapter(Class<?> documentClass, Moshi moshi) {
            this.documentClass = documentClass;
            this.moshi = moshi;
        }

        @Override
        public Document fromJson(JsonReader reader) throws IOException {
            Object value = reader.readJsonValue();
            if (!(value instanceof Map)) {
                throw new IOException("JSON:API document is not an object: " + value);
            }
            Map<?, ?> root = (Map<?, ?>) value;
            Object data = root.get("data");
            Document document;
            if (data instanceof List || documentClass == ArrayDocument.class) {
                document = new ArrayDocument<>();
            } else {
                document = new ObjectDocument<>();
            }
            Object included = root.get("included");
            if (included instanceof List) {
                for (Object item : (List<?>) included) {
                    Resource resource = readResource(item);
                    if (resource != null) {
                        resource.setDocument(document);
                        document.addInclude(resource);
                    }
                }
            }
            if (data instanceof List) {
                for (Object item : (List<?>) data) {
                    Resource resource = readResource(item);
                    if (resource != null) {
                        ((ArrayDocument<Resource>) document).add(resource);
                    }
                }
            } else if (data instanceof Map) {
                Resource resource = readResource(data);
                if (document instanceof ArrayDocument) {
                    ((ArrayDocument<Resource>) document).add(resource);
                } else {
                    ((ObjectDocument<Resource>) document).set(resource);
                }
            }
            return document;
        }

        private Resource readResource(Object json) throws IOException {
            if (!(json instanceof Map)) {
                return null;
            }
            Map<?, ?> map = (Map<?, ?>) json;
            String type = asString(map.get("type"));
            Class<? extends Resource> cls = types.get(type);
            if (cls == null) {
                cls = types.get("default");
            }
            if (cls == null) {
                return null;
            }
            Resource resource;
            try {
                Constructor<? extends Resource> constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
                resource = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IOException("cannot create " + cls.getName(), e);
            }
            resource.setType(type);
            resource.setId(asString(map.get("id")));
            Map<?, ?> attributes = map.get("attributes") instanceof Map ? (Map<?, ?>) map.get("attributes") : null;
            Map<?, ?> relationships = map.get("relationships") instanceof Map ? (Map<?, ?>) map.get("relationships") : null;
            for (Field field : fields(cls)) {
                try {
                    if (field.getType() == HasOne.class || field.getType() == HasMany.class) {
                        Object relationship = relationships == null ? null : relationships.get(field.getName());
                        if (relationship instanceof Map && ((Map<?, ?>) relationship).containsKey("data")) {
                            field.set(resource, readRelationship(field.getType(), ((Map<?, ?>) relationship).get("data")));
                        }
                    } else if (attributes != null && attributes.containsKey(field.getName())) {
                        Object attribute = attributes.get(field.getName());
                        if (attribute == null && field.getType().isPrimitive()) {
                            continue;
                        }
                        field.set(resource, moshi.adapter(field.getGenericType()).fromJsonValue(attribute));
                    }
                } catch (IllegalAccessException | RuntimeException e) {
                    throw new IOException("JSON:API " + type + "." + field.getName() + ": " + e.getMessage(), e);
                }
            }
            return resource;
        }

        private Object readRelationship(Class<?> kind, Object data) {
            if (kind == HasOne.class) {
                return data instanceof Map ? new HasOne<>(linkage((Map<?, ?>) data)) : null;
            }
            HasMany<Resource> many = new HasMany<>();
            if (data instanceof List) {
                for (Object item : (List<?>) data) {
                    if (item instanceof Map) {
                        many.add(linkage((Map<?, ?>) item));
                    }
                }
            }
            return many;
        }

        @Override
        public void toJson(JsonWriter writer, Document document) throws IOException {
            Map<String, Object> root = new LinkedHashMap<>();
            if (document instanceof ArrayDocument) {
                List<Object> data = new ArrayList<>();
                for (Resource resource : document.primary()) {
                    data.add(writeResource(resource));
                }
                root.put("data", data);
            } else {
                List<Resource> primary = document.primary();
                root.put("data", primary.isEmpty() ? null : writeResource(primary.get(0)));
            }
            List<Object> included = new ArrayList<>();
            for (Resource resource : document.getIncluded()) {
                included.add(writeResource(resource));
            }
            if (!included.isEmpty()) {
                root.put("included", included);
            }
            boolean serializeNulls = writer.getSerializeNulls();
            writer.setSerializeNulls(true);
            moshi.adapter(Object.class).toJson(writer, root);
            writer.setSerializeNulls(serializeNulls);
        }

        private Map<String, Object> writeResource(Resource resource) throws IOException {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("type", resource.jsonApiType());
            json.put("id", resource.getId());
            Map<String, Object> attributes = new LinkedHashMap<>();
            Map<String, Object> relationships = new LinkedHashMap<>();
            for (Field field : fields(resource.getClass())) {
                try {
                    Object value = field.get(resource);
                    if (value instanceof HasOne) {
                        ResourceIdentifier linkage = ((HasOne<?>) value).get();
                        relationships.put(field.getName(), single("data", linkage == null ? null : linkageJson(linkage)));
                    } else if (value instanceof HasMany) {
                        List<Object> linkages = new ArrayList<>();
                        for (ResourceIdentifier linkage : ((HasMany<?>) value).get()) {
                            linkages.add(linkageJson(linkage));
                        }
                        relationships.put(field.getName(), single("data", linkages));
                    } else if (value != null) {
                        attributes.put(field.getName(), moshi.adapter(field.getGenericType()).toJsonValue(value));
                    }
                } catch (IllegalAccessException e) {
                    throw new IOException(e);
                }
            }
            if (!attributes.isEmpty()) {
                json.put("attributes", attributes);
            }
            if (!relationships.isEmpty()) {
                json.put("relationships", relationships);
            }
            return json;
        }
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static Map<String, Object> linkageJson(ResourceIdentifier linkage) {
        Map<String, Object> map = single("type", linkage.jsonApiType());
        map.put("id", linkage.getId());
        return map;
    }

    private static ResourceIdentifier linkage(Map<?, ?> json) {
        return new ResourceIdentifier(asString(json.get("type")), asString(json.get("id")));
    }

    /** Ids may come as numbers: 7.0 is read as "7". */
    private static String asString(Object value) {
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? null : value.toString();
    }

    /** The instance fields declared below Resource: attributes and relationships. */
    private static List<Field> fields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Resource.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
