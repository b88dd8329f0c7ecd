// Stand-in for moe.banana.jsonapi2 (JSON:API on Moshi; not served here): own code, only the
// members the app calls. A JSON:API document: its primary data (see ObjectDocument and
// ArrayDocument) and the "included" resources that relationships are resolved against.
package moe.banana.jsonapi2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Document implements Serializable {
    private final Map<ResourceIdentifier, Resource> included;

    public Document() {
        this(new LinkedHashMap<>());
    }

    Document(Map<ResourceIdentifier, Resource> included) {
        this.included = included;
    }

    /** Adds (or replaces, by type and id) a resource that relationships may point to. */
    public void addInclude(Resource resource) {
        included.put(new ResourceIdentifier(resource.jsonApiType(), resource.getId()), resource);
    }

    public Collection<Resource> getIncluded() {
        return included.values();
    }

    /** The primary data, in order; empty here. */
    List<Resource> primary() {
        return new ArrayList<>();
    }

    /** The resource with the linkage's type and id, from the primary data or the includes. */
    public Resource find(ResourceIdentifier linkage) {
        if (linkage == null) {
            return null;
        }
        for (Resource resource : primary()) {
            if (resource != null && resource.sameAs(linkage)) {
                return resource;
            }
        }
        return included.get(new ResourceIdentifier(linkage.jsonApiType(), linkage.getId()));
    }

    /** This document as one with a list of primary resources (sharing the includes). */
    @SuppressWarnings("unchecked")
    public <T extends Resource> ArrayDocument<T> asArrayDocument() {
        if (this instanceof ArrayDocument) {
            return (ArrayDocument<T>) this;
        }
        ArrayDocument<T> document = new ArrayDocument<>(included);
        for (Resource resource : primary()) {
            document.add((T) resource);
        }
        return document;
    }

    /** This document as one with a single primary resource (the first, if any). */
    @SuppressWarnings("unchecked")
    public <T extends Resource> ObjectDocument<T> asObjectDocument() {
        if (this instanceof ObjectDocument) {
            return (ObjectDocument<T>) this;
        }
        List<Resource> primary = primary();
        ObjectDocument<T> document = new ObjectDocument<>(included);
        document.set(primary.isEmpty() ? null : (T) primary.get(0));
        return document;
    }
}
