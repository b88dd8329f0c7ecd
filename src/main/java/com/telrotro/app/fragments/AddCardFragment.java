/*
 * Shows an account's payments form in a WebView. newInstance packs the arguments into a Bundle,
 * and onCreateView reads them back and asks PaymentViewModel.updateCard for the form's HTML. The
 * observer shows a wait dialog while the request loads, puts the HTML into the WebView on success,
 * and on error shows a toast and logs the failure. The amount and geo boundary go into the request
 * only when FIRST_PAY is set.
 */
package com.telrotro.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.telrotro.app.api.ApiClient;
import com.telrotro.app.binding.FragmentAddCardFirstPayBinding;
import com.telrotro.app.model.Currency2;
import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.PaymentViewModel;
import com.telrotro.app.views.LoadingDialog;

import common.text.log.util.HashUtil;

/**
 * Adds a card through the account's payments form, a web page of the back end shown in a
 * WebView. With FIRST_PAY the form also charges AMOUNT (one-time payment) for the geo boundary.
 */
public class AddCardFragment extends Fragment {

    private PaymentViewModel viewModel;

    /**
     * The Bundle keys written here are the ones onCreateView reads back; if a key is renamed on
     * one side only, the other side reads its default (null, false or 0).
     */
    public static Fragment newInstance(String accountId, boolean firstPay, int amount, String geoBoundaryId, Currency2 currency) {
        AddCardFragment fragment = new AddCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ACCOUNT_ID", accountId);
        bundle.putBoolean("FIRST_PAY", firstPay);
        bundle.putInt("AMOUNT", amount);
        bundle.putString("GEO_BOUNDARY_ID", geoBoundaryId);
        bundle.putSerializable("CURRENCY", currency);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_card_first_pay, container, false);
        FragmentAddCardFirstPayBinding binding = FragmentAddCardFirstPayBinding.bind(view);
        // The view model is kept per fragment instance and outlives configuration changes of that
        // fragment.
        viewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        getActivity().setTitle(R.string.add_credit_or_debit_card);

        Bundle arguments = getArguments();
        String accountId = arguments.getString("ACCOUNT_ID");
        boolean firstPay = arguments.getBoolean("FIRST_PAY");
        // A one-time payment form carries the amount and geo boundary; the plain add-card form
        // does not.
        Integer amount = firstPay ? arguments.getInt("AMOUNT") : null;
        String geoBoundaryId = firstPay ? arguments.getString("GEO_BOUNDARY_ID") : null;

        // The form page runs with JavaScript on. The plain WebViewClient keeps the page's
        // navigation, such as the form's post, inside this WebView instead of handing it to a
        // browser.
        binding.mWebView.getSettings().setJavaScriptEnabled(true);
        binding.mWebView.setWebViewClient(new WebViewClient());
        // Observing with the view's lifecycle owner drops the observer when the view is destroyed,
        // so a late result never touches the old binding.
        viewModel.updateCard(accountId, firstPay, amount, geoBoundaryId).observe(getViewLifecycleOwner(), resource -> {
            if (resource != null) {
                switch (resource.status) {
                    case LOADING:
                        LoadingDialog.showWithMessage(getActivity(), R.string.please_wait);
                        break;
                    case SUCCESS:
                        LoadingDialog.dismissIfShowing();
                        // The form posts to the back end, so its relative action resolves there.
                        binding.mWebView.loadDataWithBaseURL(ApiClient.baseUrl(getContext()), resource.data,
                                "text/html", "UTF-8", null);
                        break;
                    case ERROR:
                        LoadingDialog.dismissIfShowing();
                        Toast.makeText(getActivity(), getString(R.string.error_try_again), Toast.LENGTH_LONG).show();
                        // The log line pairs the account id with the server's message, for example
                        // getPaymentsForm(42): followed by the message text.
                        HashUtil.logError(new StringBuilder().append("getPaymentsForm(").append(accountId).append("):"), resource.message);
                        break;
                }
            }
        });
        return view;
    }
}
