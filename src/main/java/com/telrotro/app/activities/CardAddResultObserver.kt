/*
 * Turns a card-add result into UI feedback by casting each emitted value to Resource2 and
 * branching on its status. On success it dismisses the loading dialog, shows a success snackbar,
 * returns RESULT_OK with an empty Intent and finishes the host activity. Other statuses do
 * nothing.
 */
package com.telrotro.app.activities

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.telrotro.app.api.Resource2
import com.telrotro.app.api.Status
import com.telrotro.app.primus.R
import com.telrotro.app.views.LoadingDialog
import com.google.android.material.snackbar.Snackbar

internal class CardAddResultObserver<T>(private val host: MercadoPaymentActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // Any T is accepted, but every value is cast to Resource2, so it must be one.
        val res = t as Resource2<*>
        when (res.status) {
            Status.SUCCESS -> {
                LoadingDialog.dismissIfShowing()
                Snackbar.make(host.activity.findViewById<LinearLayout>(R.id.container)!!, R.string.success, Snackbar.LENGTH_LONG).show()
                val activity = host.activity
                LoadingDialog.dismissIfShowing()
                activity.setResult(Activity.RESULT_OK, Intent())
                activity.finish()
            }
            // On error the activity stays open and the snackbar carries the resource message.
            Status.ERROR -> {
                LoadingDialog.dismissIfShowing()
                Snackbar.make(host.activity.findViewById<LinearLayout>(R.id.container)!!,"Error adding card ${res.message}", Snackbar.LENGTH_LONG).show()
            }
            else -> {}
         }
    }
}
