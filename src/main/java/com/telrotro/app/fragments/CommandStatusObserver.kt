/*
 * Reacts to the status string of a machine command on this fragment. FAILED closes the wait
 * dialog, logs the status and shows an error dialog tagged PAY_MACHINE. COMPLETED links the
 * current user to the machine, marks the machine as the user's own and applies the latest machine
 * status. Null and any other status string are ignored.
 */
package com.telrotro.app.fragments

import androidx.lifecycle.Observer
import com.telrotro.app.Session
import com.telrotro.app.primus.R
import com.telrotro.app.views.LoadingDialog
import com.telrotro.app.views.MessageDialogFragment
import timber.log.Timber

internal class CommandStatusObserver<T>(
        private val viewModel: MachineFragment) : Observer<String?> {

    override fun onChanged(status: String?) {
        if (status != null) {
            when (status) {
                "FAILED" -> {
                    LoadingDialog.dismissIfShowing()
                    Timber.d("The resolved command status was: %s", status)
                    MessageDialogFragment.newInstance(
                            viewModel.getString(
                                    R.string.error),
                            viewModel.getString(
                                    R.string.error_remote_vend),
                            viewModel.getString(android.R.string.ok))
                            .showFromActivity(viewModel.activity,
                                    "PAY_MACHINE")
                }
                "COMPLETED" -> {
                    // The wait dialog is closed here unless the machine status reports AVAILABLE;
                    // a null machine status also counts as not AVAILABLE, so it closes the dialog
                    // too.
                    if (MachineFragment.getMachineViewModel(
                                    viewModel).getMachineStatus()?.statusId != "AVAILABLE") {
                        LoadingDialog.dismissIfShowing()
                    }
                    // The user assignment is observed with the fragment as lifecycle owner, so
                    // that observation ends when the fragment is destroyed.
                    MachineFragment.getMachineViewModel(viewModel).observeMachineUser(
                            Session.getUserId(viewModel.activity),
                            MachineFragment.getMachine(viewModel).id).observe(viewModel,
                            AssignmentObserver)
                    MachineFragment.getMachine(viewModel).setMyMachine(
                            true)
                    val ms = MachineFragment.getMachineViewModel(
                            viewModel).getMachineStatus()
                    if (ms != null) {
                        MachineFragment.applyStatus(viewModel, ms)
                    }
                }
            }
        }
    }
}
