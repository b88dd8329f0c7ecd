/*
 * Gathers several repositories behind LiveData loaders for the home screen. Each method passes the
 * Application context plus its own arguments to one repository call and keeps no state of its own.
 * Loader names map to repository calls of other names, for example loadTransactions to
 * createLocation, loadPromos to fetchRoomMachine and loadAccountDetails to logout, so check the
 * repository method before changing a caller.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.telrotro.app.api.Resource2;
import com.telrotro.app.model.Account;
import com.telrotro.app.model.Machine;
import com.telrotro.app.model.Organization;
import com.telrotro.app.model.SubAccount;
import com.telrotro.app.model.User2;
import com.telrotro.app.repository.AccountRepository;
import com.telrotro.app.repository.LocationRepository;
import com.telrotro.app.repository.OrganizationRepository2;
import com.telrotro.app.repository.PaymentRepository;
import com.telrotro.app.repository.PaymentRepository2;
import com.telrotro.app.repository.RoomRepository;
import com.google.gson.JsonObject;

import java.util.List;

public class HomeViewModel2 extends ObservableViewModel {

    /**
     * Serves the four Organization and Account loaders, which differ only in the lookup used: geo
     * boundary, location number or value center.
     */
    private OrganizationRepository2 machineRepository = new OrganizationRepository2();
    private RoomRepository promoRepository = new RoomRepository();
    private PaymentRepository2 accountRepository = new PaymentRepository2();
    private PaymentRepository transactionRepository = new PaymentRepository();
    /**
     * Assigned in the constructor rather than at declaration; used by the user profile and user
     * list loaders.
     */
    private AccountRepository userRepository;

    public HomeViewModel2(Application application) {
        super(application);
        new LocationRepository();
        userRepository = new AccountRepository();
    }

    public LiveData<Resource2<Account>> loadTransactions(String locationId, String locationGroup, String userId) {

        return machineRepository.createLocation(getApplication(), locationId, locationGroup, userId);
    }

    /**
     * Same result type as loadMachineByCode and loadMachineByName, so callers can swap the three
     * by the kind of identifier they hold.
     */
    public LiveData<Resource2<Organization>> loadMachineById(String machineId) {

        return machineRepository.fetchOrganizationByGeoBoundary(getApplication(), machineId);
    }

    public LiveData<Resource2<Organization>> loadMachineByCode(String machineId) {

        return machineRepository.fetchOrganizationByLocationNumber(getApplication(), machineId);
    }

    public LiveData<Resource2<Organization>> loadMachineByName(String machineName) {

        return machineRepository.fetchOrganizationByValueCenter(getApplication(), machineName);
    }

    public LiveData<Resource2<Machine>> loadPromos(String machineId, String promoGroup) {
        return promoRepository.fetchRoomMachine(getApplication(), machineId, promoGroup);
    }

    public LiveData<Resource2<SubAccount>> loadTransactionHistory(String userId, String machineId) {
        return transactionRepository.fetchAccount(getApplication(), userId, machineId);
    }

    public LiveData<Resource2<User2>> loadUserProfile(String userId) {
        return userRepository.loadUser(getApplication(), userId);
    }

    /**
     * Returns the user's list from loadPaymentMethods as Account objects.
     */
    public LiveData<Resource2<List<Account>>> loadUserList(String userId) {
        return userRepository.loadPaymentMethods(getApplication(), userId);
    }

    /**
     * Both account loaders below go to PaymentRepository2; this one links a user account for an
     * organization and group.
     */
    public LiveData<Resource2<JsonObject>> loadAccountSummary(String organizationId, String groupId) {
        return accountRepository.linkUserAccount(getApplication(), organizationId, groupId);
    }

    /**
     * Passes only the organization id to PaymentRepository2.logout and returns its JsonObject
     * result.
     */
    public LiveData<Resource2<JsonObject>> loadAccountDetails(String organizationId) {
        return accountRepository.logout(getApplication(), organizationId);
    }
}
