/*
 * Wraps a PaymentRepository for login and token lookups, passing the public token field along with
 * each call, and holds a text filter for the bound view. Refresh and reset are forwarded to
 * whatever Refreshable the owner assigns.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.telrotro.app.api.Resource2;
import com.telrotro.app.callbacks.Refreshable;
import com.telrotro.app.repository.PaymentRepository;
import com.google.gson.JsonObject;

public class AccountViewModel extends ObservableViewModel {

    private PaymentRepository paymentRepository;

    public Refreshable refreshable;
    public boolean refreshing = false;
    /**
     * Set by the owner before login or fetchTokenInfo are called; both pass it to the repository
     * as is.
     */
    public String token;
    private String filter;

    public AccountViewModel(@NonNull Application application) {
        super(application);
        this.paymentRepository = new PaymentRepository();
    }

    public LiveData<Resource2<JsonObject>> login(String email, String password) {
        return paymentRepository.login(getApplication(), token, email, password);
    }

    public String getFilter() {
        // A null filter is reported as an empty string, so this getter never returns null.
        return filter == null ? "": filter;
    }

    public void refresh() {
        // refreshable must be assigned first, since it is dereferenced without a check; the same
        // holds for reset.
        refreshable.refresh();
    }

    public void reset() {
        refreshable.reset();
    }

    public void setFilter(String filter) {
        this.filter = filter;
        notifyChange(30);
    }

    public LiveData<Resource2<JsonObject>> fetchTokenInfo() {
        return paymentRepository.fetchTokenInfo(getApplication(), token);
    }
}
