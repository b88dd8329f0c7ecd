// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth is not served here): a
// signed-in Google account. No sign-in succeeds here (see GoogleSignIn), so none is ever made.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {

    private GoogleSignInAccount() {
    }
}
