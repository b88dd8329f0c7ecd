/*
 * Backs a sign-up and login form: it holds the entered name, surname, email, password, phone and
 * terms flag, and forwards button actions to the listener registered through setLoginListener.
 * Each action checks that listener for null and casts it to SignUpFragment, so the listener must
 * be that fragment. signUp sends its own arguments, not the stored fields, to AccountRepository2
 * and keeps the returned LiveData.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import com.telrotro.app.api.Resource2;
import com.telrotro.app.callbacks.SignUpNavigator;
import com.telrotro.app.fragments.SignUpFragment;
import com.telrotro.app.model.User2;
import com.telrotro.app.repository.AccountRepository2;
import com.facebook.login.LoginManager;

import java.util.Arrays;

public class LoginViewModel extends ObservableViewModel {

    private AccountRepository2 authRepository;

    /**
     * Fields start as empty strings, so the getters return null only if a setter was given null.
     */
    private String email = "";
    private String password = "";
    private String name = "";
    private String surname = "";
    private String phoneNumber = "";
    private boolean termsAccepted = false;

    private SignUpNavigator listener;
    private LiveData<Resource2<User2>> authResult;

    public LoginViewModel(Application application) {
        super(application);
        this.authRepository = new AccountRepository2();
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSurname() {
        return surname;
    }

    public boolean isTermsAccepted() {
        return termsAccepted;
    }

    public void loginWithFacebook() {
        if (this.listener != null) {
            SignUpFragment fragment = (SignUpFragment) this.listener;
            // Requests the email and public_profile read permissions from the Facebook SDK,
            // starting login from the fragment.
            LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("email", "public_profile"));
        }
    }

    /**
     * Forwards to showGoogle on the fragment.
     */
    public void onForgotPassword() {
        if (listener != null) {
            ((SignUpFragment) listener).showGoogle();
        }
    }

    /**
     * Forwards to setBusy on the fragment.
     */
    public void onTermsClick() {
        if (listener != null) {
            ((SignUpFragment) listener).setBusy();
        }
    }

    public LiveData<Resource2<User2>> signUp(Context context, String name, String surname, String email, String password, String phone, String username, String address, boolean termsAccepted, boolean liveAssistInfo, String zkType) {
        // The result is also kept in authResult, replacing any earlier one.
        this.authResult = this.authRepository.signUp(context, name, surname, email, password, phone, username, address, termsAccepted, liveAssistInfo, zkType);
        return authResult;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLoginListener(SignUpNavigator listener) {
        this.listener = listener;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setTermsAccepted(boolean termsAccepted) {
        this.termsAccepted = termsAccepted;
        // Only the terms flag signals a change; the other setters update their fields without
        // calling notifyChange.
        this.notifyChange(130);
    }


    /**
     * Lifecycle hooks with empty bodies.
     */
    public void onStart() {

    }

    public void onStop() {

    }

}
