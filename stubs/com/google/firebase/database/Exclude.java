// Stand-in for Firebase Realtime Database (not served here): the @Exclude marker; fields and
// accessors carrying it are left out when DataSnapshot.getValue(Class) maps a node to an object.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Exclude {
}
