/*
 * Inflates the payment-selection layout, binds it to a PaymentDialogViewModel with this fragment
 * as its listener, and fills the balance text from the machine held in Session.
 */
package com.telrotro.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.telrotro.app.Session;
import com.telrotro.app.binding.PaymentSelectionBinding;
import com.telrotro.app.callbacks.PaymentSelectionCallback;
import com.telrotro.app.viewmodels.PaymentDialogViewModel;
import com.telrotro.app.primus.R;

public class PaymentSelectionFragment extends BackPolicyFragment implements PaymentSelectionCallback {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_selection, container, false);
        // The view model is scoped to this fragment, so a view rebuilt within the same fragment
        // instance reuses it and the listener is set again.
        PaymentDialogViewModel dialogViewModel = ViewModelProviders.of(this).get(PaymentDialogViewModel.class);
        dialogViewModel.setListener(this);
        PaymentSelectionBinding binding = PaymentSelectionBinding.bind(view);
        binding.setSelectionModel(dialogViewModel);

        getArguments().getBoolean("WASHER_CYCLE_CHANGE");
        getArguments().getString("ORGANIZATION_ID");
        dialogViewModel.updateBalanceText(Session.getMachine());

        return view;
    }
}
