// Stand-in for Facebook Login (com.facebook.android:facebook-login is not served here): a sign-in
// service, so a plain stand-in. There is no Facebook app or login page here: a login request is
// answered as the user backing out of it, through the fragment's own onActivityResult and its
// CallbackManager, so the app's callbacks run (onCancel). Any other result reaches onError.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {

    /** Request code of the login screen's activity result (any code the app itself does not use). */
    private static final int LOGIN_REQUEST_CODE = 0xFB10;

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager implementation");
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                (resultCode, data) -> {
                    if (callback != null) {
                        if (resultCode == Activity.RESULT_CANCELED) {
                            callback.onCancel();
                        } else {
                            callback.onError(new FacebookException("Facebook login is not available"));
                        }
                    }
                    return true;
                });
    }

    /** Starts a login for the given read permissions; here it ends as cancelled (see above). */
    public void logInWithReadPermissions(final Fragment fragment, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment.isAdded()) {
                fragment.onActivityResult(LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, (Intent) null);
            }
        });
    }
}
