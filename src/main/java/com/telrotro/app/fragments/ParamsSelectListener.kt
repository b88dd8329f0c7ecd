/*
 * Turns a chosen set of cycle settings into payment parameters, with the extended-payment flag as
 * timer type, and hands them to the fragment's onPaymentReady after showing a wait dialog.
 */
package com.telrotro.app.fragments

import com.telrotro.app.adapter.MachineAdvancedAdapter
import com.telrotro.app.params.CycleSettings
import com.telrotro.app.primus.R
import com.telrotro.app.views.LoadingDialog

class ParamsSelectListener internal constructor(
        private val viewModel: MachineFragment): MachineAdvancedAdapter.SelectionListener {

    override fun onSelected(params: CycleSettings) {
        LoadingDialog.showWithMessage(viewModel.activity,
                R.string.please_wait)
        val timerType = MachineFragment.isExtendedPayment(
                viewModel)
        val paymentParams = MachineFragment.buildPayment(
                viewModel, timerType, params = params)
        // This class does not close the wait dialog itself.
        MachineFragment.onPaymentReady(viewModel, paymentParams)
    }
}
