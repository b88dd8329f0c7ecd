/*
 * Shows the promo-code entry screen: onCreateView binds the layout to a PromoViewModel, focuses
 * the code field, opens the keyboard and wires the apply button to applyPromoCode. That method
 * sends the code together with the current customer and the ROOM_ID argument, then hands the
 * result to a PromoCodeObserver. The observer writes to viewModel and codeField, which is why both
 * are public.
 */
package com.telrotro.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import com.telrotro.app.Session
import com.telrotro.app.binding.PromotionCodeBinding
import com.telrotro.app.events.CommonUtils
import com.telrotro.app.primus.R
import com.telrotro.app.viewmodels.PromoViewModel
import com.telrotro.app.views.LoadingDialog

class PromoCodeFragment : BackPolicyFragment() {
    var viewModel: PromoViewModel? = null

    private var applyButton: LinearLayout? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_promotion_code, container, false)

        //  initialize model and layout binding
        viewModel = ViewModelProviders.of(this).get(PromoViewModel::class.java)
        val binding = PromotionCodeBinding.bind(view)
        binding.promotionModel = viewModel
        activity!!.setTitle(R.string.add_promo_code)
        setHasOptionsMenu(true)

        codeField = view.findViewById(R.id.code)
        codeField?.requestFocus()
        applyButton = view.findViewById(R.id.apply_button)
        applyButton?.setOnClickListener { applyPromoCode(binding) }
        CommonUtils.showKeyboard(activity!!)
        return view
    }

    var codeField: EditText? = null
    private fun applyPromoCode(binding: PromotionCodeBinding) {
        //  validate code entry
        val promoCode = binding.code.text.toString()
        // The fragment must be given a ROOM_ID string argument; if it is missing, this cast
        // throws.
        val roomId = arguments?.getString("ROOM_ID") as String
        // An empty code only turns the field red and sends nothing.
        if (promoCode.isEmpty()) {
            binding.code.setBackgroundColor(resources.getColor(R.color.red))
        } else {
            //  apply promotion code
            LoadingDialog.showWithMessage(activity, 0)
            val promotionResource = viewModel?.applyPromoCode(Session.getCustomer().id, promoCode, roomId)
            // Each tap adds a new observer, tied to this fragment's lifecycle, for the result of
            // that request.
            promotionResource?.observe(this, PromoCodeObserver(this, binding, promoCode))
        }
    }

    /**
     * Handles back by popping the back stack itself before returning true.
     */
    override fun isBackAllowed(): Boolean {
        activity!!.supportFragmentManager.popBackStack()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
