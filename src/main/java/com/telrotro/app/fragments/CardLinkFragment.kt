/*
 * Shows a card-link screen whose QR code comes from a fragment-scoped QrCodeViewModel bound into
 * the inflated layout.
 */
package com.telrotro.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.telrotro.app.Session
import com.telrotro.app.binding.CardLinkBinding
import com.telrotro.app.primus.R
import com.telrotro.app.viewmodels.QrCodeViewModel

class CardLinkFragment : Fragment() {
    private lateinit var viewModel: QrCodeViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_card_link, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is x_card formatted with the app name.
        activity?.setTitle(
            getString(R.string.x_card, getString(R.string.app_name))
        )
        viewModel = ViewModelProviders.of(this).get(QrCodeViewModel::class.java)
        val binding = CardLinkBinding.bind(view)
        binding.cardLink = viewModel
        // A QR code is requested only when the session has a token for this activity; without one
        // the view stays bound but nothing is generated.
        Session.getToken(activity)?.let { viewModel.generateQrCode(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
