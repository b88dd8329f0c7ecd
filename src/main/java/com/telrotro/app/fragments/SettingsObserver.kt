/*
 * Turns a machine cycle settings result into adapter data and section visibility on its
 * MachineFragment owner.
 */
package com.telrotro.app.fragments

import androidx.lifecycle.Observer
import com.telrotro.app.api.Resource2
import com.telrotro.app.api.Status
import com.telrotro.app.model.MachineCycle

internal class SettingsObserver<T>(private val owner: MachineFragment) :
    Observer<Resource2<MachineCycle>?> {
    override fun onChanged(resource: Resource2<MachineCycle>?) {
        // Loading, error and null resources are ignored, so the sections keep whatever state an
        // earlier success left.
        when (resource?.status) {
            Status.SUCCESS -> {
                val mc = resource.data as MachineCycle?
                mc?.also { data ->
                    val cycles = data.cycles.toMutableList()
                    val modifiers = data.modifiers.toMutableList()
                    val advanced = data.advanced
                    owner.cycleAdapter?.cycles = cycles
                    owner.modifierAdapter?.modifiers = modifiers
                    owner.setExtendedPayment(data.isMidas)
                    // Sections appear only when the room is an advanced gateway and the data is
                    // supported. Cycles and modifiers then show only if non-empty, while
                    // temperatures and dividers always show. For example, three cycles and no
                    // modifiers shows cycles and hides modifiers.
                    if (owner.room.isAdvancedGateway &&
                        data.isSupported
                    ) {
                        owner.setCyclesVisible(cycles.isNotEmpty())
                        owner.setModifiersVisible(modifiers.isNotEmpty())
                        owner.setTemperaturesVisible(true)
                        owner.setDividersVisible(true)
                        // With no advanced data, the advanced section keeps its current
                        // visibility; otherwise it shows if there is any bundle, mod or extra.
                        advanced?.let {
                            owner.advancedAdapter?.setData(it)
                            owner.setAdvancedVisible(
                                it.bundles.isNotEmpty() || it.numMods() != 0 || it.numExtras() != 0
                            )
                        }
                    } else {
                        owner.setCyclesVisible(false)
                        owner.setModifiersVisible(false)
                        owner.setTemperaturesVisible(false)
                        owner.setAdvancedVisible(false)
                        owner.setDividersVisible(false)
                    }
                } ?: run {
                    owner.setCyclesVisible(false)
                    owner.setModifiersVisible(false)
                    owner.setTemperaturesVisible(false)
                    owner.setAdvancedVisible(false)
                    owner.setDividersVisible(false)
                }
            }
            Status.LOADING -> { /* Do Nothing */
            }
            Status.ERROR -> { /* Do Nothing */
            }
            null -> { /* Do Nothing */
            }
        }
    }
}
