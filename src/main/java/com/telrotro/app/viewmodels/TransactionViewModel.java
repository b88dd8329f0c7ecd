/*
 * Wraps three PhoneRepository requests (lookup, number verification and code verification) as
 * LiveData, each given the application context. It also holds a query string that setQuery stores
 * and announces for binding.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.telrotro.app.api.Resource2;
import com.telrotro.app.model.PhoneNumber;
import com.telrotro.app.repository.PhoneRepository;
import com.google.gson.JsonObject;

public class TransactionViewModel extends ObservableViewModel {

    private PhoneRepository repository = new PhoneRepository();
    /**
     * empty and loading are public and have no setter, so writing them sends no change
     * notification.
     */
    public boolean empty;
    public boolean loading;
    private String query;

    public TransactionViewModel(@NonNull Application app) {
        super(app);

    }

    public LiveData<Resource2<PhoneNumber>> fetchTransaction(String transId, String accessToken) {
        return repository.fetchPhoneLookup(getApplication(), transId, accessToken);

    }

    public LiveData<Resource2<JsonObject>> fetchReceipt(String value, String transId, String accessToken) {
        return repository.verifyNumber(getApplication(), value, transId, accessToken);
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String value) {
        this.query = value;
        notifyChange(96);
    }

    public LiveData<Resource2<JsonObject>> fetchDetails(String code, String accountName) {
        return repository.verifyCode(getApplication(), code, accountName);
    }
}
