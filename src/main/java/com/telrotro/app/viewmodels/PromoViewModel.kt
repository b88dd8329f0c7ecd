/*
 * Applies promo codes through AccountRepository and reports whether a promo is applied.
 */
package com.telrotro.app.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import com.telrotro.app.api.Resource2
import com.telrotro.app.model.CampaignPromotion
import com.telrotro.app.repository.AccountRepository

class PromoViewModel(application: Application) : ObservableViewModel(application) {

  private val promoRepository = AccountRepository()

  var promoApplied: Boolean? = false
    set(value) {
      field = value
      // notify data-binding observers
      notifyChange(135)
    }

  /**
   * Passes the application context to the repository and returns the repository's LiveData
   * unchanged.
   */
  fun applyPromoCode(userId: String, promoCode: String, roomId: String): LiveData<Resource2<CampaignPromotion>> {
    return promoRepository.applyPromoCode(this.getApplication<Application>().applicationContext, userId, promoCode, roomId)
  }

}
