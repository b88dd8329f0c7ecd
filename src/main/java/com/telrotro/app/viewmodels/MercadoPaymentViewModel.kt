/*
 * Observable view model that keeps a reference to its MercadoPaymentActivity.
 */
package com.telrotro.app.viewmodels

import android.app.Application
import com.telrotro.app.activities.MercadoPaymentActivity

class MercadoPaymentViewModel(app: Application) : ObservableViewModel(app) {

  lateinit var activity: MercadoPaymentActivity
}
