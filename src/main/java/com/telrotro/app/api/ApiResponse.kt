package com.telrotro.app.api

import okhttp3.Headers
import retrofit2.Response

/**
 * The outcome of one Retrofit call: the HTTP [code], the converted [body] (null for 204 or
 * `null` data), the raw error body text as [errorMessage] (or the failure's message when no reply
 * came) and the response headers as [call].
 */
class ApiResponse<T> {
    val code: Int
    val body: T?
    val errorMessage: String?
    val call: ApiCall

    constructor(error: Throwable) {
        code = 500
        body = null
        errorMessage = error.message ?: error.toString()
        call = Headers.of()
    }

    constructor(response: Response<T>) {
        code = response.code()
        call = response.headers()
        if (response.isSuccessful) {
            body = response.body()
            errorMessage = null
        } else {
            body = null
            val text = response.errorBody()?.string()
            errorMessage = if (text.isNullOrEmpty()) response.message() else text
        }
    }

    fun isSuccessful(): Boolean = code in 200..299
}
