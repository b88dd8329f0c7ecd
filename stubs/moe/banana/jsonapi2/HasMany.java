// Stand-in for moe.banana.jsonapi2 (JSON:API on Moshi; not served here): own code, only the
// members the app calls. A to-many relationship: the linkages, resolved in a Document.
package moe.banana.jsonapi2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HasMany<T extends Resource> implements Serializable {
    private final List<ResourceIdentifier> linkages = new ArrayList<>();

    public HasMany() {
    }

    /** A copy of the linkages, so callers may remove while they walk it. */
    public List<ResourceIdentifier> get() {
        return new ArrayList<>(linkages);
    }

    /** The related resources in linkage order; null where the document lacks one. */
    @SuppressWarnings("unchecked")
    public List<T> get(Document document) {
        List<T> result = new ArrayList<>(linkages.size());
        for (ResourceIdentifier linkage : linkages) {
            result.add(document == null ? null : (T) document.find(linkage));
        }
        return result;
    }

    public boolean add(ResourceIdentifier linkage) {
        return linkages.add(new ResourceIdentifier(linkage.jsonApiType(), linkage.getId()));
    }

    public boolean remove(ResourceIdentifier linkage) {
        for (int i = 0; i < linkages.size(); i++) {
            if (linkages.get(i).sameAs(linkage)) {
                linkages.remove(i);
                return true;
            }
        }
        return false;
    }

    public int size() {
        return linkages.size();
    }
}
