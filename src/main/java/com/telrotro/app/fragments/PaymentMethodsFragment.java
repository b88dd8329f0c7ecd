/*
 * Lists an account's payment methods in a RecyclerView, or without an account id the cards cached
 * in Session, and acts on a tapped card in one of two modes chosen at creation. In set-default
 * mode a tap on a non-default card asks for confirmation, then marks it default through the
 * repository; otherwise the card is handed back to a target AddCreditFragment. Swipe-to-delete
 * lives in SwipeDeleteCallback, which reads hasOrganization, binding and viewModel2 directly.
 * Gateway flows come from PaymentBaseFragment, and a successful card addition reloads the list
 * through the overridden showSuccessMessage.
 */
package com.telrotro.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telrotro.app.Session;
import com.telrotro.app.adapter.PaymentMethodAdapter;
import com.telrotro.app.binding.PaymentMethodsBinding;
import com.telrotro.app.model.Currency2;
import com.telrotro.app.model.PaymentGateway;
import com.telrotro.app.model.PaymentMethod;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.viewmodels.HomeViewModel;
import com.telrotro.app.primus.R;
import com.telrotro.app.views.LoadingDialog;
import com.telrotro.app.views.MessageDialogFragment;
import com.telrotro.app.params.DefaultPaymentMethodParams;

import java.util.List;

import timber.log.Timber;

public class PaymentMethodsFragment extends PaymentBaseFragment implements PaymentMethodAdapter.PaymentMethodListener {

    /**
     * The same instance as the inherited viewModel, typed as HomeViewModel; both are assigned
     * together in onCreateView.
     */
    HomeViewModel viewModel2;
    private String accountId;
    private String organizationId;
    /**
     * True when Session holds a promotion gateway for the organization. It goes to the adapter and
     * makes SwipeDeleteCallback protect the first card.
     */
    boolean hasOrganization;
    PaymentMethodsBinding binding;

    /**
     * Used to distinguish between the requests for add-credit use cases (payment method selected) or
     * just to set as default
     */
    private boolean clickSetDefault;

    public PaymentMethodsFragment() {
    }

    /**
     * clickOption becomes CLICK_SET_DEFAULT: true selects set-default mode, false hands the tapped
     * card back to the target.
     */
    public static PaymentMethodsFragment newInstance(String accountId, String organizationId, boolean clickOption) {
        PaymentMethodsFragment fragment = new PaymentMethodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ACCOUNT_ID", accountId);
        bundle.putString("ORGANIZATION_ID", organizationId);
        bundle.putBoolean("CLICK_SET_DEFAULT", clickOption);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_methods, container, false);

