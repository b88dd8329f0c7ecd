/*
 * Lets ApiService methods return LiveData. get unpacks a declared LiveData<ApiResponse<T>> to T,
 * which becomes the type the converters decode the body into. adapt wraps each Call so that its
 * outcome arrives as one ApiResponse.
 */
package com.telrotro.app.api

import androidx.lifecycle.LiveData
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lets ApiService methods return `LiveData<ApiResponse<T>>`: the call is sent once, when the
 * LiveData first gets an active observer, and its outcome is posted to the main thread.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null hands any other return type to the next call adapter Retrofit has.
        if (getRawType(returnType) != LiveData::class.java) {
            return null
        }
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        require(getRawType(responseType) == ApiResponse::class.java && responseType is ParameterizedType) {
            "LiveData must hold an ApiResponse<T>: $returnType"
        }
        // For LiveData<ApiResponse<Account>> the body type is Account; a LiveData of a bare
        // ApiResponse fails the require with IllegalArgumentException.
        return LiveDataCallAdapter<Any?>(getParameterUpperBound(0, responseType))
    }

    private class LiveDataCallAdapter<R>(private val bodyType: Type) : CallAdapter<R, LiveData<ApiResponse<R>>> {

        override fun responseType(): Type = bodyType

        override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> = object : LiveData<ApiResponse<R>>() {
            private val started = AtomicBoolean(false)

            override fun onActive() {
                // The flag keeps a LiveData that becomes active again from enqueueing the same
                // Call twice; it keeps its last value instead.
                if (started.compareAndSet(false, true)) {
                    call.enqueue(object : Callback<R> {
                        override fun onResponse(call: Call<R>, response: Response<R>) {
                            // Non-2xx replies land here too, and ApiResponse splits them by
                            // whether the response was successful.
                            postValue(ApiResponse(response))
                        }

                        override fun onFailure(call: Call<R>, t: Throwable) {
                            postValue(ApiResponse(t))
                        }
                    })
                }
            }
        }
    }
}
