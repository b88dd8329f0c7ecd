/*
 * Loads a machine's organization, a user and a machine status through two repositories built in
 * the constructor. It also keeps a selected index for the screen to bind to.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.telrotro.app.api.Resource2;
import com.telrotro.app.model.Organization;
import com.telrotro.app.model.User2;
import com.telrotro.app.repository.AccountRepository;
import com.telrotro.app.repository.OrganizationRepository2;
import com.google.gson.JsonObject;

public class MachineViewModel extends ObservableViewModel {

    private final OrganizationRepository2 machineRepository;
    private final AccountRepository userRepository;
    /**
     * Starts at 0 and changes only through setSelectedIndex, which also announces the change.
     */
    private int selectedIndex;

    public MachineViewModel(Application app) {
        super(app);
        machineRepository = new OrganizationRepository2();
        userRepository = new AccountRepository();
    }

    public LiveData<Resource2<Organization>> loadMachine(String id) {
        return machineRepository.fetchOrganizationByGeoBoundary(getApplication(), id);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public LiveData<Resource2<User2>> loadUser(String userId) {

        return userRepository.loadUser(getApplication(), userId);
    }

    public LiveData<Resource2<JsonObject>> loadMachineStatus(String machineId, String userId) {

        // userId is passed for both of updateLocation's last two parameters.
        return machineRepository.updateLocation(getApplication(), machineId, userId, userId);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Announces the change so bound views pick up the new index.
        notifyPropertyChanged(70);
    }
}
