/*
 * Holds the boundary id and nests userId and updatedById inside private wrapper objects.
 */
package com.telrotro.app.params

data class RemoveCustomerGeoBoundaryParams (val id: String, val userId: String, val updatedById: String) {
    private val customers = ArrayList<CustomerRef>(1)
    private val updatedBy = UpdatedByRef(updatedById)

    private class CustomerRef internal constructor(private val id: String)

    init {
        // Runs after the list above exists, leaving userId as its only entry.
        customers.add(CustomerRef(userId))
    }

    private class UpdatedByRef internal constructor(private val id: String)
}
