/*
 * Data class carrying one public key string.
 */
package com.telrotro.app.params

data class UserCertParams (

	val publicKey : String

)
