/*
 * Checks the value reported for the machine against the fragment's expected price before payment
 * starts. A null, zero or negative reported value, or an expected price of zero or less, is
 * ignored and leaves the dialog as it is.
 */
package com.telrotro.app.fragments

import androidx.lifecycle.Observer
import com.telrotro.app.primus.R
import com.telrotro.app.views.LoadingDialog
import com.telrotro.app.views.MessageDialogFragment

/**
 * Compares the reported price with the expected one. When they match the
 * payment starts, otherwise the user is told that the price changed.
 */
internal class PriceCheckObserver<T>(private val owner: PayCompletedObserver): Observer<Long?> {

    override fun onChanged(price: Long?) {
        if (price != null && price > 0 && MachineFragment.getPrice2(
                        owner.viewModel) > 0) {
            val ms = MachineFragment.getMachineViewModel(
                    owner.viewModel).getMachineStatus()
            // A null machine status or a null topOffVend counts as zero top-offs.
            val modifier = ms?.topOffVend ?: 0
            // The expected price must equal the reported price plus top-off amount times top-off
            // count; for example 200 + 25 × 2 = 250 matches an expected 250, while a reported 240
            // would show the price-changed dialog.
            if (MachineFragment.getPrice2(
                            owner.viewModel)
                    == price
                    + MachineFragment.getMachineViewModel(
                            owner.viewModel).getTopOffAmount()
                    * modifier) {
                MachineFragment.setPrice(owner.viewModel, 0)
                owner.viewModel.startPayment(owner.reserved)
            } else {
                LoadingDialog.dismissIfShowing()
                MessageDialogFragment.newInstance(
                        owner.viewModel.getString(
                                R.string.error),
                        owner.viewModel.getString(
                                R.string.machine_price_changed), owner.viewModel.getString(
                        android.R.string.ok))
                        .showFromActivity(owner.viewModel.activity,
                                "REMAINING_VEND")
            }
        }
    }
}
