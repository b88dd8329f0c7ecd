/*
 * Shows one user's transaction history for a single organization in a divided vertical list.
 * onCreateView reads the user, organization and geoboundary ids from the arguments and builds a
 * TransactionAdapter from session data. It then observes viewModel.loadLocations, and the first
 * returned Account whose organization id matches supplies the rows. The fragment is its adapter's
 * click listener, so a row's email action comes back to sendTransactionEmail, which observes
 * viewModel.loadHistory for that transaction. Both observations drive the shared LoadingDialog:
 * LOADING shows it, and SUCCESS or ERROR dismisses it.
 */
package com.telrotro.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telrotro.app.Session;
import com.telrotro.app.adapter.TransactionAdapter;
import com.telrotro.app.binding.FragmentAccountTransactionsBinding;
import com.telrotro.app.model.Account;
import com.telrotro.app.model.Currency2;
import com.telrotro.app.model.Organization;
import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.HistoryViewModel;
import com.telrotro.app.views.LoadingDialog;

import common.text.log.util.HashUtil;

import java.util.List;

public class AccountTransactionsFragment extends Fragment implements TransactionAdapter.TransactionClickListener {

    /**
     * Set in onCreateView and reused by sendTransactionEmail, which the adapter calls back once
     * the list is built.
     */
    private HistoryViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_account_transactions, container, false);

        // Find the view model
        viewModel = ViewModelProviders.of(this).get(HistoryViewModel.class);

        // Find aspects of the UI
        FragmentAccountTransactionsBinding binding = FragmentAccountTransactionsBinding.bind(view);

        getActivity().setTitle(R.string.my_history);


        // The arguments must be present; organizationId also picks the receipt, the balance label
        // and the matching account below.
        String userId = getArguments().getString("USER_ID");
        String organizationId = getArguments().getString("ORGANIZATION_ID");
        String geoboundaryId = getArguments().getString("GEO_BOUNDARY_ID");

        binding.mTransactionsList.setHasFixedSize(true);
        binding.mTransactionsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(binding.mTransactionsList.getContext(), LinearLayoutManager.VERTICAL);
        binding.mTransactionsList.addItemDecoration(itemDecoration);

        // Ensure Session is set
        Currency2 currency2 = Session.getReceipt(organizationId);
        // With no receipt cached for this organization, the package's launch activity is started
        // with FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above it if it is already in
        // the task; the rest of this method still runs, and a null currency reaches the adapter.
        if (currency2 == null) {
            Intent mStartActivity = getActivity().getBaseContext().getPackageManager().getLaunchIntentForPackage(getActivity().getBaseContext().getPackageName());
            if (mStartActivity != null) {
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mStartActivity);
            }
        }

        // The label stays empty unless the organization is found and is atrium or metered laundry;
        // atrium is checked first, so an organization flagged as both gets the atrium balance
        // name.
        String currencyLabel = "";
        Organization organization = Session.getMachineById(organizationId);
        if (organization != null) {
            if (organization.isAtrium()) {
                currencyLabel = organization.getAtriumBalanceName();
            } else if (organization.isMeteredLaundry()) {
                currencyLabel = organization.getMeteredBalanceName();
            }
        }

        // Add adapter to the view
        TransactionAdapter adapter = new TransactionAdapter(getContext(), null, currency2, currencyLabel);
        // The adapter starts with a null list; rows arrive when the observer below finds the
        // matching account.
        binding.mTransactionsList.setAdapter(adapter);
        adapter.setTransactionClickListener(this);

        // Observed with the view lifecycle owner, so the observer goes away with the view rather
        // than with the fragment.
        viewModel.loadLocations(userId, organizationId, geoboundaryId).observe(getViewLifecycleOwner(), resource -> {
            if (resource != null) {
                switch (resource.status) {
                    case SUCCESS:
                        LoadingDialog.dismissIfShowing();

                        if (resource.data != null) {
                            // The data is cast unchecked to a list of Account. Only the first
                            // account whose organization id equals organizationId is used, and if
                            // none matches, the adapter keeps the rows it already had.
                            for (Account account : (List<Account>) resource.data) {
                                if (account.getOrganization().getId().equals(organizationId)) {
                                    adapter.setTransactions(account.getAccountTransactions());
                                    break;
                                }
                            }
                        }
                        // Set after every successful load, including when no account matched.
                        binding.mTransactionsList.setEmptyView(view.findViewById(R.id.empty_view));
                        break;
                    case ERROR:
                        LoadingDialog.dismissIfShowing();
                        Toast.makeText(getActivity(), (resource.message != null) ? resource.message : "ERROR: getAccountTransactions", Toast.LENGTH_LONG).show();
                        // The log prefix joins both ids, e.g. organization 12 and geoboundary 7
                        // give getAccountTransactions(12-7):.
                        HashUtil.logError(new StringBuilder().append("getAccountTransactions(").append(organizationId).append("-").append(geoboundaryId).append("):"), resource.message);
                        break;
                    case LOADING:
                        LoadingDialog.showWithMessage(getActivity(), R.string.please_wait);
                        break;
                }
            }
        });
        return view;
    }

    @Override
    public void sendTransactionEmail(String transactionId) {
        // Each call starts a new observation owned by the fragment rather than its view. Success
        // tells the user an email copy was sent, and any error shows a generic try-again toast
        // while logging the transaction id with the message.
        viewModel.loadHistory(transactionId).observe(this, resource -> {
            if (resource != null) {
                switch (resource.status) {
                    case SUCCESS:
                        LoadingDialog.dismissIfShowing();
                        Toast.makeText(getActivity(), getString(R.string.email_copy_sent), Toast.LENGTH_LONG).show();
                        break;
                    case ERROR:
                        LoadingDialog.dismissIfShowing();
                        Toast.makeText(getActivity(), getString(R.string.error_try_again), Toast.LENGTH_LONG).show();
                        HashUtil.logError(new StringBuilder().append("emailAccountTransaction(").append(transactionId).append("):"), resource.message);
                        break;
                    case LOADING:
                        LoadingDialog.showWithMessage(getActivity(), R.string.please_wait);
                        break;
                }
            }
        });
    }
}
