package com.telrotro.app.api

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Runs a network call and publishes its state through [asLiveData]:
 * the response is saved, then the stored data is loaded and returned.
 *
 * @param <ResultType> type of the network response body, saved and then loaded
 */
abstract class NetworkBoundResource<ResultType>(context: Context) {

    companion object {

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getResult(resource: NetworkBoundResource<*>): MediatorLiveData<Resource2<Any?>> {
            // This unchecked cast lets observers publish results without knowing ResultType.
            return resource.result as MediatorLiveData<Resource2<Any?>>
        }
    }

    private val result = MediatorLiveData<Resource2<ResultType>>()

    init {
        // LOADING is set before the call is created, so it is the first value observers see.
        result.setValue(Resource2(Status.LOADING, null, null))
        ApiClient.init(context)
        // createCall runs from the constructor, before any subclass property is initialized.
        val dbSource = createCall()
        result.addSource(dbSource,
                NetworkResultObserver(this, dbSource, context))
    }

    internal abstract fun saveCallResult(data: ApiCall, item: ResultType?)

    internal abstract fun loadFromDb(): LiveData<ResultType>

    protected abstract fun createCall(): LiveData<ApiResponse<ResultType>>

    fun asLiveData(): LiveData<Resource2<ResultType>> {
        return result
    }

}
