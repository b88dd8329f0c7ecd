/*
 * Wraps one read or unread flag as an immutable boolean value.
 */
package com.telrotro.app.params

data class MailboxNotificationParams(val isRead:Boolean)
