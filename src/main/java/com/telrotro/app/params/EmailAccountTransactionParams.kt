/*
 * Carries a single timezone string as an immutable value holder.
 */
package com.telrotro.app.params

data class TimezoneParams(val timezone:String)
