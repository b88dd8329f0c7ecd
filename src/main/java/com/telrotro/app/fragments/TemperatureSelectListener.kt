/*
 * Turns a tap on a temperature into a machine command. A wait dialog is shown, payment parameters
 * carry the tapped temperature id, and the request is observed with the fragment as lifecycle
 * owner. A SUCCESS carrying a command hands its id to the fragment with an empty callback, so this
 * listener adds no step once the command completes.
 */
package com.telrotro.app.fragments

import androidx.lifecycle.Observer
import com.telrotro.app.adapter.TemperatureListAdapter
import com.telrotro.app.api.Resource2
import com.telrotro.app.api.Status
import com.telrotro.app.model.MachineCommand
import com.telrotro.app.primus.R
import com.telrotro.app.views.LoadingDialog
import moe.banana.jsonapi2.Resource

internal class TemperatureSelectListener(
        private val viewModel: MachineFragment): TemperatureListAdapter.TemperatureClickListener {
    override fun onTemperatureClicked(position: Int, tempId: Resource) {
        // This wait dialog is closed here on ERROR or when no command is returned.
        LoadingDialog.showWithMessage(viewModel.activity,
                R.string.please_wait)
        val timerType = MachineFragment.isExtendedPayment(
                viewModel)
        // The id string of the temperature resource is sent as the temperature; no cycle or
        // modifier id is set here.
        val params = MachineFragment.buildPayment(
                viewModel, timerType, temperature = tempId.id)
        // The observer is tied to the fragment's lifecycle, so it stops receiving results once the
        // fragment is destroyed.
        MachineFragment.getMachineViewModel(viewModel)
                .observeMachineWithParams(
                        MachineFragment.getMachine(
                                viewModel).id, params).observe(
                        viewModel, object: Observer<Resource2<MachineCommand?>?> {

                    // A null resource, a null status or LOADING does nothing.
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
                                            data.id) {}
                                } else {
                                    LoadingDialog.dismissIfShowing()
                                }
                            }
                            Status.ERROR -> LoadingDialog.dismissIfShowing()
                            else -> {}
                        }
                    }
                })
    }

}
