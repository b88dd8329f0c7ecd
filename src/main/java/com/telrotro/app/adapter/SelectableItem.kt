package com.telrotro.app.adapter

/**
 * Entry of a selection list: an id, a title, a subtitle and a position,
 * together with its display state.
 */
class MachineAdvancedItem(val key: String, var name: String, var subtitle: String,
        val position: Int, private val payload: Any? = null) {
    /**
     * Display flags start cleared; only visibility starts on.
     */
    var selected = false
    var visible = true
    var expanded = false
    var failed = false
    var done = false
}
