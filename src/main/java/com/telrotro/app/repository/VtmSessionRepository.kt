/*
 * Starts a VTM session through the API and watches that session's status in Firebase Realtime
 * Database. startVtmSession follows the NetworkBoundResource pattern: createCall sends vtmId and
 * roomId, saveCallResult stores the JSON reply in sessionResult, and loadFromDb returns it.
 * observeSessionStatus keeps at most one status listener, tracked by statusRef and statusListener,
 * and feeds each string status it reads into sessionStatus.
 */
package com.telrotro.app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telrotro.app.Session
import com.telrotro.app.api.ApiClient
import com.telrotro.app.api.ApiResponse
import com.telrotro.app.api.NetworkBoundResource
import com.telrotro.app.api.Resource2
import com.telrotro.app.params.VtmSessionParams
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.JsonObject
import com.telrotro.app.api.ApiCall

class VtmSessionRepository {

    private val sessionResult = MutableLiveData<JsonObject>()
    private val sessionStatus = MutableLiveData<String>()
    private var statusRef: DatabaseReference? = null
    private var statusListener: ValueEventListener? = null

    fun startVtmSession(context: Context, vtmId: String, roomId: String?): LiveData<Resource2<JsonObject>> {
        return object : NetworkBoundResource<JsonObject>(context) {
            public override fun saveCallResult(apiCall: ApiCall, o: JsonObject?) {
                // setValue needs the main thread, unlike the postValue used for status updates.
                sessionResult.value = o as JsonObject
            }

            override fun createCall(): LiveData<ApiResponse<JsonObject>> {
                return ApiClient.service.createVtmSession(
                    Session.getToken(null), vtmId, VtmSessionParams(roomId))
            }

            override fun loadFromDb(): LiveData<JsonObject> {
                return sessionResult
            }
        }.asLiveData()
    }

    /**
     * Every call returns the same sessionStatus holder and replaces any earlier listener with one
     * on the given session's status node.
     */
    fun observeSessionStatus(sessionId: String): LiveData<String> {
        val db = FirebaseDatabase.getInstance("https://app-database.example/")
        // Detaching the previous listener first stops an older session's status from still posting
        // into the shared holder.
        statusListener?.let { statusRef?.removeEventListener(it) }
        val ref = db.getReference("vtmSession/$sessionId/status")
        statusRef = ref
        // addValueEventListener returns the listener it was given, which is kept so the next call
        // can remove it.
        statusListener = ref.addValueEventListener(object: ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // A missing node posts nothing, so the holder keeps its last status.
                if (dataSnapshot.exists()) {
                    val status = dataSnapshot.getValue(String::class.java)
                    // postValue works from any thread; if several values arrive before the main
                    // thread runs, only the latest is delivered.
                    sessionStatus.postValue(status)
                }
            }
            override fun onCancelled(databaseError: DatabaseError) {
                // Errors are ignored
            }
        })
        return sessionStatus
    }
}
