/*
 * Wraps server calls for organizations and customer geo boundary links as NetworkBoundResource
 * objects, each returned as LiveData of Resource2. Every method builds an anonymous resource whose
 * createCall sends the session token to ApiClient, whose saveCallResult copies parts of the reply
 * into Session and then sets one of three MutableLiveData fields, and whose loadFromDb returns
 * that same field. The three organization fetches share organizationLiveData, so a later fetch
 * replaces what observers of an earlier one see.
 */
package com.telrotro.app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telrotro.app.Session
import com.telrotro.app.api.ApiCall
import com.telrotro.app.api.ApiClient
import com.telrotro.app.api.ApiResponse
import com.telrotro.app.api.NetworkBoundResource
import com.telrotro.app.api.Resource2
import com.telrotro.app.model.Account
import com.telrotro.app.model.GeoBoundary
import com.telrotro.app.model.Organization
import com.telrotro.app.params.CustomerGeoBoundaryParams
import com.telrotro.app.params.RemoveCustomerGeoBoundaryParams
import com.google.gson.JsonObject

class OrganizationRepository2 {
    /**
     * Shared by all three organization fetches; each save overwrites it, and every one of their
     * loadFromDb calls returns this same instance.
     */
    private val organizationLiveData = MutableLiveData<Organization>()
    /**
     * Holds only the latest account saved by createLocation.
     */
    private val locationLiveData = MutableLiveData<Account>()
    /**
     * Holds only the latest raw reply saved by updateLocation.
     */
    private val jsonLiveData = MutableLiveData<JsonObject>()

    fun fetchOrganizationByGeoBoundary(context: Context, geoBoundaryId: String): LiveData<Resource2<Organization>> {
        return object : NetworkBoundResource<Organization>(context) {
            override fun createCall(): LiveData<ApiResponse<Organization>> {
                return ApiClient.INSTANCE.service.getGeoBoundary(Session.getToken(null), geoBoundaryId)
            }

            override fun loadFromDb(): LiveData<Organization> {
                return organizationLiveData
            }

            override fun saveCallResult(call: ApiCall, data: Organization?) {
                data?.let {
                    // Only this fetch records the location id and the machine entry; the
                    // value-center and location-number fetches store just gateway and currency.
                    Session.setLocationId(it.id)
                    Session.putMachine(it)
                    // Gateway and currency are keyed by the organization id, and each Session call
                    // is skipped when its field is null.
                    data.paymentGateway?.let { gateway ->
                        Session.putPromotion(it.id, gateway)
                    }
                    data.currency?.let { currency ->
                        Session.putReceipt(it.id, currency)
                    }
                    data.geoBoundaries?.let { children ->
                        if (children.isNotEmpty()) {
                            // A null or empty child list is skipped; every listed boundary, at any
                            // depth, is cached under this top organization id.
                            attachGeoBoundariesRecursive(children, it.id)
                        }
                    }
                }
                // Set even when data is null, so observers then receive null; assigning value uses
                // setValue, which LiveData allows only on the main thread.
                organizationLiveData.value = data
            }
        }.asLiveData()
    }

    fun fetchOrganizationByValueCenter(context: Context, valueCenterId: String): LiveData<Resource2<Organization>> {
        return object : NetworkBoundResource<Organization>(context) {
            override fun createCall(): LiveData<ApiResponse<Organization>> {
                return ApiClient.INSTANCE.service.getValueCenterGeoBoundaries(Session.getToken(null), valueCenterId)
            }

            override fun loadFromDb(): LiveData<Organization> {
                return organizationLiveData
            }

            override fun saveCallResult(call: ApiCall, data: Organization?) {
                data?.let {
                    data.paymentGateway?.let { gateway ->
                        Session.putPromotion(it.id, gateway)
                    }
                    data.currency?.let { currency ->
                        Session.putReceipt(it.id, currency)
                    }
                }
                organizationLiveData.value = data
            }
        }.asLiveData()
    }

    fun fetchOrganizationByLocationNumber(context: Context, locationNumber: String): LiveData<Resource2<Organization>> {
        return object : NetworkBoundResource<Organization>(context) {
            override fun createCall(): LiveData<ApiResponse<Organization>> {
                return ApiClient.INSTANCE.service.getGeoBoundaries(Session.getToken(null), locationNumber)
            }

            override fun loadFromDb(): LiveData<Organization> {
                return organizationLiveData
            }

            override fun saveCallResult(call: ApiCall, data: Organization?) {
                // When data is null both safe-call chains stop before Session is touched, and
                // inside let data is smart-cast to non-null for data.id.
                data?.paymentGateway?.let {
                    Session.putPromotion(data.id, it)
                }
                data?.currency?.let {
                    Session.putReceipt(data.id, it)
                }
                organizationLiveData.value = data
            }
        }.asLiveData()
    }

    fun createLocation(context: Context, geoBoundaryId: String, customerId: String, createdById: String): LiveData<Resource2<Account>> {
        return object : NetworkBoundResource<Account>(context) {
            override fun createCall(): LiveData<ApiResponse<Account>> {
                // The same geoBoundaryId goes both as the path argument and inside the
                // CustomerGeoBoundaryParams body.
                return ApiClient.INSTANCE.service.updateGeoBoundaryCustomers(
                    Session.getToken(null),
                    geoBoundaryId,
                    CustomerGeoBoundaryParams(geoBoundaryId, customerId, createdById))
            }

            override fun loadFromDb(): LiveData<Account> {
                return locationLiveData
            }

            override fun saveCallResult(call: ApiCall, data: Account?) {
                // The promotion is stored under the nested organization's id only when both
                // organization and its gateway exist; currency is not stored here.
                data?.organization?.paymentGateway?.let {
                    data.organization?.let { organization ->
                        Session.putPromotion(organization.id, it)
                    }
                }
                locationLiveData.value = data
            }
        }.asLiveData()
    }

    fun updateLocation(context: Context, geoBoundaryId: String, customerId: String, updatedById: String): LiveData<Resource2<JsonObject>> {
        return object : NetworkBoundResource<JsonObject>(context) {
            override fun createCall(): LiveData<ApiResponse<JsonObject>> {
                // Sends a RemoveCustomerGeoBoundaryParams built from the same geoBoundaryId, the
                // customer and the updater id.
                return ApiClient.INSTANCE.service.removeGeoBoundaryCustomers(
                    Session.getToken(null),
                    geoBoundaryId,
                    RemoveCustomerGeoBoundaryParams(geoBoundaryId, customerId, updatedById))
            }

            override fun loadFromDb(): LiveData<JsonObject> {
                return jsonLiveData
            }

            override fun saveCallResult(call: ApiCall, data: JsonObject?) {
                // The JSON reply is kept as is, with no Session writes.
                jsonLiveData.value = data
            }
        }.asLiveData()
    }

    // Caches every geo boundary, including nested ones, under the given organization
    private fun attachGeoBoundariesRecursive(
        geoBoundaries: List<GeoBoundary>,
        organizationId: String
    ) {
        // Each boundary is cached before its children, so an organization holding A, where A
        // contains B and C, caches A, then B, then C, all under one organization id.
        for (geoBoundary in geoBoundaries) {
            Session.cacheGeoBoundary(geoBoundary, organizationId)

            geoBoundary.geoBoundaries?.let {
                if (it.size > 0) {
                    attachGeoBoundariesRecursive(it, organizationId)
                }
            }
        }
    }
}
