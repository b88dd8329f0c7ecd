/*
 * User-to-machine link data. createdBy is derived from userId and excluded from equals and
 * toString, and copy rebuilds it from the new userId.
 */
package com.telrotro.app.params

data class UserMachineParams(

    val userId : String,

    val machineId : String

) {
    private val createdBy = Creator(userId)

    private class Creator(val id: String)
}
