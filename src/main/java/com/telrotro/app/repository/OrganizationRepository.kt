/*
 * Fetches account credit values for one organization through a NetworkBoundResource. The
 * JsonObject reply is published in organizationResult, the same LiveData that loadFromDb returns
 * to observers.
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
import com.google.gson.JsonObject

class OrganizationRepository {

  /**
   * There is one field per instance, so loading a second organization replaces the first one's
   * result.
   */
  private val organizationResult = MutableLiveData<JsonObject>()

  fun loadOrganization(context: Context, organizationId: String) = object : NetworkBoundResource<JsonObject>(context) {
    override fun saveCallResult(apiCall: ApiCall, response: JsonObject?) {
      organizationResult.value = response
    }

    override fun loadFromDb(): LiveData<JsonObject> = organizationResult
    override fun createCall(): LiveData<ApiResponse<JsonObject>> = ApiClient.service.getAccountCreditValues(Session.getToken(null), organizationId)
  }.asLiveData()

}
