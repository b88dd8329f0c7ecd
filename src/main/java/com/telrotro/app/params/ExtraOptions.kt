/*
 * Five boolean add-on options for a cycle, all immutable.
 */
package com.telrotro.app.params

class ExtraOptions (

	val increasedWaterLevel : Boolean,

	val highSpeedSpin : Boolean,

	val dispenseSoap : Boolean,

	val extraTime : Boolean,

	val warmRinse : Boolean
)
