/*
 * Backs the login screen. It signs in by email through AccountRepository2, keeps the last login
 * result LiveData, holds bindable email and name texts, and forwards the screen's clicks to the
 * attached view. Click handlers do nothing until setView attaches a view, which they cast to
 * LoginFragment.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.telrotro.app.activities.AuthActivity;
import com.telrotro.app.api.Resource2;
import com.telrotro.app.callbacks.LoginView;
import com.telrotro.app.fragments.LoginFragment;
import com.telrotro.app.fragments.WebViewFragment;
import com.telrotro.app.model.User2;
import com.telrotro.app.repository.AccountRepository2;
import com.telrotro.app.primus.R;
import com.facebook.login.LoginManager;

import java.util.Arrays;

public class SocialLoginViewModel extends ObservableViewModel {

    private AccountRepository2 repository = new AccountRepository2();
    private String emailText;
    private String nameText;
    private LoginView view;
    private LiveData<Resource2<User2>> userLiveData;

    public SocialLoginViewModel(Application application) {
        super(application);
    }

    public LiveData<Resource2<User2>> loginWithEmail(Context context, String email, String password, String machineId) {
        // Each call replaces userLiveData with a new request and uses the caller's Context, not
        // the Application.
        userLiveData = repository.login(context, email, password, machineId);
        return userLiveData;
    }

    public String getEmailText() {
        return emailText;
    }

    public String getNameText() {
        // A null name maps to "", unlike getEmailText, which can return null.
        return nameText != null ? nameText : "";
    }

    public void onFacebookLoginClicked() {
        if (view != null) {
            LoginFragment fragment = (LoginFragment) view;
            // Asks the Facebook SDK for the email and public_profile read permissions, with the
            // fragment as the caller.
            LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("email", "public_profile"));
        }
    }

    public void onSignUpClicked() {
        if (view != null) {
            ((LoginFragment) view).openSignUp();
        }
    }

    public void onForgotPasswordClicked() {
        // This handler starts the fragment's Google sign-in.
        if (view != null) {
            ((LoginFragment) view).startGoogleSignIn();
        }
    }

    public void onTermsClicked() {
        // This handler calls the fragment's onSubmitClicked.
        if (view != null) {
            ((LoginFragment) view).onSubmitClicked();
        }
    }

    public void onContactClicked() {
        if (view != null) {
            AuthActivity activity = (AuthActivity) ((LoginFragment) view).getActivity();
            // getActivity returns null while the fragment is detached, and the click is then
            // ignored.
            if (activity != null) {
                Fragment fragment = WebViewFragment.Factory.create(R.string.contact);
                // Swaps in the contact page built by WebViewFragment.Factory, passing true as
                // replaceFragment's second argument.
                activity.replaceFragment(fragment, true);
            }
        }
    }

    public void setEmailText(String emailText) {
        this.emailText = emailText;
        notifyPropertyChanged(43);
    }

    public void setView(LoginView view) {
        this.view = view;
    }

    public void setNameText(String nameText) {
        this.nameText = nameText;
        notifyPropertyChanged(91);
    }
}
