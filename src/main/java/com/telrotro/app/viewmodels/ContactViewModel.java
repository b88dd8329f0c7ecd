/*
 * Holds three password fields for a change-password form, exposing them through getters that
 * replace null with an empty string and setters that signal each change through notifyChange.
 * changePassword passes the current and new values with a customer id to AccountRepository2 and
 * returns its LiveData; the confirmation value is kept only for the view and is not sent.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.telrotro.app.api.Resource2;
import com.telrotro.app.model.User2;
import com.telrotro.app.repository.AccountRepository2;

public class ContactViewModel extends ObservableViewModel {

    private AccountRepository2 accountRepository;

    private String message;
    private String email;
    private String phone;

    public ContactViewModel(@NonNull Application application) {
        super(application);
        this.accountRepository = new AccountRepository2();
    }

    /**
     * Sends the current and new password fields, which may still be null if their setters were
     * never called.
     */
    public LiveData<Resource2<User2>> changePassword(String customerId) {
        return accountRepository.changePassword(getApplication(), customerId, message, email);
    }

    public String getCurrentPassword() {
        // The fields named message, email and phone hold the current, new and confirmation
        // passwords respectively.
        return message == null ? "" : message;
    }

    public String getNewPassword() {
        return email == null ? "" : email;
    }

    public String getConfirmPassword() {
        return phone == null ? "" : phone;
    }

    public void setCurrentPassword(String message) {
        this.message = message;
        this.notifyChange(29);
    }

    public void setNewPassword(String email) {
        this.email = email;
        this.notifyChange(36);
    }

    public void setConfirmPassword(String phone) {
        this.phone = phone;
        this.notifyChange(87);
    }
}
