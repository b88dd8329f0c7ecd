// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth is not served here): the
// client whose intent opens the Google account chooser.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {

    /** Action of the account chooser. No app here answers it (there is no Google Play services). */
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.STAND_IN_SIGN_IN";

    static final String EXTRA_EMAIL_REQUESTED = "emailRequested";

    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.options = options;
    }

    /** The intent to start for a result; its result goes to GoogleSignIn.getSignedInAccountFromIntent. */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .putExtra(EXTRA_EMAIL_REQUESTED, options.isEmailRequested());
    }
}
