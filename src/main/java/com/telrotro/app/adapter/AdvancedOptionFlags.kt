package com.telrotro.app.adapter

import com.telrotro.app.model.Extras
import com.telrotro.app.model.Include
import com.telrotro.app.model.Mods

// The option flags of the advanced block under the names MachineAdvancedAdapter reads them by
// (the Java models expose them as isX() getters).

val Include.dispenseSoap: Boolean get() = isDispenseSoap
val Include.extraRinse: Boolean get() = isExtraRinse
val Include.extraTime: Boolean get() = isExtraTime
val Include.highSpeedSpin: Boolean get() = isHighSpeedSpin
val Include.increasedWaterLevel: Boolean get() = isIncreasedWaterLevel
val Include.ozone: Boolean get() = isOzone
val Include.prewash: Boolean get() = isPrewash
val Include.speed: Boolean get() = isSpeed
val Include.warmRinse: Boolean get() = isWarmRinse

val Mods.extraRinse: Boolean get() = isExtraRinse
val Mods.ozone: Boolean get() = isOzone
val Mods.prewash: Boolean get() = isPrewash
val Mods.speed: Boolean get() = isSpeed

val Extras.dispenseSoap: Boolean get() = isDispenseSoap
val Extras.extraTime: Boolean get() = isExtraTime
val Extras.highSpeedSpin: Boolean get() = isHighSpeedSpin
val Extras.increasedWaterLevel: Boolean get() = isIncreasedWaterLevel
val Extras.warmRinse: Boolean get() = isWarmRinse
