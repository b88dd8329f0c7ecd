package com.telrotro.app.fragments

import androidx.lifecycle.Observer
import com.telrotro.app.api.Resource
import n.a.a

/**
 * A stateless singleton, so one instance can observe any assignment request. It only logs the
 * outcome.
 */
internal object AssignmentObserver : Observer<Resource<Void?>> {

    override fun onChanged(resource: Resource<Void?>?) {
        // A null resource and statuses other than SUCCESS or ERROR are ignored.
        resource?.let {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    a.a("user assigned to machine")
                }
                Resource.Status.ERROR -> {
                    a.a("failed assign user to machine")
                }
                else -> {}
            }
        }
    }
}
