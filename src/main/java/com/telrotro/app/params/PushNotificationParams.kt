/*
 * Links a push token to a user and to an app with a binding type.
 */
package com.telrotro.app.params

data class PushNotificationParams(
    val token: String,
    val userId: String,
    val appId: String,
    val bindingType: String
) {
    /**
     * Not part of the generated equals or hashCode.
     */
    private val application = Application2(appId, bindingType)
    private val user = PushNotificationUser(userId)

    private class Application2(private val id: String, private val bindingType: String)
    private class PushNotificationUser(private val id: String)
}
