/*
 * Open view model that exposes a PaymentRepository to subclasses and Java callers.
 */
package com.telrotro.app.viewmodels

import android.app.Application
import com.telrotro.app.repository.PaymentRepository

open class AccountViewModel3(application: Application, @JvmField val repository: PaymentRepository) : ObservableViewModel(application) {

}
