/*
 * Shared base for payment screens: it sends a payment gateway either to an external card-entry
 * activity or to an in-app add-card screen, then turns the returned card token into a new payment
 * method through the view model's repository. launchPaymentProvider starts each external activity
 * with its own request code, and onActivityResult matches that code to build PaymentMethodParams
 * and call addPaymentMethod. loadAccountPaymentMethods fetches existing methods and opens the
 * add-credit screen with them, or on error falls back to the organization's gateway flow.
 * Subclasses must assign viewModel before any repository-backed method runs, because this class
 * never sets it.
 */
package com.telrotro.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import co.omise.android.ui.CreditCardActivity;

import com.telrotro.app.Session;
import com.telrotro.app.activities.MainActivity;
import com.telrotro.app.activities.MercadoPaymentActivity;
import com.telrotro.app.activities.StripePaymentActivity;
import com.telrotro.app.activities.StripePaymentParams;
import com.telrotro.app.activities.StripePaymentResult;
import com.telrotro.app.model.Currency2;
import com.telrotro.app.model.PaymentGateway;
import com.telrotro.app.model.RewardsProgram;
import com.telrotro.app.model.SubAccount;
import com.telrotro.app.params.PaymentMethodParams;
import com.telrotro.app.primus.R;
import com.telrotro.app.views.LoadingDialog;
import com.telrotro.app.viewmodels.AccountViewModel3;
import com.google.android.material.snackbar.Snackbar;

import co.omise.android.models.Token;

import java.util.List;

import timber.log.Timber;

public class PaymentBaseFragment extends BackPolicyFragment {

    /**
     * The Omise result carries only a token, so the account id is held here across that activity
     * and kept in the instance state in case the fragment is recreated meanwhile. Only the Omise
     * branch sets it; Stripe returns its account id in its own result.
     */
    private String pendingAccountId;

    protected AccountViewModel3 viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation there is no saved state, so the field stays null until
        // launchPaymentProvider sets it.
        if (savedInstanceState != null) {
            pendingAccountId = savedInstanceState.getString("PENDING_ACCOUNT_ID");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("PENDING_ACCOUNT_ID", pendingAccountId);
    }

    /**
     * The fragment's root view anchors the snackbar, and the message is skipped if the view no
     * longer exists. Subclasses override this hook to reload their data after a success.
     */
    protected void showSuccessMessage() {
        View view = getView();
        if (view != null) {
            Snackbar.make(view, R.string.success, Snackbar.LENGTH_SHORT).show();
        }
    }

    protected void showErrorMessage() {
        View view = getView();
        if (view != null) {
            Snackbar.make(view, R.string.error_try_again, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Navigation goes through MainActivity; the cast assumes that host, and a detached fragment
     * with a null activity skips the transaction.
     */
    protected void showFragment(Fragment fragment, boolean addToBackStack, String tag, boolean clear) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.showFragment(fragment, addToBackStack, tag, clear);
        }
    }

    /**
     * Request codes 123, 124 and 125 match the Omise, Stripe and Mercado launches in
     * launchPaymentProvider; any other code goes to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentActivity activity;
        switch (requestCode) {
            case 123:
                if (resultCode != Activity.RESULT_CANCELED && (activity = getActivity()) != null) {
                    String userId = Session.getUserId(activity);
                    // The Omise token supplies two values to the params, its card's id and its own
                    // id, while the account comes from pendingAccountId stored before launch.
                    Token token = data.getParcelableExtra("CreditCardActivity.tokenObject");
                    addPaymentMethod(activity, new PaymentMethodParams(userId, pendingAccountId,
                            null, Boolean.TRUE, token.card.id, token.id, null));
                }
                break;
            case 124:
                if (resultCode != Activity.RESULT_CANCELED && (activity = getActivity()) != null) {
                    String userId = Session.getUserId(activity);
                    // Stripe returns account id, financing value and token together in a
                    // serialized StripePaymentResult, so pendingAccountId is not needed here.
                    StripePaymentResult result = (StripePaymentResult) data.getSerializableExtra("RESULT_KEY");
                    addPaymentMethod(activity, new PaymentMethodParams(userId, result.getAccountId(),
                            null, Boolean.TRUE, result.getFinancing(), result.getToken(), null));
                }
                break;
            case 125:
                // For Mercado this fragment only reports success; it adds no payment method
                // itself.
                if (resultCode != Activity.RESULT_CANCELED) {
                    showSuccessMessage();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The gateway's lookup key picks the flow. Any key other than the three listed opens
     * AddCardFragment in-app, with this fragment as target. Example: a key of "STRIPE" starts
     * StripePaymentActivity with code 124, and its result later reaches the 124 case in
     * onActivityResult.
     */
    protected void launchPaymentProvider(PaymentGateway gateway, String accountId, Currency2 receipt) {
        switch(gateway.getLookupKey()) {
            case "OMISE":
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    String publicKey = gateway.getPublicKey();
                    // Stored before the activity starts because the 123 result handler reads it
                    // back.
                    pendingAccountId = accountId;
                    Intent intent = new Intent(activity, CreditCardActivity.class);
                    intent.putExtra("CreditCardActivity.publicKey", publicKey);
                    startActivityForResult(intent, 123);
                }
                break;
            case "STRIPE":
                FragmentActivity activityStripe = getActivity();
                if (activityStripe != null) {
                    String publicKey = gateway.getPublicKey();
                    Intent intent = new Intent(activityStripe, StripePaymentActivity.class);
                    intent.putExtra("PARAM", new StripePaymentParams(accountId, publicKey));
                    startActivityForResult(intent, 124);
                }
                break;
            case "MERCADO":
                FragmentActivity activityMercado = getActivity();
                if (activityMercado != null) {
                    String publicKey = gateway.getPublicKey();
                    Intent intent = new Intent(activityMercado, MercadoPaymentActivity.class);
                    // Mercado reuses StripePaymentParams for its account id and public key under
                    // the same "PARAM" extra.
                    intent.putExtra("PARAM", new StripePaymentParams(accountId, publicKey));
                    startActivityForResult(intent, 125);
                }
                break;
            default:
                Fragment addCardFragment = AddCardFragment.newInstance(accountId, false, 0, null, receipt);
                addCardFragment.setTargetFragment(PaymentBaseFragment.this, 0);
                showFragment(addCardFragment, true, "AddCardFirstPay", true);
        }
    }

