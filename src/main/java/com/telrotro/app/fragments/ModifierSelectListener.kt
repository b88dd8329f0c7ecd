/*
 * Turns a tap on a modifier into a machine command. A wait dialog is shown, payment parameters
 * carry the modifier id, and the request is observed with the fragment as lifecycle owner. A
 * SUCCESS carrying a command passes its id to the fragment, with a callback that binds a cycle
 * selection for the modifier; ERROR closes the wait dialog, and a null resource, a null status or
 * LOADING does nothing.
 */
package com.telrotro.app.fragments

import androidx.lifecycle.Observer
import com.telrotro.app.adapter.ModifierListAdapter
import com.telrotro.app.api.Resource2
import com.telrotro.app.api.Status
import com.telrotro.app.model.CycleSelection
import com.telrotro.app.model.MachineCommand
import com.telrotro.app.primus.R
import com.telrotro.app.views.LoadingDialog
import moe.banana.jsonapi2.Resource

internal class ModifierSelectListener(private val viewModel: MachineFragment): ModifierListAdapter.ModifierClickListener {
    override fun onModifierClicked(position: Int, modifierId: Resource) {
        LoadingDialog.showWithMessage(viewModel.activity,
                R.string.please_wait)
        val timerType = MachineFragment.isExtendedPayment(
                viewModel)
        // Only the modifier id is set here; the other optional arguments of buildPayment keep
        // their default values.
        val params = MachineFragment.buildPayment(
                viewModel, timerType, modifierId = modifierId.id)
        MachineFragment.getMachineViewModel(viewModel)
                .observeMachineWithParams(
                        MachineFragment.getMachine(
                                viewModel).id, params).observe(
                        viewModel, object: Observer<Resource2<MachineCommand?>?> {

                    override fun onChanged(r: Resource2<MachineCommand?>?) {
                        if (r == null) {
                            return
                        }
                        val status = r.status ?: return
                        when (status) {
                            Status.SUCCESS -> {
                                val data = r.data
                                if (data != null) {
                                    MachineFragment.observeMachineWithCallback(
                                            viewModel,
                                            data.id) {
                                        val selection = CycleSelection()
                                        // toInt() throws NumberFormatException when the modifier
                                        // id is not a decimal integer, for example "12a"; "12"
                                        // gives a selection with id 12.
                                        selection.id = modifierId.id.toInt()
                                        viewModel.bindMachineState(selection)
                                    }
                                }
                            }
                            Status.ERROR -> LoadingDialog.dismissIfShowing()
                            else -> {}
                        }
                    }
                })
    }

}
