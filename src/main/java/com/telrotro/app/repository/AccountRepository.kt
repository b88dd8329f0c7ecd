/*
 * Wraps six account API calls, each in its own anonymous NetworkBoundResource whose asLiveData()
 * result is returned to the caller. In every one, createCall sends the request with
 * Session.getToken(null) and the method's arguments, saveCallResult writes the reply into one of
 * this repository's MutableLiveData holders, and loadFromDb hands back that same holder. The
 * holders live as long as the repository, so repeated calls to one method on the same instance
 * share and overwrite a single holder.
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
import com.telrotro.app.model.Account
import com.telrotro.app.model.CampaignPromotion
import com.telrotro.app.model.User2
import com.telrotro.app.params.PhoneParams
import com.telrotro.app.params.PromoCodeParams
import com.telrotro.app.params.ResendVerifyEmailParams
import com.telrotro.app.params.UserProfileParams
import com.telrotro.app.params.VerifyEmailParams
import com.google.gson.JsonObject
import com.telrotro.app.api.ApiCall

class AccountRepository {

    /**
     * Filled by loadUser's saveCallResult and returned by its loadFromDb, so every loadUser call
     * on this instance reads the same holder.
     */
    private val user = MutableLiveData<User2>()
    /**
     * Holds the account list from loadPaymentMethods, replaced whole on each reply.
     */
    private val paymentMethods = MutableLiveData<List<Account>>()
    /**
     * Kept apart from user, so updateUser results never reach LiveData returned by loadUser.
     */
    private val userUpdate = MutableLiveData<User2>()
    /**
     * Reply of sendEmailVerification, kept apart from resendVerify so the two JSON replies never
     * overwrite each other.
     */
    private val emailVerify = MutableLiveData<JsonObject>()
    private val resendVerify = MutableLiveData<JsonObject>()
    /**
     * Holds the CampaignPromotion reply written by applyPromoCode.
     */
    private val vendResult = MutableLiveData<CampaignPromotion>()

    fun loadUser(context: Context, userId: String): LiveData<Resource2<User2>> {
        return object : NetworkBoundResource<User2>(context) {
            public override fun saveCallResult(apiCall: ApiCall, o: User2?) {
                // LiveData.setValue must run on the main thread, so this relies on saveCallResult
                // being called there; the nullable cast lets a null body set the held user to
                // null.
                user.value = o as User2?
            }

            override fun createCall(): LiveData<ApiResponse<User2>> {
                return ApiClient.service.getUser(Session.getToken(null), userId)
            }

            override fun loadFromDb(): LiveData<User2> {
                return user
            }
        }.asLiveData()
    }

    fun loadPaymentMethods(context: Context, userId: String): LiveData<Resource2<List<Account>>> {
        return object : NetworkBoundResource<List<Account>>(context) {
            public override fun saveCallResult(apiCall: ApiCall, o: List<Account>?) {
                paymentMethods.value = o as List<Account>
            }

            override fun createCall(): LiveData<ApiResponse<List<Account>>> {
                // The user's sub-accounts are what this repository exposes as payment methods.
                return ApiClient.service.getUserSubAccounts(Session.getToken(null), userId)
            }

            override fun loadFromDb(): LiveData<List<Account>> {
                return paymentMethods
            }
        }.asLiveData()
    }

    fun applyPromoCode(context: Context, userId: String, promoCode: String,
                       roomId: String): LiveData<Resource2<CampaignPromotion>> {
        return object : NetworkBoundResource<CampaignPromotion>(context) {
            public override fun saveCallResult(apiCall: ApiCall, o: CampaignPromotion?) {
                vendResult.value = o as CampaignPromotion
            }

            override fun createCall(): LiveData<ApiResponse<CampaignPromotion>> {
                // The user, code and room are bundled into one PromoCodeParams object.
                return ApiClient.service.redeemPromotionCode(Session.getToken(null),
                    PromoCodeParams(userId, promoCode, roomId))
            }

            override fun loadFromDb(): LiveData<CampaignPromotion> {
                return vendResult
            }
        }.asLiveData()
    }

    fun resendVerifyEmail(context: Context, userId: String,
                          sendTextVerification: Boolean): LiveData<Resource2<JsonObject>> {
        return object : NetworkBoundResource<JsonObject>(context) {
            public override fun saveCallResult(apiCall: ApiCall, o: JsonObject?) {
                resendVerify.value = o as JsonObject
            }

            override fun createCall(): LiveData<ApiResponse<JsonObject>> {
                // userId goes as a separate argument, and only the text-verification flag goes
                // into the params object.
                return ApiClient.service.resendVerifyEmail(Session.getToken(null), userId,
                    ResendVerifyEmailParams(sendTextVerification))
            }

            override fun loadFromDb(): LiveData<JsonObject> {
                return resendVerify
            }
        }.asLiveData()
    }

    fun updateUser(context: Context, userId: String, firstName: String, lastName: String,
                   emailOptIn: Boolean, smsOptIn: Boolean,
                   phoneCountryCode: String, phoneAreaCode: String, phoneNumber: String?,
                   locale: String): LiveData<Resource2<User2>> {
        return object : NetworkBoundResource<User2>(context) {
            public override fun saveCallResult(apiCall: ApiCall, o: User2?) {
                userUpdate.value = o as User2
            }

            override fun createCall(): LiveData<ApiResponse<User2>> {
                // A null phoneNumber sends an all-null PhoneParams and drops the given country and
                // area codes, e.g. ("1", "555", null) becomes (null, null, null).
                val noPhone = PhoneParams(null, null, null)
                val phone = if (phoneNumber != null)
                    PhoneParams(phoneCountryCode, phoneAreaCode, phoneNumber) else noPhone
                // userId is passed both as an argument and inside UserProfileParams.
                return ApiClient.service.updateUser(Session.getToken(null), userId,
                    UserProfileParams(userId, firstName, lastName,
                        emailOptIn, smsOptIn, phone, locale))
            }

            override fun loadFromDb(): LiveData<User2> {
                return userUpdate
            }
        }.asLiveData()
    }

    fun sendEmailVerification(context: Context, userId: String,
                              code: String): LiveData<Resource2<JsonObject>> {
        return object : NetworkBoundResource<JsonObject>(context) {
            public override fun saveCallResult(apiCall: ApiCall, o: JsonObject?) {
                emailVerify.value = o as JsonObject
            }

            override fun createCall(): LiveData<ApiResponse<JsonObject>> {
                // As in updateUser, userId appears both as the argument and inside
                // VerifyEmailParams, after the code.
                return ApiClient.service.verifyEmail(Session.getToken(null), userId,
                    VerifyEmailParams(code, userId))
            }

            override fun loadFromDb(): LiveData<JsonObject> {
                return emailVerify
            }
        }.asLiveData()
    }
}
