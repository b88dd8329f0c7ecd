package com.telrotro.app.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.telrotro.app.api.Resource2;
import com.telrotro.app.callbacks.Refreshable;
import com.google.gson.JsonObject;

/**
 * The aux-funds login screen's model: AccountViewModel under the names AuxFundsLoginFragment and
 * its binding use. The account id is the token that the link and unlink calls read, the callback
 * is the Refreshable the buttons reach, and the connect description is the text under the form.
 */
public class AuxFundsLoginViewModel extends AccountViewModel {

    /**
     * Read by the binding: the "connected, tap to unlink" line shows only while this is true.
     */
    public boolean connected;

    public AuxFundsLoginViewModel(@NonNull Application application) {
        super(application);
    }

    public String getAccountId() {
        return token;
    }

    public void setAccountId(String accountId) {
        token = accountId;
    }

    public Refreshable getCallback() {
        return refreshable;
    }

    public void setCallback(Refreshable callback) {
        refreshable = callback;
    }

    public String getConnectDescription() {
        return getFilter();
    }

    public void setConnectDescription(String description) {
        setFilter(description);
    }

    public boolean getHasAuxFunds() {
        return connected;
    }

    public void setHasAuxFunds(boolean hasAuxFunds) {
        connected = hasAuxFunds;
        notifyChange(0);
    }

    public LiveData<Resource2<JsonObject>> linkAuxFunds(String username, String password) {
        return login(username, password);
    }

    public LiveData<Resource2<JsonObject>> unlinkAuxFunds() {
        return fetchTokenInfo();
    }

    public String getErrorText() {
        return getFilter();
    }

    /**
     * The connect button: links with the typed username and password (the screen's refresh).
     */
    public void onRetryClicked() {
        refresh();
    }

    /**
     * The "tap to unlink" line: unlinks the account (the screen's reset).
     */
    public void onCancelClicked() {
        reset();
    }
}
