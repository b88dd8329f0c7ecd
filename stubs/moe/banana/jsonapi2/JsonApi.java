// Stand-in for moe.banana.jsonapi2 (JSON:API on Moshi; not served here): own code, only the
// members the app calls. Names the JSON:API "type" a Resource class is read from and written as.
package moe.banana.jsonapi2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonApi {
    String type();
}
