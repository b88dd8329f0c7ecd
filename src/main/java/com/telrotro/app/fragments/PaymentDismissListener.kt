/*
 * Decides what follows once a MessageDialogFragment using this listener is dismissed. When the
 * owner's room has isHasVtm set, it opens PaymentMethodSelectionFragment with the room and
 * organization id, targeting the owner; otherwise it calls submitCycleRequest on the owner at
 * once.
 */
package com.telrotro.app.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.telrotro.app.activities.MainActivity
import com.telrotro.app.views.MessageDialogFragment

class PaymentDismissListener(private val owner: MachineFragment) : MessageDialogFragment.DismissListener {
    override fun onDismiss() {
        if (owner.room.isHasVtm) {
            val room = owner.room
            val organizationId = owner.organizationId
            val fragment: Fragment = PaymentMethodSelectionFragment()
            val arguments = Bundle()
            arguments.putSerializable("ROOM", room)
            arguments.putString("ORGANIZATION_ID", organizationId)
            fragment.arguments = arguments
            fragment.setTargetFragment(owner, 0)
            // If the owner has no activity, the safe call below shows nothing.
            val activity = owner.activity as MainActivity?
            activity?.showFragment(fragment, true, "PaymentMethodSelection", true)
        } else {
            owner.submitCycleRequest()
        }
    }

}
