/*
 * Holds a tag status as a numeric code paired with a name.
 */
package com.telrotro.app.nfc

data class NfcTagStatus(val code: Int, val name: String)
