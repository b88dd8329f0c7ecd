/*
 * Passes card reward data to a MachineFragment when a card details request succeeds.
 */
package com.telrotro.app.fragments

import androidx.lifecycle.Observer
import com.telrotro.app.api.Resource2
import com.telrotro.app.api.Status
import com.telrotro.app.model.MachineReward

internal class CardDetailsObserver<T>(private val owner: MachineFragment) : Observer<Resource2<MachineReward?>?> {
    override fun onChanged(resource: Resource2<MachineReward?>?) {
        // Only SUCCESS with non-null data does anything: it hands the reward and the owner's
        // currentOrganization to machineViewModel.applyRewards, while loading, error and null
        // resources leave the fragment unchanged.
        when (resource?.status) {
            Status.SUCCESS -> {
                val reward = resource.data as MachineReward?
                reward?.also {
                    owner.machineViewModel.applyRewards(it, owner.currentOrganization)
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
