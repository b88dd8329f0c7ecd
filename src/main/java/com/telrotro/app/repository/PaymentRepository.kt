/*
 * Wraps each payment-related server request in a NetworkBoundResource and hands callers a LiveData
 * of Resource2 results. Every public method builds an anonymous subclass with three overrides. Its
 * createCall issues one ApiClient.service request with the session token. Its saveCallResult
 * writes the response into one of this class's MutableLiveData fields, and its loadFromDb returns
 * that same field, so the stored response and the observed data are one object. The fields live as
 * long as the repository instance and are reused across calls, and clientToken is shared by two
 * methods. Payment methods alone arrive as a raw string that is optionally decrypted and parsed as
 * a JSON:API document before being stored.
 */
package com.telrotro.app.repository

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telrotro.app.Session
import com.telrotro.app.api.ApiClient
import com.telrotro.app.api.ApiResponse
import com.telrotro.app.api.NetworkBoundResource
import com.telrotro.app.api.Resource2
import com.telrotro.app.events.CommonUtils
import com.telrotro.app.model.Account
import com.telrotro.app.model.AccountReplenishmentDefaults
import com.telrotro.app.model.PaymentMethod
import com.telrotro.app.model.SubAccount
import com.telrotro.app.model.Transaction
import com.telrotro.app.params.AccountCreditParams
import com.telrotro.app.params.DefaultPaymentMethodParams
import com.telrotro.app.params.DefaultReplenishmentParams
import com.telrotro.app.params.PaymentMethodParams
import com.telrotro.app.params.TimezoneParams
import com.telrotro.app.params.TouchNetParams
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.io.IOException
import java.util.TimeZone
import moe.banana.jsonapi2.ArrayDocument
import moe.banana.jsonapi2.Document
import com.telrotro.app.api.ApiCall

class PaymentRepository {
    /**
     * Each field keeps the last response saved by its method or methods. A repeat call writes into
     * the same object instead of a fresh one, so a newer response replaces the older value.
     */
    private val transactions = MutableLiveData<List<Account>>()
    private val account = MutableLiveData<SubAccount>()
    private val paymentMethods = MutableLiveData<List<PaymentMethod>>()
    /**
     * Written by both fetchClientToken and createPaymentToken, so whichever response is saved last
     * is what both loadFromDb overrides return.
     */
    private val clientToken = MutableLiveData<String>()
    private val creditResult = MutableLiveData<Transaction>()
    private val loginResult = MutableLiveData<JsonObject>()
    private val accountToken = MutableLiveData<String>()
    private val paymentMethod = MutableLiveData<PaymentMethod>()
    private val defaultPaymentMethod = MutableLiveData<PaymentMethod>()
    /**
     * Typed JsonNull because the delete request's declared response type is JsonNull rather than a
     * model.
     */
    private val deletedPaymentMethod = MutableLiveData<JsonNull>()
    private val geoBoundary = MutableLiveData<AccountReplenishmentDefaults>()
    private val accountBalance = MutableLiveData<AccountReplenishmentDefaults>()
    private val transaction = MutableLiveData<JsonObject>()
    private val creditCharge = MutableLiveData<JsonObject>()
    private val tokenInfo = MutableLiveData<JsonObject>()

    /**
     * Requests the user's accounts for an organization and geo boundary, passing the fixed
     * "account-transactions" string as the last argument. The result is a list of Account objects
     * rather than a flat list of transactions.
     */
    fun fetchTransactions(context: Context, userId: String, organizationId: String, geoBoundaryId: String)
            : LiveData<Resource2<List<Account>>> {
        return object : NetworkBoundResource<List<Account>>(context) {
            override fun saveCallResult(call: ApiCall, response: List<Account>?) {
                // LiveData.setValue must run on the main thread, so this assignment, like every
                // other one in the class, relies on saveCallResult being called there. A null
                // response is stored as null.
                transactions.value = response
            }

            override fun loadFromDb(): LiveData<List<Account>> {
                return transactions
            }

            override fun createCall(): LiveData<ApiResponse<List<Account>>> {
                return ApiClient.service.getUserAccounts(Session.getToken(null), userId, organizationId, geoBoundaryId, "account-transactions")
            }
        }.asLiveData()
    }

