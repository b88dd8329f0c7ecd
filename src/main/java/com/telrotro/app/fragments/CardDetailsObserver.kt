package com.telrotro.app.fragments

import androidx.lifecycle.Observer
import com.telrotro.app.api.Resource2
import com.telrotro.app.model.MachineReward

/**
 * Passes a MachineReward result, with the owner's current organization, to the view model. Null
 * data, loading and errors do nothing.
 */
private class CardDetailsObserver<T>(private val owner: MachineFragment) : Observer<Resource2> {
    override fun onChanged(resource: Resource2?) {
        when (resource?.status) {
            Resource2.RawStatus.SUCCESS -> {
                // Throws ClassCastException if data is not a MachineReward.
                val reward = resource.data as MachineReward?
                reward?.also {
                    owner.machineViewModel.applyRewards(it, owner.currentOrganization)
                }
            }
            Resource2.RawStatus.LOADING -> { /* Do Nothing */
            }
            Resource2.RawStatus.ERROR -> { /* Do Nothing */
            }
            null -> { /* Do Nothing */
            }
        }
    }
}
