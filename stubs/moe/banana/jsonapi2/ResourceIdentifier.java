// Stand-in for moe.banana.jsonapi2 (JSON:API on Moshi; not served here): own code, only the
// members the app calls. A JSON:API resource linkage: {"type": ..., "id": ...}.
package moe.banana.jsonapi2;

import java.io.Serializable;
import java.util.Objects;

public class ResourceIdentifier implements Serializable {
    private String type;
    private String id;

    public ResourceIdentifier() {
    }

    public ResourceIdentifier(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The JSON:API type as read or declared, even where a subclass gives getType() another meaning. */
    final String jsonApiType() {
        return type;
    }

    final boolean sameAs(ResourceIdentifier other) {
        return other != null && Objects.equals(type, other.type) && Objects.equals(id, other.id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceIdentifier && sameAs((ResourceIdentifier) o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, id);
    }

    @Override
    public String toString() {
        return type + ":" + id;
    }
}
