/*
 * Returns a user's mailbox notification from MailboxRepository as LiveData and passes the refresh
 * flag straight through. Besides that repository, the view model keeps no state.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.telrotro.app.api.Resource2;
import com.telrotro.app.model.MailboxNotification;
import com.telrotro.app.repository.MailboxRepository;

public class ItemViewModel extends ObservableViewModel {

    private MailboxRepository repository = new MailboxRepository();

    public ItemViewModel(Application app) {
        super(app);
    }

    public LiveData<Resource2<MailboxNotification>> loadItems(String userId, boolean refresh) {
        return repository.loadMailbox(getApplication(), userId, refresh);
    }
}
