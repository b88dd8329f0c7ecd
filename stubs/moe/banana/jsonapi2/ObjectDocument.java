// Stand-in for moe.banana.jsonapi2 (JSON:API on Moshi; not served here): own code, only the
// members the app calls. A document whose primary data is one resource (or null).
package moe.banana.jsonapi2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ObjectDocument<T extends Resource> extends Document {
    private T data;

    public ObjectDocument() {
    }

    public ObjectDocument(T data) {
        set(data);
    }

    ObjectDocument(Map<ResourceIdentifier, Resource> included) {
        super(included);
    }

    public T get() {
        return data;
    }

    public void set(T data) {
        this.data = data;
        if (data != null) {
            data.setDocument(this);
        }
    }

    @Override
    List<Resource> primary() {
        List<Resource> list = new ArrayList<>(1);
        if (data != null) {
            list.add(data);
        }
        return list;
    }
}
