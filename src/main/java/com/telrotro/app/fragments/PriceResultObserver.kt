/*
 * Turns each state of the price request into UI. The wait message is worded by the machine's
 * isWasher flag. A SUCCESS command id goes, together with the startCycle flag, to the fragment's
 * observeMachineUpdate. An ERROR both shows a dialog tagged PAY_MACHINE and writes a log entry,
 * and a null resource or null status does nothing.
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
 * Observes the price request for the current machine. While it is loading, a
 * waiting dialog is shown to the user; on failure, an error dialog. On success
 * the returned machine command is followed.
 */
internal class PriceResultObserver<T>(
        private val viewModel: MachineFragment,
        private val startCycle: Boolean): Observer<Resource2<MachineCommand?>?> {

    override fun onChanged(r: Resource2<MachineCommand?>?) {
        if (r == null) {
            return
        }
        val status = r.status ?: return
        when (status) {
            Status.SUCCESS -> {
                val data = r.data
                if (data != null) {
                    MachineFragment.observeMachineUpdate(
                            viewModel, data.id, startCycle)
                } else {
                    LoadingDialog.dismissIfShowing()
                }
            }
            Status.ERROR -> {
                LoadingDialog.dismissIfShowing()
                // The message is "On get price: " plus the result of CommonUtils.getErrorMessage
                // for the response message, with the generic error string as its second argument.
                MessageDialogFragment.newInstance(
                        viewModel.getString(
                                R.string.error),
                        StringBuilder("On get price: ").append(
                                CommonUtils.getErrorMessage(
                                        r.message,
                                        viewModel.getString(R.string.error))).toString(),
                        viewModel.getString(android.R.string.ok))
                        .showFromActivity(viewModel.activity,
                                "PAY_MACHINE")
                // The log prefix holds only the machine id; for example id 7 gives "getPrice(7):",
                // followed by the response message.
                HashUtil.logError(StringBuilder().append("getPrice(").append(MachineFragment.getMachine(viewModel).id)
                        .append("):"), r.message)
            }
            Status.LOADING -> LoadingDialog.showWithMessage(
                    viewModel.activity,
                    if (MachineFragment.getMachine(viewModel).isWasher) R.string.please_wait_washer else R.string.please_wait_dryer)
        }
    }
}
