/*
 * Holds a verification code and the updater id, which is also wrapped in an inner-class object.
 */
package com.telrotro.app.params

data class VerifyEmailParams(val code: String, val updatedById: String) {
    private val updatedBy = UpdatedByRef(updatedById)

    inner class UpdatedByRef(val id: String)
}
