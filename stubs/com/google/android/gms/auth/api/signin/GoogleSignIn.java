// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth is not served here): a
// sign-in service, so a plain stand-in. Without Google Play services nobody can sign in: the
// result of every sign-in intent reads as a failed task with an ApiException (status CANCELED),
// so the app's failure branch runs. Task, ApiException and Status are the real Play services
// classes (play-services-tasks / -basement, served).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** Reads the result of the sign-in intent: here always a failed task (no account). */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.CANCELED, "Google sign-in is not available")));
    }
}
