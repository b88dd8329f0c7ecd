/*
 * Wraps login, password change, sign-up and password reset, each as an anonymous
 * NetworkBoundResource. In each one, createCall issues the request, saveCallResult writes the
 * reply into a MutableLiveData field, and loadFromDb returns that same field, so observers see
 * exactly what was saved. Login and sign-up also copy the auth-token header into Session. The
 * fields live as long as the repository instance, so a field can still hold an earlier call's
 * result.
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
import com.telrotro.app.events.CommonUtils
import com.telrotro.app.model.User2
import com.telrotro.app.params.ChangePasswordParams
import com.telrotro.app.params.LoginParams
import com.telrotro.app.params.RegisterCustomerParams
import com.telrotro.app.params.ResetPasswordParams
import com.google.gson.JsonObject
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

class AccountRepository2 {

  /**
   * Shared by login and signUp, so whichever of the two saved last decides the User2 it holds.
   */
  private val user = MutableLiveData<User2>()
  private val passwordResetResult = MutableLiveData<JsonObject>()
  private val changedUser = MutableLiveData<User2>()

  fun login(context: Context, email: String, password: String, deviceToken: String) = object : NetworkBoundResource<User2>(context) {
    override fun saveCallResult(apiCall: ApiCall, response: User2?) {
      // The token is stored before the user is published, so observers reacting to the new user
      // already find it in Session. A reply without the header stores null.
      Session.setToken(context, apiCall.get("alliancels-auth-token"))
      user.value = response
    }

    override fun loadFromDb(): LiveData<User2> = user
    override fun createCall(): LiveData<ApiResponse<User2>> = ApiClient.service.login(LoginParams(email, password, deviceToken))
  }.asLiveData()

  fun changePassword(context: Context, userId: String, currentPassword: String, newPassword: String) = object : NetworkBoundResource<User2>(context) {
    override fun saveCallResult(apiCall: ApiCall, response: User2?) {
      changedUser.value = response
    }

    override fun loadFromDb(): LiveData<User2> = changedUser
    override fun createCall(): LiveData<ApiResponse<User2>> = ApiClient.service.changePassword(Session.getToken(null), ChangePasswordParams(userId, currentPassword, newPassword))
  }.asLiveData()

  fun signUp(context: Context,
             firstName: String,
             lastName: String,
             email: String,
             countryNameCode: String,
             countryCode: String,
             phoneNumber: String?,
             password: String,
             optOutSms: Boolean,
             optOutEmail: Boolean,
             deviceToken: String) = object : NetworkBoundResource<User2>(context) {

    override fun saveCallResult(apiCall: ApiCall, response: User2?) {
      // Same order as in login: the token is stored first, then the user is published.
      Session.setToken(context, apiCall.get("alliancels-auth-token"))
      user.value = response
    }

    override fun loadFromDb(): LiveData<User2> = user

    override fun createCall(): LiveData<ApiResponse<User2>> {
      var phCode: String? = null
      var areaCode: String? = null
      var phone: String? = null

      // A null or blank number sends phCode, areaCode and phone as null. Otherwise libphonenumber
      // parses it with countryNameCode as the default region, and phCode is simply the caller's
      // countryCode.
      if (!phoneNumber.isNullOrBlank()) {
        val phoneUtil = PhoneNumberUtil.getInstance()

        try {
          phCode = countryCode
          // Only the digits are kept before parsing. For example, with region US, "(212) 555-0100"
          // becomes "2125550100", whose national significant number is the same ten digits.
          val p = phoneUtil.parse(PhoneNumberUtil.normalizeDigitsOnly(phoneNumber), countryNameCode)
          phone = phoneUtil.getNationalSignificantNumber(p)
          val code = phoneUtil.getLengthOfGeographicalAreaCode(p)

          // split the leading area code off the number
          if (code > 0) {
            areaCode = phone.substring(0, code)
            phone = phone.substring(code)
          } else {
            areaCode = ""
          }
        } catch (e: NumberParseException) {
          CommonUtils.reportError("phoneUtil.parse:${phoneNumber}")
          phCode = null
          areaCode = null
          phone = null
        }

      }

      return ApiClient.service.register(RegisterCustomerParams(
        firstName,
        lastName,
        email,
        password,
        phCode,
        areaCode,
        phone,
        optOutSms,
        optOutEmail,
        deviceToken))
    }
  }.asLiveData()

  fun resetPassword(context: Context, email: String) = object : NetworkBoundResource<JsonObject>(context) {
    override fun saveCallResult(apiCall: ApiCall, response: JsonObject?) {
      passwordResetResult.value = response
    }

    override fun loadFromDb(): LiveData<JsonObject> = passwordResetResult
    // The email is sent with the fixed client label "CUSTOMER_APP_ANDROID", and the JsonObject
    // reply is published unchanged.
    override fun createCall(): LiveData<ApiResponse<JsonObject>> = ApiClient.service.resetPassword("CUSTOMER_APP_ANDROID", ResetPasswordParams(email))
  }.asLiveData()

}
