/*
 * Posts campaign stats and fetches the app configuration, each through an anonymous
 * NetworkBoundResource. In each one, saveCallResult stores the reply in a field that loadFromDb
 * returns, so observers of asLiveData see exactly the saved value. Both requests pass the Session
 * token looked up with the given context.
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
import com.telrotro.app.model.Application2
import com.telrotro.app.params.CampaignParams
import com.google.gson.JsonObject

class CampaignRepository {

  /**
   * Holds the Application2 returned by getAppConfig, not a token string, despite its name.
   */
  private val tokenResult = MutableLiveData<Application2>()
  private val campaignResult = MutableLiveData<JsonObject>()

  fun loadCampaign(context: Context, campaignId: String, campaignParams: CampaignParams) = object : NetworkBoundResource<JsonObject>(context) {
    override fun saveCallResult(apiCall: ApiCall, response: JsonObject?) {
      campaignResult.value = response
    }

    override fun loadFromDb(): LiveData<JsonObject> = campaignResult
    // campaignId and campaignParams go to the request unchanged, and the reply is kept only as a
    // raw JsonObject.
    override fun createCall(): LiveData<ApiResponse<JsonObject>> = ApiClient.service.postCampaignStats(Session.getToken(context), campaignId, campaignParams)
  }.asLiveData()

  fun loadToken(context: Context) = object : NetworkBoundResource<Application2>(context) {
    override fun saveCallResult(apiCall: ApiCall, response: Application2?) {
      tokenResult.value = response
    }

    override fun loadFromDb(): LiveData<Application2> = tokenResult
    override fun createCall(): LiveData<ApiResponse<Application2>> = ApiClient.service.getAppConfig(Session.getToken(context))
  }.asLiveData()

}
