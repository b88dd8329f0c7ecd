// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth is not served here): the
// options of a sign-in request. Only the members the app calls.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    /** Sign-in with the user's basic profile (id). */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);

    private final boolean emailRequested;

    private GoogleSignInOptions(boolean emailRequested) {
        this.emailRequested = emailRequested;
    }

    boolean isEmailRequested() {
        return emailRequested;
    }

    public static final class Builder {

        private boolean emailRequested;

        public Builder(GoogleSignInOptions options) {
            this.emailRequested = options.emailRequested;
        }

        /** Asks for the user's e-mail address as well. */
        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(emailRequested);
        }
    }
}
