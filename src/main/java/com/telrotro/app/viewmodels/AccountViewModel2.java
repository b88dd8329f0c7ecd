/*
 * Thin view model that returns two repository calls as LiveData. loadAccount starts a session
 * through VtmSessionRepository for a user and a machine. loadAccountName observes that same
 * repository's session status by user id.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.telrotro.app.api.Resource2;
import com.telrotro.app.repository.VtmSessionRepository;
import com.google.gson.JsonObject;

public class AccountViewModel2 extends ObservableViewModel {

    private VtmSessionRepository repository = new VtmSessionRepository();

    public AccountViewModel2(Application app) {
        super(app);
    }

    public LiveData<Resource2<JsonObject>> loadAccount(String userId, String machineId) {
        return repository.startVtmSession(getApplication(), userId, machineId);
    }

    public LiveData<String> loadAccountName(String userId) {
        return repository.observeSessionStatus(userId);
    }
}
