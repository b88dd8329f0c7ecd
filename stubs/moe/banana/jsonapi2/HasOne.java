// Stand-in for moe.banana.jsonapi2 (JSON:API on Moshi; not served here): own code, only the
// members the app calls. A to-one relationship: the linkage, resolved in a Document.
package moe.banana.jsonapi2;

import java.io.Serializable;

public class HasOne<T extends Resource> implements Serializable {
    private ResourceIdentifier linkage;

    public HasOne() {
    }

    public HasOne(ResourceIdentifier linkage) {
        set(linkage);
    }

    public ResourceIdentifier get() {
        return linkage;
    }

    public void set(ResourceIdentifier linkage) {
        this.linkage = linkage == null ? null : new ResourceIdentifier(linkage.jsonApiType(), linkage.getId());
    }

    /** The related resource found in the document (data or included), or null. */
    @SuppressWarnings("unchecked")
    public T get(Document document) {
        return linkage == null || document == null ? null : (T) document.find(linkage);
    }
}
