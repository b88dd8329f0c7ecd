/*
 * Fetches subscriptions from the remote service through NetworkBoundResource and caches the
 * results in three in-memory MutableLiveData holders, one per kind of query. Each fetch method
 * builds an anonymous resource in which createCall sends the request with the token from
 * Session.getToken(null), saveCallResult stores the returned item in the holder, and loadFromDb
 * returns that same holder, so the holder stands in for a database. The holders last only as long
 * as this repository instance, and each new result overwrites the last one.
 */
package com.telrotro.app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telrotro.app.Session
import com.telrotro.app.api.ApiCall
import com.telrotro.app.api.AppModule
import com.telrotro.app.api.ApiResponse
import com.telrotro.app.api.NetworkBoundResource
import com.telrotro.app.api.Resource2
import com.telrotro.app.model.Subscription
import com.telrotro.app.params.SubscriptionParams

class UserRepository {

    /**
     * Shared by every fetchUserByPhone call, so a later result replaces an earlier one even for a
     * different phone or room.
     */
    private val phoneUser = MutableLiveData<Subscription>()
    private val emailUser = MutableLiveData<Subscription>()
    private val userList = MutableLiveData<List<Subscription>>()


    fun fetchUserByPhone(
        context: Context,
        userId: String,
        phone: String, roomId: String, machineId: String
    ): LiveData<Resource2<Subscription>> {
        // Phone lookups send SubscriptionParams with email set to null, and fetchUserByEmail sends
        // the mirror case with phone null, both through createSubscription.
        return object : NetworkBoundResource<Subscription>(context) {
            /**
             * The value of a MutableLiveData can only be set on the main thread, so this callback
             * has to be invoked there.
             */
            override fun saveCallResult(apiCall: ApiCall, item: Subscription?) {
                val user = item as Subscription?
                phoneUser.value = user
            }

            override fun createCall(): LiveData<ApiResponse<Subscription>> {
                val token = Session.getToken(null)
                return AppModule.INSTANCE.service.createSubscription(
                    token,
                    SubscriptionParams(
                        userId,
                        phone, null, roomId, machineId
                    )
                )
            }

            override fun loadFromDb(): LiveData<Subscription> {
                return phoneUser
            }
        }
            .asLiveData()
    }

    fun fetchUserByEmail(
        context: Context,
        userId: String,
        email: String, roomId: String, machineId: String
    ): LiveData<Resource2<Subscription>> {
        return object : NetworkBoundResource<Subscription>(context) {
            override fun saveCallResult(apiCall: ApiCall, item: Subscription?) {
                val user = item as Subscription?
                emailUser.value = user
            }

            override fun createCall(): LiveData<ApiResponse<Subscription>> {
                val token = Session.getToken(null)
                return AppModule.INSTANCE.service.createSubscription(
                    token,
                    SubscriptionParams(
                        userId,
                        null, email, roomId, machineId
                    )
                )
            }

            override fun loadFromDb(): LiveData<Subscription> {
                return emailUser
            }
        }
            .asLiveData()
    }

    fun fetchUsers(
        context: Context,
        userId: String
    ): LiveData<Resource2<List<Subscription>>> {
        return object : NetworkBoundResource<List<Subscription>>(context) {
            override fun saveCallResult(apiCall: ApiCall, item: List<Subscription>?) {
                @Suppress("UNCHECKED_CAST")
                val user = item as List<Subscription>?
                userList.value = user
            }

            /**
             * Unlike the two single-user lookups, the list comes from getSubscriptions, which
             * takes only the token and userId.
             */
            override fun createCall(): LiveData<ApiResponse<List<Subscription>>> {
                val token = Session.getToken(null)
                return AppModule.INSTANCE.service.getSubscriptions(token, userId)
            }

            override fun loadFromDb(): LiveData<List<Subscription>> {
                return userList
            }
        }
            .asLiveData()
    }
}
