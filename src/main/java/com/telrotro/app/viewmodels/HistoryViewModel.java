/*
 * Exposes two read calls on one PaymentRepository: one loads a transaction JSON object for a
 * consumer key, the other a list of Account objects fetched with a consumer key and a user name
 * and password. Both return the repository's LiveData unchanged and keep no state.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.telrotro.app.api.Resource2;
import com.telrotro.app.model.Account;
import com.telrotro.app.repository.PaymentRepository;
import com.google.gson.JsonObject;

import java.util.List;

public class HistoryViewModel extends ObservableViewModel {

    private PaymentRepository historyRepository;

    public HistoryViewModel(@NonNull Application application) {
        super(application);
        historyRepository = new PaymentRepository();
    }

    public LiveData<Resource2<JsonObject>> loadHistory(String consumerKey) {
        return historyRepository.fetchTransaction(getApplication(), consumerKey);
    }

    public LiveData<Resource2<List<Account>>> loadLocations(String consumerKey, String userName, String password) {
        return historyRepository.fetchTransactions(getApplication(), consumerKey, userName, password);
    }
}
