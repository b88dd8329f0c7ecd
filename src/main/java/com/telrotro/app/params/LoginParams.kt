/*
 * Groups email, password and littleDuck strings into one immutable data class.
 */
package com.telrotro.app.params

data class LoginParams(val email:String, val password:String, val littleDuck: String)
