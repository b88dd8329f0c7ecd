package com.telrotro.app.nfc

import org.json.JSONObject

/**
 * Told the progress of a tap: the tag's discovery (ready or error) and the payment's steps
 * (charging, charged, vending, success, error). Sessions hold one and tell it through the AppUtils
 * status helpers.
 */
interface FlowListener {
    fun onNfcPaymentResult(status: NfcFlowStatus, message: String?, data: JSONObject?)

    fun onNfcTagResult(status: NfcTagStatus, message: String?, data: Any?)
}
