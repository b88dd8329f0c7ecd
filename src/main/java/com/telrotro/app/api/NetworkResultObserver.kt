package com.telrotro.app.api

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.telrotro.app.Session

/**
 * Observes the network call of a [NetworkBoundResource].
 *
 * On success the response is saved, then the stored data is loaded and published.
 *
 * In case of error:
 * - the stored data is detached and the error is published
 * - if the JWT token expired, the session is cleared and the app is started again
 *
 * @param T type of the response body
 */
internal class NetworkResultObserver<T>(
        internal val repository: NetworkBoundResource<T>,
        private val source: LiveData<ApiResponse<T>>,
        private val context: Context) : Observer<ApiResponse<T>?> {

    override fun onChanged(apiResponse: ApiResponse<T>?) {
        // The call source is removed first, so this runs for at most one response, even a null
        // one.
        NetworkBoundResource.getResult(repository).removeSource(source)
        if (apiResponse == null) {
            // A null response leaves the result unchanged, for example still LOADING.
            return
        }
        if (apiResponse.isSuccessful()) {
            // The response is saved before the stored data is attached as a source.
            repository.saveCallResult(apiResponse.call, apiResponse.body)
            NetworkBoundResource.getResult(repository).addSource(repository.loadFromDb() as LiveData<Any?>,
                    SuccessObserver<Any?>(this, apiResponse))
        } else {
            NetworkBoundResource.getResult(repository).removeSource(repository.loadFromDb())
            // Only an error text containing "jwt expired" restarts the app, and then no ERROR
            // result is published.
            if (!TextUtils.isEmpty(apiResponse.errorMessage)
                    && apiResponse.errorMessage!!.contains("jwt expired")) {
                Session.clearSession(context)
                val intent = context.packageManager
                        .getLaunchIntentForPackage(context.packageName)
                // Without a launch intent the session is still cleared, but nothing is started.
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(intent)
                }
            } else {
                NetworkBoundResource.getResult(repository).setValue(Resource2(Status.ERROR, null, apiResponse.errorMessage))
            }
        }
    }
}