        // Filling the base-class field too lets inherited methods such as addPaymentMethod use the
        // same repository.
        viewModel = viewModel2 = ViewModelProviders.of(this).get(HomeViewModel.class);
        binding = PaymentMethodsBinding.inflate(view);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(R.string.payment_methods);
        }

        Bundle bundle = getArguments();
        // Without arguments the list gets no layout manager, adapter or swipe handler and stays
        // empty.
        if (bundle == null) {
            return view;
        }

        accountId = bundle.getString("ACCOUNT_ID");
        clickSetDefault = bundle.getBoolean("CLICK_SET_DEFAULT", false);
        organizationId = bundle.getString("ORGANIZATION_ID");
        hasOrganization = Session.getPromotion(organizationId) != null;

        binding.paymentMethodsList.setHasFixedSize(true);
        binding.paymentMethodsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.paymentMethodsList.setBackgroundColor(getResources().getColor(R.color.grey_200));

        // First load; later reloads come from showSuccessMessage, a successful set-default, and
        // card removal.
        refreshPaymentMethods();

        SwipeDeleteCallback itemTouchHelperCallback = new SwipeDeleteCallback(this, 0, 12);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(binding.paymentMethodsList);

        return view;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing ACCOUNT_ID takes the cached branch.
     * Each reload builds a new adapter instead of updating the old one.
     */
    final void refreshPaymentMethods() {
        if (!TextUtils.isEmpty(accountId)) {// account payment method
            viewModel2.repository.fetchPaymentMethods(viewModel2.getApplication(), accountId).observe(this, resource -> {
                if (resource != null) {
                    switch (resource.status) {
                        case LOADING:
                            LoadingDialog.showWithMessage(getActivity(), R.string.please_wait);
                            break;
                        case SUCCESS:
                            LoadingDialog.dismissIfShowing();
                            List<PaymentMethod> paymentMethods = resource.data;
                            // The cache is updated before the adapter is built, so later readers
                            // such as the cached branch below see this list.
                            Session.setCards(paymentMethods);
                            PaymentMethodAdapter adapter = new PaymentMethodAdapter(paymentMethods, this, hasOrganization);
                            binding.paymentMethodsList.setAdapter(adapter);
                            break;
                        case ERROR:
                            LoadingDialog.dismissIfShowing();
                            // The server message goes through CommonUtils.getErrorMessage with a
                            // fixed fallback, is shown in a dialog, and is also logged.
                            MessageDialogFragment.newInstance(getString(R.string.error),
                                    CommonUtils.getErrorMessage(resource.message, getString(R.string.user_error_payment_put_fail)),
                                    getString(android.R.string.ok)).show(getActivity().getSupportFragmentManager(), "PaymentMethodsFragment");
                            Timber.e("getAccountPaymentMethods(" +
                                    accountId + "):" + resource.message);
                            break;
                    }
                }
            });
        } else {// default app context cards
            List<PaymentMethod> paymentMethods = Session.getCards();
            PaymentMethodAdapter paymentMethodAdapter = new PaymentMethodAdapter(paymentMethods, this, hasOrganization);
            binding.paymentMethodsList.setAdapter(paymentMethodAdapter);
        }
    }

    /**
     * A card added through onActivityResult, or a Mercado success, therefore also reloads the list
     * after the snackbar.
     */
    @Override
    protected void showSuccessMessage() {
        super.showSuccessMessage();
        refreshPaymentMethods();
    }

    /**
     * On success the list is reloaded so the default flag shown comes from the server. On error
     * the toast shows the server message, or a fixed text when that is null.
     */
    public void setDefaultPaymentMethod(PaymentMethod paymentMethod) {
        viewModel2.repository.setPaymentMethodDefault(viewModel2.getApplication(), paymentMethod.getId(), new DefaultPaymentMethodParams(true)).observe(this, resource -> {
            if (resource != null) {
                switch (resource.status) {
                    case LOADING:
                        LoadingDialog.showWithMessage(getActivity(), R.string.please_wait);
                        break;
                    case SUCCESS:
                        LoadingDialog.dismissIfShowing();
                        refreshPaymentMethods();
                        break;
                    case ERROR:
                        LoadingDialog.dismissIfShowing();
                        Toast.makeText(getActivity(), resource.message == null ? "ERROR: setPaymentMethodDefault" : resource.message, Toast.LENGTH_LONG).show();
                        Timber.e("setPaymentMethodDefault(" +
                                paymentMethod.getId() + "):" + resource.message);
                        break;
                }
            }
        });
    }

    /**
     * Restarts the organization's gateway flow with the receipt Session holds for that
     * organization; without a promotion it does nothing.
     */
    public void retryPaymentFlow() {
        PaymentGateway promotion = Session.getPromotion(organizationId);
        if (promotion != null) {
            Currency2 receipt = Session.getReceipt(organizationId);
            launchPaymentProvider(promotion, accountId, receipt);
        }
    }

    @Override
    public void onPaymentMethodSelected(PaymentMethod paymentMethod) {
        if (paymentMethod != null) {
            // In this mode, tapping the card that is already default does nothing.
            if (clickSetDefault) {// payment method set default option enabled
                if (!paymentMethod.isDefault()) {
                    MessageDialogFragment dialog = MessageDialogFragment.newInstanceWithCancel(
                            getString(R.string.set_as_default),
                            getString(R.string.set_default_confirmation, paymentMethod.getLastFour()),
                            getString(android.R.string.ok), getString(android.R.string.cancel), true);
                    dialog.setDismissListener(() -> {
                        setDefaultPaymentMethod(paymentMethod);
                    });
                    dialog.showFromActivity(getActivity(), "SET_DEFAULT");
                }
            } else {// hand the selected card back to the AddCreditFragment target
                // Only an AddCreditFragment target receives the card; any other or missing target
                // makes the tap a no-op.
                Fragment target = getTargetFragment();
                if (target instanceof AddCreditFragment) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        FragmentManager fm = activity.getSupportFragmentManager();
                        // The immediate pop completes before setPaymentCard is called on the
                        // target.
                        fm.popBackStackImmediate();
                    }
                    ((AddCreditFragment) target).setPaymentCard(paymentMethod);
                }
            }
        }
    }
}
