/*
 * Requests a Stripe card token off the main thread and publishes the result as single-use
 * PaymentState events. requestToken launches work in a scope tied to this view model. It creates
 * the token on the Default dispatcher and assigns the result back on Main. onCleared cancels the
 * shared job.
 */
package com.telrotro.app.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import com.telrotro.app.events.SingleEvent
import com.stripe.android.Stripe
import com.stripe.android.exception.CardException
import com.stripe.android.model.Card
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StripePaymentViewModel(app: Application) : ObservableViewModel(app) {
  private val job = Job()
  private val scope = CoroutineScope(kotlinx.coroutines.Dispatchers.Main + job)

  private val result = androidx.lifecycle.MutableLiveData<SingleEvent<PaymentState>>()

  fun getResult(): LiveData<SingleEvent<PaymentState>> {
    return result
  }

  fun showLoading() {
    result.value = SingleEvent(Loading)
  }

  /**
   * A null card or a CardException gives CardMissing. A null token or any other exception gives
   * TokenFailure.
   */
  fun requestToken(card: Card?, publicKey: String) {
    val stripe = Stripe(getApplication(), publicKey)

    scope.launch {
      result.value = withContext(kotlinx.coroutines.Dispatchers.Default) {
        try {
          card?.let {
            val token = stripe.createCardTokenSynchronous(card)
            return@let token?.let { SingleEvent(PaymentTokenSuccess(token)) } ?: SingleEvent(TokenFailure)
          } ?: SingleEvent(CardMissing)
        } catch (e: CardException) {
          SingleEvent(CardMissing)
        } catch (e: Exception) {
          SingleEvent(TokenFailure)
        }
      }
    }
  }

  override fun onCleared() {
    super.onCleared()

    job.cancel()
  }
}
