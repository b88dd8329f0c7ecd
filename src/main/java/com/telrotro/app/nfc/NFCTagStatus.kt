package com.telrotro.app.nfc

/**
 * Data class equality compares both the code and the name.
 */
data class NFCTagStatus(val code: Int, val name: String)
