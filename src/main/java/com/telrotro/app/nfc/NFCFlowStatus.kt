package com.telrotro.app.nfc

/**
 * As a data class, two statuses are equal when both code and name match.
 */
data class NFCFlowStatus(val code: Int, val name: String)
