/*
 * Maps each state of the pay-machine request onto the screen. LOADING shows a wait message worded
 * for a washer or a dryer, and SUCCESS passes the returned command id to the fragment to follow.
 * ERROR closes the dialog, shows an error tagged PAY_MACHINE and logs the failure with its
 * context.
 */
package com.telrotro.app.fragments

import androidx.lifecycle.Observer
import com.telrotro.app.api.Resource2
import com.telrotro.app.api.Status
import com.telrotro.app.events.CommonUtils
import com.telrotro.app.model.MachineCommand
import com.telrotro.app.primus.R
import com.telrotro.app.views.LoadingDialog
import com.telrotro.app.views.MessageDialogFragment
import common.text.log.util.HashUtil

/**
 * Observes the pay-machine request for the chosen payment type. On success the
 * status of the returned command is followed; on failure an error dialog is shown.
 */
internal class PayMachineObserver<T>(private val paymentType: String,
        private val viewModel: MachineFragment, private val autoStart: Boolean): Observer<Resource2<MachineCommand?>?> {

    override fun onChanged(r: Resource2<MachineCommand?>?) {
        if (r == null) {
            return
        }
        // A null resource or a null status is ignored.
        val status = r.status ?: return
        when (status) {
            Status.SUCCESS -> {
                val data = r.data
                if (data != null) {
                    MachineFragment.observeMachineStatus(
                            viewModel, data.id)
                } else {
                    LoadingDialog.dismissIfShowing()
                }
            }
            Status.ERROR -> {
                LoadingDialog.dismissIfShowing()
                // The dialog text is "On pay machine: " followed by what
                // CommonUtils.getErrorMessage returns for the response message, with the generic
                // error string as its second argument.
                MessageDialogFragment.newInstance(
                        viewModel.getString(
                                R.string.error),
                        StringBuilder("On pay machine: ").append(
                                CommonUtils.getErrorMessage(
                                        r.message,
                                        viewModel.getString(R.string.error))).toString(),
                        viewModel.getString(android.R.string.ok))
                        .showFromActivity(viewModel.activity,
                                "PAY_MACHINE")
                // The log prefix joins the machine id, remaining vend, payment type and autoStart
                // flag with dashes; for example id 7, remaining vend 150, type "card" and
                // autoStart false give "payMachine(7-150-card-false):".
                HashUtil.logError(StringBuilder().append("payMachine(").append(MachineFragment.getMachine(viewModel).id).append('-')
                        .append(MachineFragment.getMachineViewModel(
                                viewModel).getRemainingVend())
                        .append('-').append(paymentType).append('-').append(autoStart).append("):"),
                        r.message)
            }
            Status.LOADING -> LoadingDialog.showWithMessage(
                    viewModel.activity,
                    if (MachineFragment.getMachine(viewModel).isWasher) R.string.please_wait_washer else R.string.please_wait_dryer)
        }
    }
}