    /**
     * The result is a SubAccount, but the request sent is getAccountBalance for the given account
     * and geo boundary.
     */
    fun fetchAccount(context: Context, accountId: String, geoBoundaryId: String): LiveData<Resource2<SubAccount>> {
        return object : NetworkBoundResource<SubAccount>(context) {
            override fun saveCallResult(call: ApiCall, response: SubAccount?) {
                account.value = response
            }

            override fun loadFromDb(): LiveData<SubAccount> {
                return account
            }

            override fun createCall(): LiveData<ApiResponse<SubAccount>> {
                return ApiClient.service.getAccountBalance(Session.getToken(null), accountId, geoBoundaryId)
            }
        }.asLiveData()
    }

    fun fetchClientToken(context: Context, accountId: String): LiveData<Resource2<String>> {
        return object : NetworkBoundResource<String>(context) {
            override fun saveCallResult(call: ApiCall, response: String?) {
                clientToken.value = response
            }

            override fun loadFromDb(): LiveData<String> {
                return clientToken
            }

            override fun createCall(): LiveData<ApiResponse<String>> {
                return ApiClient.service.getPayeezyForm(Session.getToken(null), accountId)
            }
        }.asLiveData()
    }

    /**
     * Requests a payments form for the account, tagging it with the literal platform "android".
     * The nullable added, amount and geoBoundaryId are passed through unchanged. The response
     * lands in clientToken, the same field fetchClientToken fills.
     */
    fun createPaymentToken(context: Context, accountId: String, added: Boolean?, amount: Int?, geoBoundaryId: String?): LiveData<Resource2<String>> {
        return object : NetworkBoundResource<String>(context) {
            override fun saveCallResult(call: ApiCall, response: String?) {
                clientToken.value = response
            }

            override fun loadFromDb(): LiveData<String> {
                return clientToken
            }

            override fun createCall(): LiveData<ApiResponse<String>> {
                return ApiClient.service.getPaymentsForm(Session.getToken(null), accountId, "android", added, amount, geoBoundaryId)
            }
        }.asLiveData()
    }

    /**
     * The raw response arrives as a string, so saveCallResult builds the list itself. The
     * unchecked casts let a NetworkBoundResource<String> expose List<PaymentMethod> data, which
     * works only because generic types are erased at run time.
     */
    @Suppress("UNCHECKED_CAST")
    fun fetchPaymentMethods(context: Context, accountId: String): LiveData<Resource2<List<PaymentMethod>>> {
        return object : NetworkBoundResource<String>(context) {
            override fun saveCallResult(call: ApiCall, response: String?) {
                var payResponse = response

                // Decryption runs only when the session supplies a non-empty key.
                // TextUtils.isEmpty also treats null as empty, which is why key!! below cannot
                // throw.
                val key = Session.getSummerLandClaim()
                if (!TextUtils.isEmpty(key)) {
                    // A response shorter than two characters makes substring throw, and a null
                    // from decryptAes makes the !! throw. Either failure is reported and leaves
                    // payResponse as the raw response, which is then parsed as is. A 12-character
                    // response is cut to its 10 inner characters before decryption. The decrypted
                    // text then has leading and trailing characters at or below space trimmed.
                    try {
                        // Strip the enclosing characters and decrypt the payload with the session key
                        payResponse = if (response == null) null
                        else CommonUtils.decryptAes(key!!, response.substring(1, response.length - 1))!!.trim { it <= ' ' }
                    } catch (ex: Exception) {
                        CommonUtils.reportError("decrypt")
                    }
                }

                // Stays null when payResponse is null, so a null response clears the stored list.
                var response1: ArrayDocument<PaymentMethod>? = null
                try {
                    if (payResponse != null) {
                        // The JSON is read as a generic JSON:API Document through ApiClient's
                        // Moshi instance and then viewed as an array of PaymentMethod. A null
                        // parse result leaves response1 null.
                        response1 = ApiClient.moshi.adapter(Document::class.java).fromJson(payResponse)?.asArrayDocument<PaymentMethod>()
                    }
                    // Only reached when parsing did not throw, so an IOException keeps the
                    // previous list in paymentMethods.
                    paymentMethods.value = response1
                } catch (ex: IOException) {
                    CommonUtils.reportError("fromJson(List<PyamentMethod>)")
                }
            }

            override fun loadFromDb(): LiveData<String> {
                // The field actually holds List<PaymentMethod> values. The cast only changes the
                // declared type, so what flows downstream is lists, not strings.
                return paymentMethods as LiveData<String>
            }

            override fun createCall(): LiveData<ApiResponse<String>> {
                return ApiClient.service.getPaymentMethods(Session.getToken(null), accountId)
            }
        }.asLiveData() as LiveData<Resource2<List<PaymentMethod>>>
    }

