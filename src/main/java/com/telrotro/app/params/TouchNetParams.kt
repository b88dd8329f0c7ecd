/*
 * Data class holding a username and password pair.
 */
package com.telrotro.app.params

data class TouchNetParams (

	val username : String,

	val password: String

)
