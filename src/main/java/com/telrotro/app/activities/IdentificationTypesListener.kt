/*
 * Handles the identification-types JSON array. Each element, cast to JSONObject, is appended to
 * the activity's list in response order, and then the type picker is filled from that list.
 */
package com.telrotro.app.activities

import com.android.volley.Response
import org.json.JSONArray
import org.json.JSONObject

internal class IdentificationTypesListener<T>(val activity: MercadoPaymentActivity) : Response.Listener<JSONArray> {

    override fun onResponse(response: JSONArray) {
        println(String.format("Response: %s", response.toString()))


        for (i in 0..(response.length() - 1)) {
            MercadoPaymentActivity.getIdentificationTypes(activity).add(response.get(i) as JSONObject)
        }

        MercadoPaymentActivity.populateTypePicker(activity)
    }
}
