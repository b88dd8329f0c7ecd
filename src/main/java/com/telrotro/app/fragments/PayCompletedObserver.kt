/*
 * Follows the status of the pay-machine command. FAILED closes the wait dialog and shows a
 * try-again error, while COMPLETED leaves the dialog open and hands over to a price check, passing
 * the reserved flag on for the payment.
 */
package com.telrotro.app.fragments

import androidx.lifecycle.Observer
import com.telrotro.app.primus.R
import com.telrotro.app.views.LoadingDialog
import com.telrotro.app.views.MessageDialogFragment

/**
 * Waits for the status of the pay-machine command. Once it is COMPLETED, the
 * price is checked again before the payment starts.
 */
class PayCompletedObserver internal constructor(internal val viewModel: MachineFragment,
        private val paymentMethod: String,
        internal val reserved: Boolean): Observer<String?> {

    override fun onChanged(status: String?) {
        if (status != null) {
            when (status) {
                "FAILED" -> {
                    LoadingDialog.dismissIfShowing()
                    MessageDialogFragment.newInstance(
                            viewModel.getString(
                                    R.string.error),
                            viewModel.getString(
                                    R.string.try_again),
                            viewModel.getString(android.R.string.ok))
                            .showFromActivity(viewModel.activity,
                                    "PAY_MACHINE")
                }
                "COMPLETED" -> {
                    // Removing itself keeps a second COMPLETED from starting another price check,
                    // but only if observeGuidName returns the same LiveData this observer was
                    // added to.
                    MachineFragment.getMachineViewModel(
                            viewModel).observeGuidName(
                            paymentMethod).removeObserver(
                            this)
                    // The price checker gets this instance so that it can reach the fragment and
                    // the reserved flag.
                    MachineFragment.getMachineViewModel(
                            viewModel).observeTimeRemaining(
                            MachineFragment.getMachine(viewModel).id).observe(
                            viewModel, PriceCheckObserver<Long?>(this))
                }
            }
        }
    }
}
