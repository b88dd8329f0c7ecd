/*
 * Volley error listener that only prints the error to standard output. A single shared instance
 * serves every request that uses it.
 */
package com.telrotro.app.activities

import com.android.volley.Response
import com.android.volley.VolleyError

internal class VolleyErrorLogger : Response.ErrorListener {

    companion object {
        val instance = VolleyErrorLogger()
    }


    override fun onErrorResponse(error: VolleyError?) {
        println(String.format("ERROR Response: %s", error))
    }
}
