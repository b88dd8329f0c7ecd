/*
 * Tracks a price-lookup status stream for a MachineFragment and drives the fragment's timers and
 * flags from it. On COMPLETED it cancels both pending runnables, clears the request flag and
 * counter, marks data loaded and applies the current machine status. On FAILED it counts attempts
 * and either resets for a retry through setBusy or ends the session. Any other value schedules the
 * timeout and expiry runnables on the fragment's handler, with delays read from integer resources.
 */
package com.telrotro.app.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.telrotro.app.primus.R

internal class PriceLookupObserver<T>(private val controller : MachineFragment,
                                           private val statusLiveData: LiveData<*>,
                                           private val forceRetry: Boolean) : Observer<T> {

    override fun onChanged(t: T) {
        val status = t as String?
        if (status == "COMPLETED") {
            controller.handler.removeCallbacks(controller.timeoutRunnable)
            controller.handler.removeCallbacks(controller.cancelRunnable)
            controller.setPriceRequested(false)
            // The field doubles as the failure counter here, so success resets it to zero for the
            // next lookup.
            controller.selectedDryerTime = 0
            controller.machineViewModel.setDataLoaded(true)
            controller.machineViewModel.getMachineStatus()?.let {
                controller.applyStatus(it)
            }

            // removeObservers with the fragment as owner detaches every observer that fragment
            // registered on this LiveData, not just this one.
            statusLiveData.removeObservers(controller)

        } else if (status == "FAILED") {
            // Worked trace: the first failure makes it 1 and the second 2, and both retry. A third
            // failure makes it 3 and ends the session.
            controller.selectedDryerTime += 1
            // Retry the lookup at most twice before ending the session
            if (controller.selectedDryerTime < 3) {
                controller.handler.removeCallbacks(controller.timeoutRunnable)
                controller.handler.removeCallbacks(controller.cancelRunnable)

                statusLiveData.removeObservers(controller)
                controller.setPriceRequested(false)
                // forceRetry is passed straight through as the busy flag.
                controller.setBusy(forceRetry)
            } else {
                controller.endSessionFromTimer(true)
            }

        } else {
            // Both runnables are armed on every non-terminal status. A later COMPLETED or FAILED
            // removes them from the handler.
            controller.handler.postDelayed(controller.timeoutRunnable,
                controller.resources.getInteger(
                    R.integer.PRICE_LOOKUP_TIMEOUT_MILLIS
                ).toLong()
            )

            controller.handler.postDelayed(controller.cancelRunnable,
                controller.resources.getInteger(
                    R.integer.PRICE_LOOKUP_EXPIRE_MILLIS
                ).toLong()
            )
        }
    }
}