    /**
     * The observer reacts to each status: LOADING shows a wait dialog, SUCCESS opens
     * AddCreditFragment with the fetched list, and ERROR tries the organization's gateway instead.
     * Updates that arrive while no activity is attached are dropped.
     */
    public void loadAccountPaymentMethods(String organizationId, String accountId, SubAccount subAccount, Currency2 receipt, RewardsProgram rewardsProgram) {
        viewModel.repository.fetchPaymentMethods(viewModel.getApplication(), accountId).observe(this, resource -> {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null && resource != null) {
                switch (resource.status) {
                    case LOADING:
                        LoadingDialog.showWithMessage(activity, R.string.please_wait);
                        break;
                    case SUCCESS:
                        LoadingDialog.dismissIfShowing();
                        openAddCreditFragment(organizationId, accountId, subAccount, rewardsProgram, resource.data);
                        break;
                    case ERROR:
                        LoadingDialog.dismissIfShowing();
                        startPaymentForOrganization(organizationId, accountId, receipt);
                        Timber.e("not payment method available for account id = %s", accountId);
                        break;
                }
            }
        });
    }

    private void openAddCreditFragment(String organizationId, String accountId, SubAccount subAccount,
                                       RewardsProgram rewardsProgram, List data) {
        // The fetched list travels through the Session cache; the bundle carries only the ids and
        // serializable models.
        Session.setCards(data);
        Fragment fragment = new AddCreditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ACCOUNT_ID", accountId);
        bundle.putSerializable("SUB_ACCOUNT", subAccount);
        bundle.putSerializable("REWARDS_PROGRAM", rewardsProgram);
        bundle.putString("ORGANIZATION_ID", organizationId);
        fragment.setArguments(bundle);
        showFragment(fragment, true, "AddCredit", true);
    }

    /**
     * With no promotion gateway for the organization nothing is launched, so the error path of
     * loadAccountPaymentMethods ends with just its log line.
     */
    private void startPaymentForOrganization(String organizationId, String accountId, Currency2 receipt) {
        // check to see which kind of credit card flow from organization
        PaymentGateway promotion = Session.getPromotion(organizationId);
        if (promotion != null) {
            launchPaymentProvider(promotion, accountId, receipt);
        }
    }

    /**
     * Success goes through showSuccessMessage, so a subclass override also runs, and an error logs
     * the message and shows the retry snackbar. The context is the activity captured when the
     * result arrived.
     */
    private void addPaymentMethod(Context context, PaymentMethodParams params) {
        viewModel.repository.addPaymentMethod(context, params.getAccountId(), params).observe(this, resource -> {
            if (resource != null) {
                switch (resource.status) {
                    case SUCCESS:
                        LoadingDialog.dismissIfShowing();
                        showSuccessMessage();
                        break;
                    case LOADING:
                        LoadingDialog.showWithMessage(context, R.string.loading);
                        break;
                    case ERROR:
                        LoadingDialog.dismissIfShowing();
                        Timber.e(resource.message);
                        showErrorMessage();
                        break;
                }
            }
        });
    }
}
