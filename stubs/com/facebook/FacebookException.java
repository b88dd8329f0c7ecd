// Stand-in for the Facebook SDK (com.facebook.android:facebook-core is not served here): the
// error that login callbacks receive.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
