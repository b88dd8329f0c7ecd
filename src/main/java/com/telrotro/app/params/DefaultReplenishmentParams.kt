/*
 * Carries a replenishment amount, an auto-replenishment flag and a boundary id.
 */
package com.telrotro.app.params

data class DefaultReplenishmentParams(
  val replenishmentValueAmount: Int,
  val autoReplenishmentEnabled: Boolean,
  val geoBoundaryId: String
)
