/*
 * Holds one room id, which may be null.
 */
package com.telrotro.app.params

data class VtmSessionParams(val roomId: String?)
