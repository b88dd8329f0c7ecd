// Stand-in for moe.banana.jsonapi2 (JSON:API on Moshi; not served here): own code, only the
// members the app calls. Base of the app's models: the subclass's own fields are the
// attributes (HasOne/HasMany fields the relationships); related resources are looked up in
// the Document the resource was read with.
package moe.banana.jsonapi2;

public class Resource extends ResourceIdentifier {
    private Document document;

    public Resource() {
        JsonApi api = getClass().getAnnotation(JsonApi.class);
        if (api != null) {
            setType(api.type());
        }
    }

    /** The document this resource was read with; a resource made in code gets its own. */
    public Document getDocument() {
        if (document == null) {
            document = new ObjectDocument<>(this);
        }
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }
}
