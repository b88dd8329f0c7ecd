/*
 * Relays a string held at a Realtime Database location into a LiveData, posting each new value and
 * posting "FAILED" when the listen is cancelled.
 */
package com.telrotro.app.repository

import androidx.lifecycle.MutableLiveData
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import timber.log.Timber

class CommandStatusListener(private val liveStatus: MutableLiveData<String>): ValueEventListener {
    override fun onCancelled(e: DatabaseError) {
        liveStatus.postValue("FAILED")
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        // An absent node posts nothing, so observers keep the last status.
        if (snapshot.exists()) {
            Timber.d("Firebase getCommandStatus %s", snapshot.toString())
            val json = snapshot.getValue(String::class.java)
            liveStatus.postValue(json)
        }
    }
}
