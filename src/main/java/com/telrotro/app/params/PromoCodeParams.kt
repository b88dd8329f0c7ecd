/*
 * Groups a user guid, a promotion code and a room id.
 */
package com.telrotro.app.params

data class PromoCodeParams(
    val userGuid: String,
    val promotionCode: String,
    val roomId: String
)
