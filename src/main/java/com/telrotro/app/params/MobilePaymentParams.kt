/*
 * Groups a mobile payment token with the geo boundary, user account and room id strings, all
 * required.
 */
package com.telrotro.app.params

data class MobilePaymentParams(val mobilePaymentToken:String, val geoBoundaryId:String, val userAccountId:String, val roomId:String)
