/*
 * Open holder for a nullable cycle name and modifier, so it can be subclassed.
 */
package com.telrotro.app.params

open class CycleSelection(
    val cycle: String?,
    val modifier: String?
)