    /**
     * Returns the string response of the getAtriumPage request for the account and keeps it in
     * accountToken.
     */
    fun fetchAccountToken(context: Context, accountId: String): LiveData<Resource2<String>> {
        return object : NetworkBoundResource<String>(context) {
            override fun saveCallResult(call: ApiCall, response: String?) {
                accountToken.value = response
            }

            override fun loadFromDb(): LiveData<String> {
                return accountToken
            }

            override fun createCall(): LiveData<ApiResponse<String>> {
                return ApiClient.service.getAtriumPage(Session.getToken(null), accountId)
            }
        }.asLiveData()
    }

    fun fetchTransaction(context: Context, accountTransactionId: String): LiveData<Resource2<JsonObject>> {
        return object : NetworkBoundResource<JsonObject>(context) {
            override fun saveCallResult(call: ApiCall, response: JsonObject?) {
                transaction.value = response
            }

            override fun loadFromDb(): LiveData<JsonObject> {
                return transaction
            }

            override fun createCall(): LiveData<ApiResponse<JsonObject>> {
                // The device's default time zone ID, such as "Europe/Berlin", is sent with the
                // email request, giving the server the caller's local zone.
                return ApiClient.service.emailAccountTransaction(Session.getToken(null), accountTransactionId, TimezoneParams(TimeZone.getDefault().id))
            }
        }.asLiveData()
    }

    /**
     * Sends the username and password for the account to the linking request in one params object.
     * The server's JSON reply is kept in loginResult.
     */
    fun login(context: Context, accountId: String, username: String, password: String): LiveData<Resource2<JsonObject>> {
        return object : NetworkBoundResource<JsonObject>(context) {
            override fun saveCallResult(call: ApiCall, response: JsonObject?) {
                loginResult.value = response
            }

            override fun loadFromDb(): LiveData<JsonObject> {
                return loginResult
            }

            override fun createCall(): LiveData<ApiResponse<JsonObject>> {
                return ApiClient.service.linkTouchnet(Session.getToken(null), accountId, TouchNetParams(username, password))
            }
        }.asLiveData()
    }

    /**
     * Despite the fetch name, this sends params through updateReplenishmentDefaults and stores the
     * returned defaults in accountBalance. That field is distinct from geoBoundary even though
     * both hold the same type.
     */
    fun fetchAccountBalance(context: Context, accountId: String, params: DefaultReplenishmentParams): LiveData<Resource2<AccountReplenishmentDefaults>> {
        return object : NetworkBoundResource<AccountReplenishmentDefaults>(context) {
            override fun saveCallResult(call: ApiCall, response: AccountReplenishmentDefaults?) {
                accountBalance.value = response
            }

            override fun loadFromDb(): LiveData<AccountReplenishmentDefaults> {
                return accountBalance
            }

            override fun createCall(): LiveData<ApiResponse<AccountReplenishmentDefaults>> {
                return ApiClient.service.updateReplenishmentDefaults(Session.getToken(null), accountId, params)
            }
        }.asLiveData()
    }

    /**
     * Reads the replenishment defaults for an account within one geo boundary. The result is kept
     * apart from accountBalance, so the read result and the update result do not overwrite each
     * other.
     */
    fun fetchGeoBoundary(context: Context, accountId: String, geoBoundaryId: String): LiveData<Resource2<AccountReplenishmentDefaults>> {
        return object : NetworkBoundResource<AccountReplenishmentDefaults>(context) {
            override fun saveCallResult(call: ApiCall, response: AccountReplenishmentDefaults?) {
                geoBoundary.value = response
            }

            override fun loadFromDb(): LiveData<AccountReplenishmentDefaults> {
                return geoBoundary
            }

            override fun createCall(): LiveData<ApiResponse<AccountReplenishmentDefaults>> {
                return ApiClient.service.getReplenishmentDefaults(Session.getToken(null), accountId, geoBoundaryId)
            }
        }.asLiveData()
    }

    /**
     * Posts the new method's params for the account and keeps the created PaymentMethod. The
     * paymentMethods list is not touched, so a list fetched earlier stays as it was until
     * fetchPaymentMethods runs again.
     */
    fun addPaymentMethod(context: Context, accountId: String, paymentMethodParams: PaymentMethodParams): LiveData<Resource2<PaymentMethod>> {
        return object : NetworkBoundResource<PaymentMethod>(context) {
            override fun saveCallResult(call: ApiCall, response: PaymentMethod?) {
                paymentMethod.value = response
            }

            override fun loadFromDb(): LiveData<PaymentMethod> {
                return paymentMethod
            }

            override fun createCall(): LiveData<ApiResponse<PaymentMethod>> {
                return ApiClient.service.addPaymentMethod(Session.getToken(null), accountId, paymentMethodParams)
            }
        }.asLiveData()
    }

