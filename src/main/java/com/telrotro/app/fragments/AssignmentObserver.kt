/*
 * A single shared observer that logs the outcome of assigning a user to a machine. It changes no
 * state and ignores other statuses.
 */
package com.telrotro.app.fragments

import androidx.lifecycle.Observer
import com.telrotro.app.api.Resource2
import com.telrotro.app.api.Status
import timber.log.Timber

internal object AssignmentObserver : Observer<Resource2<*>?> {

    override fun onChanged(resource: Resource2<*>?) {
        // A null emission is skipped entirely, with nothing logged.
        resource?.let {
            when (it.status) {
                Status.SUCCESS -> {
                    Timber.d("user assigned to machine")
                }
                Status.ERROR -> {
                    Timber.d("failed assign user to machine")
                }
                else -> {}
            }
        }
    }
}
