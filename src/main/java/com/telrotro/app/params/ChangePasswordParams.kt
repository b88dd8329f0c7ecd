/*
 * Bundles a user id with the current and new password strings.
 */
package com.telrotro.app.params

data class ChangePasswordParams(
  val userId: String,
  val currentPassword: String,
  val newPassword: String
)
