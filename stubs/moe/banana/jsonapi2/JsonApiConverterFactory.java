// Stand-in for moe.banana.jsonapi2 (JSON:API on Moshi; not served here): own code, only the
// members the app calls. Retrofit converter for replies typed as a registered Resource class
// (the document's primary resource, or null), a List of one (the ArrayDocument) or a Document.
// Other types are left to the next converter factory; request bodies too.
package moe.banana.jsonapi2;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JsonApiConverterFactory extends Converter.Factory {
    private final Moshi moshi;
    private final ResourceAdapterFactory resources;

    private JsonApiConverterFactory(Moshi moshi, ResourceAdapterFactory resources) {
        this.moshi = moshi;
        this.resources = resources;
    }

    /** moshi must carry resources (Moshi.Builder().add(resources)). */
    public static JsonApiConverterFactory create(Moshi moshi, ResourceAdapterFactory resources) {
        return new JsonApiConverterFactory(moshi, resources);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Class<?> raw = Types.getRawType(type);
        if (Document.class.isAssignableFrom(raw)) {
            return converter(raw, false);
        }
        if (resources.handles(raw)) {
            return converter(ObjectDocument.class, true);
        }
        if (Collection.class.isAssignableFrom(raw) && type instanceof ParameterizedType) {
            Type element = Types.collectionElementType(type, Collection.class);
            if (resources.handles(Types.getRawType(element))) {
                return converter(ArrayDocument.class, false);
            }
        }
        return null;
    }

    private Converter<ResponseBody, Object> converter(Class<?> documentClass, boolean primaryOnly) {
        JsonAdapter<?> adapter = moshi.adapter(documentClass);
        return body -> {
            try {
                Document document = (Document) adapter.fromJson(body.source());
                if (primaryOnly) {
                    return document == null ? null : document.asObjectDocument().get();
                }
                return document;
            } finally {
                body.close();
            }
        };
    }
}
