// Stand-in for the Facebook SDK (com.facebook.android:facebook-core is not served here): the token
// that a successful login carries. No login succeeds here (see LoginManager).
package com.facebook;

public final class AccessToken {

    private final String token;

    AccessToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "AccessToken(" + (token == null ? "none" : "****") + ")";
    }
}