    /**
     * Issues the deleteAuxFunds request for the account and stores its JSON reply in tokenInfo.
     */
    fun fetchTokenInfo(context: Context, accountId: String): LiveData<Resource2<JsonObject>> {
        return object : NetworkBoundResource<JsonObject>(context) {
            override fun saveCallResult(call: ApiCall, response: JsonObject?) {
                tokenInfo.value = response
            }

            override fun loadFromDb(): LiveData<JsonObject> {
                return tokenInfo
            }

            override fun createCall(): LiveData<ApiResponse<JsonObject>> {
                return ApiClient.service.deleteAuxFunds(Session.getToken(null), accountId)
            }
        }.asLiveData()
    }

    /**
     * Builds AccountCreditParams in the constructor's order: user account ID first, then amount,
     * method, token, boundary, user and the nullable cvv, with the fixed "add credit" label last.
     * The resulting Transaction is kept in creditResult.
     */
    fun addCredit(context: Context, accountId: String, amount: Int, paymentMethodId: String, stripeToken: String,
                  geoBoundaryId: String, userId: String, userAccountId: String, cvv: String?): LiveData<Resource2<Transaction>> {
        return object : NetworkBoundResource<Transaction>(context) {
            override fun saveCallResult(call: ApiCall, response: Transaction?) {
                creditResult.value = response
            }

            override fun loadFromDb(): LiveData<Transaction> {
                return creditResult
            }

            override fun createCall(): LiveData<ApiResponse<Transaction>> {
                return ApiClient.service.addAccountCredit(Session.getToken(null), accountId,
                        AccountCreditParams(userAccountId, amount, paymentMethodId, stripeToken, geoBoundaryId, userId, cvv, "add credit"))
            }
        }.asLiveData()
    }

    /**
     * Differs from addCredit in four ways: it uses the addCreditToAccount request, sends an empty
     * token string, sends a null cvv, and keeps the raw JSON reply in creditCharge instead of a
     * Transaction.
     */
    fun chargeCredit(context: Context, accountId: String, amount: Int, paymentMethodId: String, geoBoundaryId: String,
                     userId: String, userAccountId: String): LiveData<Resource2<JsonObject>> {
        return object : NetworkBoundResource<JsonObject>(context) {
            override fun saveCallResult(call: ApiCall, response: JsonObject?) {
                creditCharge.value = response
            }

            override fun loadFromDb(): LiveData<JsonObject> {
                return creditCharge
            }

            override fun createCall(): LiveData<ApiResponse<JsonObject>> {
                return ApiClient.service.addCreditToAccount(Session.getToken(null), accountId,
                        AccountCreditParams(userAccountId, amount, paymentMethodId, "", geoBoundaryId, userId, null, "add credit"))
            }
        }.asLiveData()
    }

    /**
     * Sends defaultPaymentMethodParams to the update request for one payment method, addressed by
     * the method's ID rather than an account. The updated method is kept in defaultPaymentMethod,
     * apart from paymentMethod.
     */
    fun setPaymentMethodDefault(context: Context, paymentMethodId: String, defaultPaymentMethodParams: DefaultPaymentMethodParams): LiveData<Resource2<PaymentMethod>> {
        return object : NetworkBoundResource<PaymentMethod>(context) {
            override fun saveCallResult(call: ApiCall, response: PaymentMethod?) {
                defaultPaymentMethod.value = response
            }

            override fun loadFromDb(): LiveData<PaymentMethod> {
                return defaultPaymentMethod
            }

            override fun createCall(): LiveData<ApiResponse<PaymentMethod>> {
                return ApiClient.service.updatePaymentMethod(Session.getToken(null), paymentMethodId, defaultPaymentMethodParams)
            }
        }.asLiveData()
    }

    /**
     * The reply is typed as JsonNull, so the value stored in deletedPaymentMethod carries no data
     * beyond being set.
     */
    fun deletePaymentMethod(context: Context, paymentMethodId: String): LiveData<Resource2<JsonNull>> {
        return object : NetworkBoundResource<JsonNull>(context) {
            override fun saveCallResult(call: ApiCall, response: JsonNull?) {
                deletedPaymentMethod.value = response
            }

            override fun loadFromDb(): LiveData<JsonNull> {
                return deletedPaymentMethod
            }

            override fun createCall(): LiveData<ApiResponse<JsonNull>> {
                return ApiClient.service.deletePaymentMethod(Session.getToken(null), paymentMethodId)
            }
        }.asLiveData()
    }
}
