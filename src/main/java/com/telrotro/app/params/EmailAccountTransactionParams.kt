package com.telrotro.app.params

/**
 * Holds only the timezone string; no format check is made here.
 */
data class EmailAccountTransactionParams(val timezone:String)
