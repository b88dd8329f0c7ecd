/*
 * Groups four requests: an NFC vend, an NFC certificate upload, device registration for push
 * notifications and device logout, each as an anonymous NetworkBoundResource. Each writes its
 * JsonObject reply into its own MutableLiveData field and returns that field from loadFromDb.
 * Different methods therefore never overwrite each other, but repeated calls of one method share a
 * field. All four take the token from Session.getToken(null).
 */
package com.telrotro.app.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import com.telrotro.app.Session
import com.telrotro.app.api.ApiCall
import com.telrotro.app.api.ApiClient
import com.telrotro.app.api.ApiResponse
import com.telrotro.app.api.NetworkBoundResource
import com.telrotro.app.params.ForceLogoutParams
import com.telrotro.app.params.MobilePaymentParams
import com.telrotro.app.params.PushNotificationParams
import com.telrotro.app.params.UserCertParams
import com.google.gson.JsonObject

class PaymentRepository2 {

  private val userAccount = MutableLiveData<JsonObject>()
  private val logoutResult = MutableLiveData<JsonObject>()
  private val publicKeyResult = MutableLiveData<JsonObject>()
  private val paymentResult = MutableLiveData<JsonObject>()

  fun startPayment(context: Context, mobilePaymentToken: String, geoId: String, userAccountId: String, roomId: String) =
    object : NetworkBoundResource<JsonObject>(context) {
      override fun saveCallResult(apiCall: ApiCall, response: JsonObject?) {
        paymentResult.value = response
      }

      override fun loadFromDb(): LiveData<JsonObject> = paymentResult
      // The four identifiers go into MobilePaymentParams in the order received, and the trailing
      // true is passed to the service as is.
      override fun createCall(): LiveData<ApiResponse<JsonObject>> =
        ApiClient.service.requestNfcVend(Session.getToken(null), MobilePaymentParams(mobilePaymentToken, geoId, userAccountId, roomId), true)
    }.asLiveData()

  fun uploadPublicKey(context: Context, publicKeyBase64: String) = object : NetworkBoundResource<JsonObject>(context) {
    override fun saveCallResult(apiCall: ApiCall, response: JsonObject?) {
      publicKeyResult.value = response
    }

    override fun loadFromDb(): LiveData<JsonObject> = publicKeyResult
    override fun createCall(): LiveData<ApiResponse<JsonObject>> =
      ApiClient.service.requestNfcCert(Session.getToken(null), UserCertParams(publicKeyBase64), true)
  }.asLiveData()

  fun linkUserAccount(context: Context, token: String, userId: String) = object : NetworkBoundResource<JsonObject>(context) {

    override fun saveCallResult(apiCall: ApiCall, response: JsonObject?) {
      userAccount.value = response
    }

    override fun loadFromDb(): LiveData<JsonObject> = userAccount
    override fun createCall(): LiveData<ApiResponse<JsonObject>> =
      ApiClient.service.registerDevice(Session.getToken(null), PushNotificationParams(token, userId, "CUSTOMER_APP_ANDROID", "ANDROID"))
  }.asLiveData()

  fun logout(context: Context, deviceToken: String) = object : NetworkBoundResource<JsonObject>(context) {
    override fun saveCallResult(apiCall: ApiCall, response: JsonObject?) {
      logoutResult.value = response
    }

    override fun loadFromDb(): LiveData<JsonObject> = logoutResult
    override fun createCall(): LiveData<ApiResponse<JsonObject>> =
      ApiClient.service.logoutDevice(Session.getToken(null), ForceLogoutParams(deviceToken))
  }.asLiveData()

}
