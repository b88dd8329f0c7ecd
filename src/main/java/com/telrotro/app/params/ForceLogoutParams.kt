/*
 * Wraps one littleDuck string in a data class with generated equality and copy.
 */
package com.telrotro.app.params

data class ForceLogoutParams(val littleDuck: String)
