/*
 * Loads mailbox notifications through NetworkBoundResource, one resource object per call. The
 * three list loaders share the mailboxes holder, so whichever call's response is saved last is
 * what all their observers see; loadMailbox has its own single-item holder.
 */
package com.telrotro.app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telrotro.app.Session
import com.telrotro.app.api.ApiCall
import com.telrotro.app.api.AppModule
import com.telrotro.app.api.NetworkBoundResource
import com.telrotro.app.api.Resource2
import com.telrotro.app.model.MailboxNotification
import com.telrotro.app.params.MailboxNotificationParams

class MailboxRepository {

    private val mailboxes = MutableLiveData<List<MailboxNotification>>()
    private val mailbox = MutableLiveData<MailboxNotification>()

    /**
     * Asks getRoomMailboxNotifications for the user's notifications in one room.
     */
    fun loadRoomMailboxes(context: Context, userId: String, roomId: String): LiveData<Resource2<List<MailboxNotification>>> {
        return object : NetworkBoundResource<List<MailboxNotification>>(context) {
            override fun loadFromDb() = mailboxes
            override fun createCall() = AppModule.INSTANCE.service.getRoomMailboxNotifications(Session.getToken(null), userId, roomId)
            override fun saveCallResult(id: ApiCall, result: List<MailboxNotification>?) {
                mailboxes.value = result
            }
        }.asLiveData()
    }

    /**
     * Uses the preview endpoint for the same user and room, passing true and false as its two
     * extra flags; the response goes to the same holder as loadRoomMailboxes.
     */
    fun loadActiveMailboxes(context: Context, userId: String, roomId: String): LiveData<Resource2<List<MailboxNotification>>> {
        return object : NetworkBoundResource<List<MailboxNotification>>(context) {
            override fun loadFromDb() = mailboxes
            override fun createCall() = AppModule.INSTANCE.service.getPreviewMailboxNotifications(Session.getToken(null), userId, roomId, true, false)
            override fun saveCallResult(id: ApiCall, result: List<MailboxNotification>?) {
                mailboxes.value = result
            }
        }.asLiveData()
    }

    /**
     * Scopes the request by geo boundary instead of room, with a false flag, via
     * getMailboxNotifications.
     */
    fun loadGeoMailboxes(context: Context, userId: String, geoBoundaryId: String): LiveData<Resource2<List<MailboxNotification>>> {
        return object : NetworkBoundResource<List<MailboxNotification>>(context) {
            override fun loadFromDb() = mailboxes
            override fun createCall() = AppModule.INSTANCE.service.getMailboxNotifications(Session.getToken(null), userId, geoBoundaryId, false)
            override fun saveCallResult(id: ApiCall, result: List<MailboxNotification>?) {
                mailboxes.value = result
            }
        }.asLiveData()
    }

    /**
     * Though it returns one notification, this sends an update through updateMailboxNotification
     * carrying markSeen, and stores the notification the server returns in mailbox. Every call
     * shares that holder, so observers of an earlier loadMailbox also see later results.
     */
    fun loadMailbox(context: Context, mailboxNotificationId: String, markSeen: Boolean): LiveData<Resource2<MailboxNotification>> {
        return object : NetworkBoundResource<MailboxNotification>(context) {
            override fun loadFromDb() = mailbox
            override fun createCall() = AppModule.INSTANCE.service.updateMailboxNotification(Session.getToken(null), mailboxNotificationId, MailboxNotificationParams(markSeen))
            override fun saveCallResult(id: ApiCall, result: MailboxNotification?) {
                mailbox.value = result
            }
        }.asLiveData()
    }
}
