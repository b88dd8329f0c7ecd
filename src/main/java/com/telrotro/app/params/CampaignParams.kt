/*
 * Holds the identifiers and type strings that describe one campaign run.
 */
package com.telrotro.app.params

data class CampaignParams (
  val messageId: String,
  val userId: String,
  val runId: String,
  val organizationId: String,
  val type: String,
  val deliveryMethodLookupKey: String
)
