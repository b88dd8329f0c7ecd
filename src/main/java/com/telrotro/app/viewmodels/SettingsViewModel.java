/*
 * Backs an add-machine screen: it fetches a room machine by consumer key and machine URL from
 * RoomRepository, holds the typed machine code and the loading and primary-enabled flags, and
 * forwards back, lookup and QR-scan actions to the AddMachineFragment set through setListener.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.telrotro.app.api.Resource2;
import com.telrotro.app.callbacks.AddMachineNavigator;
import com.telrotro.app.fragments.AddMachineFragment;
import com.telrotro.app.model.Machine;
import com.telrotro.app.repository.RoomRepository;

public class SettingsViewModel extends ObservableViewModel {

    private RoomRepository roomRepository;
    private LiveData<Resource2<Machine>> machineResult;
    private AddMachineNavigator view;
    private boolean loading;
    private boolean enabled;
    /**
     * Starts empty, so getMachineId returns an empty string before any input.
     */
    private String machineCode = "";

    public SettingsViewModel(@NonNull Application application) {
        super(application);
        this.roomRepository = new RoomRepository();
    }

    public String getMachineId() {
        return machineCode;
    }

    public LiveData<Resource2<Machine>> getRoomMachine(String consumerKey, String machineUrl) {
        // The result is also kept in machineResult, replacing any earlier lookup.
        machineResult = roomRepository.fetchRoomMachine(getApplication(), consumerKey, machineUrl);
        return machineResult;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isPrimaryEnabled() {
        return enabled;
    }

    public void goBack() {
        if (view != null) {
            AddMachineFragment fragment = (AddMachineFragment)view;
            // Goes back through the activity's onBackPressed rather than popping the fragment
            // stack directly.
            fragment.getActivity().onBackPressed();
        }
    }

    public void lookupMachine() {
        if (view != null) {
            AddMachineFragment fragment = (AddMachineFragment)view;
            fragment.lookupMachine();
        }
    }

    public void openQrCodeScan() {
        if (view != null) {
            AddMachineFragment fragment = (AddMachineFragment)view;
            fragment.openQrCodeScan();
        }
    }

    public void setListener(AddMachineNavigator view) {
        this.view = view;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        this.notifyChange(67);
    }

    public void setMachineId(String machineCode) {
        this.machineCode = machineCode;
        this.notifyChange(77);
    }

    public void setAddMode(boolean enabled) {
        // Read back by isPrimaryEnabled; unlike setLoading and setMachineId, no change is
        // signalled.
        this.enabled = enabled;
    }
}
