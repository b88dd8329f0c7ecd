package com.telrotro.app.api

import androidx.lifecycle.Observer

/**
 * Publishes the data loaded after a successful call as a SUCCESS result.
 *
 * @param T type of the loaded data.
 */
internal class SuccessObserver<T>(private val owner: NetworkResultObserver<*>,
        response: ApiResponse<*>) : Observer<T> {
    /**
     * Removes the loadFromDb source, then publishes SUCCESS with the loaded data, which may be
     * null.
     */
    override fun onChanged(data: T) {
        NetworkBoundResource.getResult(owner.repository).removeSource(owner.repository.loadFromDb())
        NetworkBoundResource.getResult(owner.repository).setValue(Resource2<Any?>(Status.SUCCESS, data, null))
    }
}
