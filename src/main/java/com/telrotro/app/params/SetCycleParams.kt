/*
 * Data wrapper that nests one CycleSelection under a params property.
 */
package com.telrotro.app.params

data class SetCycleParams (

	val params: CycleSelection

)
