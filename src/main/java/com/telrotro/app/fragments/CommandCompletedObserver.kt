package com.telrotro.app.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.telrotro.app.views.LoadingDialog

/**
 * Observes the status of a machine command. Once it is COMPLETED, the
 * observers of [data] are removed and [value] is passed to [callback].
 */
internal class CommandCompletedObserver<T>(
        private val viewModel: MachineFragment,
        private val data: LiveData<T>,
        private val callback: (value: String) -> Unit, private val value: String)
    : Observer<String?> {

    /**
     * FAILED only closes the dialog and leaves observers attached; COMPLETED removes all of this
     * fragment's observers on data before calling back.
     */
    override fun onChanged(status: String?) {
        if (status != null) {
            when (status) {
                "FAILED" -> LoadingDialog.dismissIfShowing()
                "COMPLETED" -> {
                    LoadingDialog.dismissIfShowing()
                    data.removeObservers(viewModel)
                    callback.invoke(value)
                }
            }
        }
    }
}
