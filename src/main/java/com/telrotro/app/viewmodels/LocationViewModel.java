/*
 * Loads an organization by location name and the session customer's location mailboxes, each
 * returned as LiveData from a repository.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.telrotro.app.Session;
import com.telrotro.app.api.Resource2;
import com.telrotro.app.model.MailboxNotification;
import com.telrotro.app.model.Organization;
import com.telrotro.app.repository.MailboxRepository;
import com.telrotro.app.repository.OrganizationRepository2;

import java.util.List;

import moe.banana.jsonapi2.ResourceIdentifier;

public class LocationViewModel extends ObservableViewModel {

    private OrganizationRepository2 locationRepository = new OrganizationRepository2();
    private MailboxRepository accountRepository = new MailboxRepository();


    public LocationViewModel(@NonNull Application app) {
        super(app);
    }

    public LiveData<Resource2<Organization>> loadLocation(String locationName) {
        return locationRepository.fetchOrganizationByGeoBoundary(getApplication(), locationName);
    }

    /**
     * Without a session customer it returns an anonymous LiveData that never receives a value, so
     * observers get nothing rather than a null result. Otherwise the customer id and filter go to
     * the mailbox repository.
     */
    public LiveData<Resource2<List<MailboxNotification>>> loadLocations(String filter) {
        ResourceIdentifier customer = Session.getCustomer();
        if (customer == null) {
            return new LiveData<Resource2<List<MailboxNotification>>>() {
            };
        } else {
            return accountRepository.loadGeoMailboxes(getApplication(), customer.getId(), filter);
        }
    }
}
