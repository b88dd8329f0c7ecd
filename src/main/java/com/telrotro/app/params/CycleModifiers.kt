/*
 * Four boolean wash modifiers for a cycle, fixed at construction.
 */
package com.telrotro.app.params

class CycleModifiers (
	val prewash: Boolean,

	val speed: Boolean,

	val ozone: Boolean,

	val extraRinse: Boolean

)
