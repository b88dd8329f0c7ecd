/*
 * Groups modifiers, extras and a bundle count; only temperature can change later.
 */
package com.telrotro.app.params

class CycleSettings(val modifiers: CycleModifiers, val extras : ExtraOptions, val bundle: Int, var temperature : Int) {

}
