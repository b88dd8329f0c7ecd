// Stand-in for Facebook Login (com.facebook.android:facebook-login is not served here): the
// outcome of a successful login. No login succeeds here (see LoginManager).
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {

    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
