/*
 * Contract for a view that runs a machine cycle: start, cancel, finish, retry and reset it. It
 * also toggles busy, running, enabled, visible and selected flags, shows messages and binds a
 * model CycleSelection.
 */
package com.telrotro.app.callbacks

import com.telrotro.app.model.CycleSelection

interface CycleController {
    fun start()
    fun cancel()
    fun finish()
    fun setBusy(isBusy: Boolean)
    fun reset()
    fun setEnabled(enabled: Boolean)
    fun setVisible(visible: Boolean)
    fun refresh()
    fun setRunning(isRunning: Boolean)
    fun showMessage(message: String)
    fun dismiss()
    fun retry()
    fun setSelected(selected: Boolean)
    fun bindMachineState(machine: CycleSelection)
    fun clear()
}
