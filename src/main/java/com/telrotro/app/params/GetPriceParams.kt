/*
 * Holds creator id and type strings, and keeps the id again inside a private nested wrapper
 * object.
 */
package com.telrotro.app.params

data class GetPriceParams(val createdById: String, val type:String) {

    private val createdBy = CreatedByIdHolder(createdById)

    private class CreatedByIdHolder(private val id: String)
}
