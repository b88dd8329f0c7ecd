/*
 * Reacts to each state of a promo-code request started by PromoCodeFragment. Loading shows a wait
 * dialog; success locks the code field, changes the title and fills the success subtitle; error
 * shows a toast and reports the failure with the customer id and code. It writes to the fragment's
 * viewModel, codeField and title and calls activity!!, so the fragment must still be attached when
 * an update arrives.
 */
package com.telrotro.app.fragments

import android.text.InputType
import android.widget.Toast
import androidx.lifecycle.Observer
import com.telrotro.app.Session
import com.telrotro.app.api.Status
import com.telrotro.app.api.Resource2
import com.telrotro.app.binding.PromotionCodeBinding
import com.telrotro.app.events.CommonUtils
import com.telrotro.app.model.CampaignPromotion
import com.telrotro.app.primus.R
import com.telrotro.app.views.LoadingDialog

class PromoCodeObserver(
    private val fragment: PromoCodeFragment,
    private val binding: PromotionCodeBinding,
    private val promoCode: String
) : Observer<Resource2<CampaignPromotion>?> {
    override fun onChanged(promotionResource: Resource2<CampaignPromotion>?) {
        if (promotionResource != null) {
            when (promotionResource.status) {
                Status.SUCCESS -> {
                    LoadingDialog.dismissIfShowing()
                    fragment.viewModel?.promoApplied = true
                    fragment.activity!!.setTitle(R.string.promo_success)
                    // TYPE_NULL together with disabling keeps the applied code from being edited.
                    fragment.codeField?.inputType = InputType.TYPE_NULL
                    fragment.codeField?.isEnabled = false
                    var extra = fragment.getString(R.string.bonus_points_added)
                    // The default subtitle is the raw value followed by the bonus-points text; for
                    // example, a value of 50 gives "50 " followed by that text. A REWARD_CREDIT
                    // promotion instead formats the value as an amount using the current machine's
                    // receipt and uses the bonus-credit text.
                    var value = promotionResource.data?.promotionValue.toString()
                    if (promotionResource.data?.promotionTypeLookupKey == "REWARD_CREDIT") {
                        extra = fragment.getString(R.string.bonus_credit_added)
                        value = CommonUtils.formatAmount(Session.getReceipt(Session.getMachine().id), promotionResource.data.promotionValue)
                    }
                    binding.promoSuccessSubtitle.text = "$value $extra"
                }
                Status.ERROR -> {
                    LoadingDialog.dismissIfShowing()
                    Toast.makeText(fragment.activity, fragment.getString(R.string.promo_code_error), Toast.LENGTH_LONG).show()
                    // For customer id 42 and code SPRING, the report reads "redeemPromoCode(42 -
                    // SPRING) : " followed by the server message.
                    CommonUtils.reportError(StringBuilder().append("redeemPromoCode(").append(Session.getCustomer().id).append(" - ").append(promoCode).append(") : ").append(promotionResource.message).toString())
                }
                Status.LOADING -> LoadingDialog.showWithMessage(fragment.activity, R.string.please_wait)
            }
        }
    }

}
