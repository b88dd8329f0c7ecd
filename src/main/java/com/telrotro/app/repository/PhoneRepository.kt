/*
 * Calls the phone-number endpoints: a lookup, a submit of a number with its country code, and a
 * check of a code. Before the lookup, libphonenumber splits the raw number into country code, area
 * code and local number. Each method builds its own NetworkBoundResource. Its saveCallResult
 * writes the response into a private MutableLiveData, and its loadFromDb hands that same field
 * back. The three fields live on the repository, so repeated calls of one method overwrite the
 * result their observers see. The methods do not depend on each other's state.
 */
package com.telrotro.app.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import com.telrotro.app.Session
import com.telrotro.app.api.ApiCall
import com.telrotro.app.api.ApiResponse
import com.telrotro.app.api.AppModule
import com.telrotro.app.api.NetworkBoundResource
import com.telrotro.app.api.Resource2
import com.telrotro.app.events.CommonUtils
import com.telrotro.app.model.PhoneNumber
import com.telrotro.app.params.PhoneNumberCodeParams
import com.telrotro.app.params.PhoneNumberParams
import com.telrotro.app.params.PhoneNumberWithVerifyParams
import com.google.gson.JsonObject
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

class PhoneRepository {

    /**
     * Last lookup result, shared by every fetchPhoneLookup call on this repository.
     */
    private val phoneLookup = MutableLiveData<PhoneNumber?>()

    fun fetchPhoneLookup(context: Context, userId: String, numberToParse: String): LiveData<Resource2<PhoneNumber?>> {
        return object : NetworkBoundResource<PhoneNumber?>(context) {
            override fun createCall(): LiveData<ApiResponse<PhoneNumber?>> {
                // These empty defaults are sent for any part that parsing leaves unset, such as
                // the country and area codes after a parse failure.
                var countryCode = ""
                var areaCode = ""
                var localNumber = ""
                val phoneUtil = PhoneNumberUtil.getInstance()
                try {
                    // The region comes from the device locale, so a number without a leading plus
                    // is read as a national number of that country; a number with a plus carries
                    // its own country code.
                    val pn = phoneUtil.parse(numberToParse, Locale.getDefault().country)
                    countryCode = pn.countryCode.toString()
                    var fullLocalNumber = phoneUtil.getNationalSignificantNumber(pn)
                    // This length is 0 for numbers without a geographic area code, and then the
                    // whole national number stays in localNumber.
                    val fullAreaCode: Int = phoneUtil.getLengthOfGeographicalAreaCode(pn)
                    // Split the area code off the front of the national number
                    if (fullAreaCode > 0) {
                        // Example: for +1 650 253 0000, countryCode is "1" and the national number
                        // "6502530000" has an area code length of 3. That gives areaCode "650" and
                        // localNumber "2530000".
                        areaCode = fullLocalNumber.substring(0, fullAreaCode)
                        fullLocalNumber = fullLocalNumber.substring(fullAreaCode)
                    }
                    localNumber = fullLocalNumber
                } catch (e: NumberParseException) {
                    // Fall back to the bare digits when the number can't be parsed
                    localNumber = PhoneNumberUtil.normalizeDigitsOnly(numberToParse)
                    CommonUtils.reportError("phoneUtil.parse:$numberToParse")
                }
                // The request is sent whether or not parsing succeeded. After a failure on input
                // such as "(555) 123-4567", it carries empty country and area codes and local
                // number "5551234567".
                return AppModule.INSTANCE.service.lookupPhoneNumber(
                    Session.getToken(null),
                    PhoneNumberParams(countryCode, areaCode, localNumber, userId)
                )
            }

            override fun saveCallResult(call: ApiCall, item: PhoneNumber?) {
                val result: PhoneNumber? = item as PhoneNumber?
                phoneLookup.setValue(result)
            }

            override fun loadFromDb(): LiveData<PhoneNumber?> {
                return phoneLookup
            }
        }.asLiveData()
    }

    /**
     * Last response of verifyNumber, kept as a raw JsonObject rather than a model type.
     */
    private val verifyResult = MutableLiveData<JsonObject?>()

    /**
     * Unlike fetchPhoneLookup, this sends number and countryCode exactly as given, with no parsing
     * or digit cleanup.
     */
    fun verifyNumber(
        context: Context,
        userId: String,
        number: String,
        countryCode: String
    ): LiveData<Resource2<JsonObject?>> {
        return object : NetworkBoundResource<JsonObject?>(context) {
            override fun createCall(): LiveData<ApiResponse<JsonObject?>> {
                return AppModule.INSTANCE.service.submitPhoneNumber(
                    Session.getToken(null), userId, PhoneNumberWithVerifyParams(countryCode, number)
                )
            }

            override fun saveCallResult(call: ApiCall, item: JsonObject?) {
                val result: JsonObject? = item as JsonObject?
                verifyResult.setValue(result)
            }

            override fun loadFromDb(): LiveData<JsonObject?> {
                return verifyResult
            }
        }.asLiveData()
    }

    /**
     * Last response of verifyCode, a separate field from verifyResult so the two calls never
     * overwrite each other.
     */
    private val codeResult = MutableLiveData<JsonObject?>()

    /**
     * Sends only the code alongside the user id in the path, and passes the server's JSON reply on
     * unchanged.
     */
    fun verifyCode(context: Context, userId: String, code: String): LiveData<Resource2<JsonObject?>> {
        return object : NetworkBoundResource<JsonObject?>(context) {
            override fun createCall(): LiveData<ApiResponse<JsonObject?>> {
                return AppModule.INSTANCE.service.verifyPhoneNumberCode(
                    Session.getToken(null), userId, PhoneNumberCodeParams(code)
                )
            }

            override fun saveCallResult(call: ApiCall, item: JsonObject?) {
                val result: JsonObject? = item as JsonObject?
                codeResult.setValue(result)
            }

            override fun loadFromDb(): LiveData<JsonObject?> {
                return codeResult
            }
        }.asLiveData()
    }
}
