/*
 * Groups a boundary id with customer and creator ids, and also holds each of those two ids in a
 * private wrapper.
 */
package com.telrotro.app.params

data class CustomerGeoBoundaryParams(
  private val id: String,
  val customerId: String,
  val createdById: String
){
  /**
   * The list is sized for, and holds, exactly one customer wrapper.
   */
  private val customers = ArrayList<CustomerRef>(1).apply{
     add(CustomerRef(customerId))
  }
  private inner class CustomerRef(private val id: String)
  private val createdBy = CustomerCreatedByRef(createdById)
  private inner class CustomerCreatedByRef(private val id: String)
}
