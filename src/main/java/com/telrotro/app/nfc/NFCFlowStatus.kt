/*
 * Pairs a numeric flow status code with its display name.
 */
package com.telrotro.app.nfc

data class NfcFlowStatus(val code: Int, val name: String)
