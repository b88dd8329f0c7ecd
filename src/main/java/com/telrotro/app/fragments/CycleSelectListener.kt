/*
 * Turns a tap on a cycle into a machine command. A wait dialog is shown, payment parameters are
 * built from the cycle's id and default temperature, and the request is observed on the fragment's
 * lifecycle. A SUCCESS carrying a command hands the command id to the fragment, together with a
 * callback that shows the cycle id; ERROR closes the wait dialog.
 */
package com.telrotro.app.fragments

import androidx.lifecycle.Observer
import com.telrotro.app.adapter.MachineCycleAdapter
import com.telrotro.app.api.Resource2
import com.telrotro.app.api.Status
import com.telrotro.app.model.Cycle
import com.telrotro.app.model.MachineCommand
import com.telrotro.app.primus.R
import com.telrotro.app.views.LoadingDialog

/**
 * Sends the selected cycle, with its default temperature, to the machine. Once
 * the command completes, the fragment gets the id of the selected cycle.
 */
internal class CycleSelectListener(private val viewModel: MachineFragment): MachineCycleAdapter.MachineCycleListener {
    override fun onCycleSelected(position: Int, cycleId: Cycle) {
        LoadingDialog.showWithMessage(viewModel.activity,
                R.string.please_wait)
        // The extended-payment flag is passed on as the timer type of the payment parameters.
        val timerType = MachineFragment.isExtendedPayment(
                viewModel)
        // The default temperature is sent as text through toString(), next to the cycle id.
        val params = MachineFragment.buildPayment(
                viewModel, timerType, cycleId = cycleId.id,
                temperature = cycleId.defaultTemperature.toString())
        MachineFragment.getMachineViewModel(viewModel)
                .observeMachineWithParams(
                        MachineFragment.getMachine(
                                viewModel).id, params).observe(
                        viewModel, object: Observer<Resource2<MachineCommand?>?> {

                    override fun onChanged(r: Resource2<MachineCommand?>?) {
                        if (r == null) {
                            return
                        }
                        // A null status returns early, and LOADING falls into the empty else
                        // branch, so only SUCCESS and ERROR act.
                        val status = r.status ?: return
                        when (status) {
                            Status.SUCCESS -> {
                                val data = r.data
                                if (data != null) {
                                    MachineFragment.observeMachineWithCallback(
                                            viewModel,
                                            data.id) {
                                        viewModel.showMessage(
                                                cycleId.id)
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
