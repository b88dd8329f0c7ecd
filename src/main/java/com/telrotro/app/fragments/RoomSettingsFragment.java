/*
 * Shows settings for one room: it reads ids and contact details from its arguments, then fills the
 * view model from session data and from the account's replenishment defaults. The other methods
 * respond to actions by opening follow-up screens through MainActivity.showFragment with bundles
 * of the same ids, updating auto-recharge, clearing a token file or removing the location.
 * replenishmentSettings is loaded asynchronously in onCreateView and read by
 * observeAutoRechargeUpdate and openAutoRecharge, so those depend on that load having succeeded.
 * When the session holds no organization, onCreateView relaunches the app and returns the bare
 * view, leaving later fields unset.
 */
package com.telrotro.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.telrotro.app.Session;
import com.telrotro.app.activities.MainActivity;
import com.telrotro.app.api.Resource2;
import com.telrotro.app.binding.DataBindingBase;
import com.telrotro.app.callbacks.RoomSettingsCallback;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.model.AccountReplenishmentDefaults;
import com.telrotro.app.model.Country;
import com.telrotro.app.model.Currency2;
import com.telrotro.app.model.Organization;
import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.PaymentMethodsViewModel;
import com.telrotro.app.views.LoadingDialog;
import com.telrotro.app.views.MessageDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public class RoomSettingsFragment extends Fragment implements RoomSettingsCallback {

    /**
     * The body is empty, as is that of prepareFragment.
     */
    public static void releaseFragment() {
    }

    public static void prepareFragment() {
    }

    private DataBindingBase binding;

    private PaymentMethodsViewModel viewModel;

    private String accountId;
    private String organizationId;
    private String geoBoundaryId;

    /**
     * Latest replenishment defaults from the server; null until the load in onCreateView succeeds,
     * and replaced after each successful auto-recharge update.
     */
    private AccountReplenishmentDefaults replenishmentSettings;
    private String serviceEmail;
    private String servicePhoneNumber;
    private String roomName;
    private String roomId;
    private boolean nfcRoom;

    private boolean includedLaundry;
    private boolean hasLaundryLink;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        viewModel = ViewModelProviders.of(this).get(PaymentMethodsViewModel.class);
        viewModel.setListener(this);
        binding = DataBindingBase.bind(v);
        binding.setViewModel(viewModel);

        getActivity().setTitle(R.string.settings);


        // getArguments() must be non-null here; a missing key yields a null string, or false for
        // NFC_ROOM.
        roomName = getArguments().getString("ROOM_NAME");
        roomId = getArguments().getString("ROOM_ID");
        accountId = getArguments().getString("ACCOUNT_ID");
        geoBoundaryId = getArguments().getString("GEO_BOUNDARY_ID");
        organizationId = getArguments().getString("ORGANIZATION_ID");
        serviceEmail = getArguments().getString("SERVICE_EMAIL");
        servicePhoneNumber = getArguments().getString("SERVICE_PHONE_NUMBER");
        nfcRoom = getArguments().getBoolean("NFC_ROOM");

        // The flag is true when the session holds a promotion for this organization, and it drives
        // the view model's auto-pay state.
        hasLaundryLink = Session.getPromotion(organizationId) != null;
        viewModel.setAutoPay(hasLaundryLink);

        // This currency is passed to the view model to format the amounts shown.
        final Currency2 currency = Session.getReceipt(organizationId);

        final Organization organization = Session.getMachine();
        if (organization == null) {
            // Relaunch the app from its launcher entry
            Context context = getActivity().getBaseContext();
            Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (i != null) {
                // FLAG_ACTIVITY_CLEAR_TOP brings back the launcher activity and clears any
                // activities above it in the task; no further setup happens on this view.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
            return v;
        }
        includedLaundry = organization.isIncludedLaundry();
        viewModel.setHasAccount(includedLaundry);
        viewModel.setRemovable(nfcRoom);
        viewModel.setStudentLinked(organization.isAtrium(), organization.getAtriumBalanceName());
        // The verified state is only set when aux funds exist and the type is non-null, because
        // its balance description is read.
        if (organization.isHasAuxFunds() && organization.getAuxFundsType() != null)
            viewModel.setStudentVerified(organization.isHasAuxFunds(), organization.getAuxFundsType().getBalanceDescription());

        // Defaults are only loaded when both ids are present; otherwise replenishmentSettings
        // stays null and the actions that need it do nothing or fail.
        if (accountId != null && geoBoundaryId != null)
            viewModel.loadPaymentMethods(accountId, geoBoundaryId).observe(this, resource -> {
                if (resource != null) {
                    switch (resource.status) {
                        case SUCCESS:
                            replenishmentSettings = (AccountReplenishmentDefaults) resource.data;
                            if (replenishmentSettings != null) {
                                int defaultValueAmount = replenishmentSettings.getReplenishmentDefaultValueAmount();
                                // A payment method counts as present when default amount plus
                                // default minimum is positive; for example 0 and 500 give true,
                                // while 0 and 0 give false.
                                boolean hasDefaultPaymentMethod = defaultValueAmount
                                        + replenishmentSettings.getReplenishmentDefaultMinimumValueAmount() > 0;
                                viewModel.setHasPaymentMethod(hasDefaultPaymentMethod);
                                if (hasDefaultPaymentMethod) {
                                    // A current amount of zero or less falls back to the default,
                                    // so current 0 with default 2000 shows 2000, while current
                                    // 1500 shows 1500.
                                    int currentValueAmount = replenishmentSettings.getReplenishmentValueAmount() > 0
                                            ? replenishmentSettings.getReplenishmentValueAmount()
                                            : replenishmentSettings.getReplenishmentDefaultValueAmount();
                                    viewModel.setAutoRechargeAmount(currency, currentValueAmount);
                                    viewModel.setVerified(replenishmentSettings.isAutoReplenishmentEnabled());
                                    viewModel.setAutoRechargeInstruction(currency, replenishmentSettings.getReplenishmentDefaultMinimumValueAmount());
                                }
                            }
                            break;
                        case ERROR:
                            Toast.makeText(getActivity(), resource.message == null ? "ERROR: getReplenishmentDefaults" : resource.message, Toast.LENGTH_LONG).show();
                            CommonUtils.reportError("getReplenishmentDefaults(" + accountId + "-" + geoBoundaryId + "):" + resource.message);
                            break;
                    }
                }
            });

        return v;
    }

    /**
     * Sends the stored amount and the view model's verified flag, and on success takes the
     * returned defaults as the new state. On ERROR the flag is set back from the last stored
     * settings, so the screen matches what the server last returned.
     */
    public void observeAutoRechargeUpdate() {
        viewModel.loadStudentCards(accountId, replenishmentSettings.getReplenishmentValueAmount(), viewModel.isVerified(), geoBoundaryId).observe(this, resource -> {
            if (resource != null) {
                switch (resource.status) {
                    case SUCCESS:
                        replenishmentSettings = (AccountReplenishmentDefaults) resource.data;
                        if (replenishmentSettings != null) {
                            viewModel.setVerified(replenishmentSettings.isAutoReplenishmentEnabled());
                        }
                        break;
                    case ERROR:
                        viewModel.setVerified(replenishmentSettings.isAutoReplenishmentEnabled());
                        FragmentActivity activity = getActivity();
                        if (activity != null)
                            MessageDialogFragment.newInstance(getString(R.string.error),
                                    CommonUtils.getErrorMessage(resource.message, getString(R.string.no_internet_connection)), getString(android.R.string.ok))
                                    .show(activity.getSupportFragmentManager(), "AUTO_RECHARGE");
                        CommonUtils.reportError("setReplenishmentDefaults(" + accountId + "):" + resource.message);
                        break;
                }
            }
        });
    }

    public void clearTokens() {

        // Overwrite the token cache file with an empty map
        HashMap<String, JSONObject> accountTokens = new HashMap<>();
        HashMap<String, String> updatedTokens = new HashMap();

        // accountTokens is empty, so this loop copies nothing and an empty map is written.
        for (Map.Entry<String, JSONObject> entry : accountTokens.entrySet()) {
            updatedTokens.put(entry.getKey(), entry.getValue().toString());
        }

        ObjectOutputStream oos;
        // Opening the app-private file 'map' with append false truncates it; the file stream is
        // closed by try-with-resources, and any exception, including from a null context, shows
        // the failure toast.
        try (FileOutputStream file = new FileOutputStream(new File(getContext().getFilesDir(), "map"), false)) {
            oos = new ObjectOutputStream(file);
            oos.writeObject(updatedTokens);
            oos.flush();
            oos.close();
            Toast.makeText(getActivity(), "Successfully Cleared Tokens", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Failed to nuke tokens.", Toast.LENGTH_LONG).show();
        }
    }

    public void contactService() {
        // The host activity must be a MainActivity, or the cast throws ClassCastException.
        MainActivity activity = (MainActivity) getActivity();
        activity.showSupportSheet(roomName, serviceEmail, servicePhoneNumber);
    }

    public void openAutoRecharge() {
        MainActivity activity = (MainActivity) getActivity();
        // Nothing opens until the defaults have loaded; the current amount uses the same fallback
        // as onCreateView, so a non-positive value becomes the default.
        if (activity != null && replenishmentSettings != null) {

            int amount = replenishmentSettings.getReplenishmentValueAmount() > 0
                    ? replenishmentSettings.getReplenishmentValueAmount()
                    : replenishmentSettings.getReplenishmentDefaultValueAmount();

            String organizationId = this.organizationId;
            int replenishmentDefaultMinimumValueAmount = replenishmentSettings.getReplenishmentDefaultMinimumValueAmount();
            String accountId = this.accountId;
            String geoBoundaryId = this.geoBoundaryId;

            Fragment fragment = new AutoRechargeFragment();

            Bundle args = new Bundle();
            args.putString("ORGANIZATION_ID", organizationId);
            args.putInt("REPLENISHMENT_MINIMUM_VALUE_AMOUNT", replenishmentDefaultMinimumValueAmount);
            args.putInt("REPLENISHMENT_CURRENT_VALUE_AMOUNT", amount);
            args.putString("ACCOUNT_ID", accountId);
            args.putString("GEO_BOUNDARY_ID", geoBoundaryId);
            fragment.setArguments(args);

            activity.showFragment(fragment, true, "AutoRechargeFragment", true);

        }
    }

    private void openPromoCode() {
        String roomId = this.roomId;

        // checkNotNullParameter throws a NullPointerException when roomId is null, so the promo
        // screen never opens without a room id.
        Intrinsics.checkNotNullParameter(roomId, "roomId");

        Fragment fragment = new PromoCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ROOM_ID", roomId);
        fragment.setArguments(bundle);

        // The promo screen gets this fragment as its target with request code 0, so it can send
        // results back here.
        fragment.setTargetFragment(this, 0);

        MainActivity activity = (MainActivity) getActivity();
        if (activity != null)
            activity.showFragment(fragment, true, "PromoCode", true);
    }

    public void openAccountTransactions() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            String userId = Session.getUserId(getContext());
            String organizationId = this.organizationId;
            String geoBoundaryId = this.geoBoundaryId;

            Fragment fragment = new AccountTransactionsFragment();
            Bundle args = new Bundle();
            args.putString("USER_ID", userId);
            args.putString("ORGANIZATION_ID", organizationId);
            args.putString("GEO_BOUNDARY_ID", geoBoundaryId);
            fragment.setArguments(args);

            activity.showFragment(fragment, true, "AccountTransactions", true);
        }
    }

    public void markPhoneVerified() {
        // Marks the phone as verified only on the session's customer object, then goes straight on
        // to the promo code screen.
        Session.getCustomer().setPhoneNumberVerified(true);

        openPromoCode();
    }

    public void verifyPhoneNumber() {
        Organization organization = Session.getMachine();

        Country country = organization.getCountry();
        // Verification is asked for only when the customer is unverified and the organization's
        // country code is US, compared ignoring case; a verified customer or one with code 'CA'
        // goes straight to promo codes.
        if (Session.getCustomer().isPhoneNumberVerified() || !country.getIsoCountryCode().equalsIgnoreCase("US")) {
            openPromoCode();
        } else {
            Fragment fragment = PhoneNumberFragment.newInstance(true, true);
            fragment.setTargetFragment(this, 0);

            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.showFragment(fragment, true, "PhoneNumber", true);
            }
        }
    }

    public void openAuxFunds() {
        // Both checks run independently, so with both flags set the linked-account request and an
        // aux funds screen are both started.
        if (viewModel.isStudentLinked()) {
            viewModel.loadAccountName(accountId).observe(this, this::onStudentAccountConnected);
        }

        if (viewModel.isStudentVerified()) {
            Organization organization = Session.getMachine();
            // The aux funds lookup key picks the screen: one key opens a web view on an
            // account-link URL, another opens a login screen, and any other key opens nothing.
            if ("ITC".equalsIgnoreCase(organization.getAuxFundsType().getLookupKey())) {
                // For account 'a1' and boundary 'g1' this is the API base URL followed by
                // accounts/a1/itc/link?geoBoundaryId=g1.
                String accountLinkUrl = com.telrotro.app.api.ApiClient.baseUrl(getContext()) + "accounts/" + accountId + "/itc/link?geoBoundaryId=" + geoBoundaryId;

                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    Fragment fragment = new WebViewFragment();
                    Bundle args = new Bundle();
                    args.putInt("TITLE", R.string.connect);
                    args.putString("URL", accountLinkUrl);
                    fragment.setArguments(args);
                    activity.showFragment(fragment, true, "getAuxFunds", true);
                }
            }
            if ("TOUCHNET".equalsIgnoreCase(organization.getAuxFundsType().getLookupKey())) {
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    String accountId = this.accountId;
                    Intrinsics.checkNotNullParameter(accountId, "accountId");

                    Fragment fragment = new AuxFundsLoginFragment();
                    Bundle args = new Bundle();
                    args.putInt("TITLE", R.string.connect);
                    args.putString("ACCOUNTID", accountId);
                    fragment.setArguments(args);
                    activity.showFragment(fragment, true, "getAuxFunds", true);
                }
            }
        }
    }

    /**
     * Handles the linked-account result: SUCCESS opens the returned link in a web view, ERROR is
     * only reported, and LOADING is ignored.
     */
    public void onStudentAccountConnected(Resource2 res) {
        if (res != null) {
            switch (res.status) {
                case SUCCESS:
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null) {
                        // Drop the first and last character of the returned link
                        String accountLinkUrl = ((String) res.data).substring(1, ((String) res.data).length() - 1);

                        Fragment fragment = new WebViewFragment();
                        Bundle args = new Bundle();
                        args.putInt("TITLE", R.string.connect);
                        args.putString("URL", accountLinkUrl);
                        fragment.setArguments(args);
                        activity.showFragment(fragment, true, "onConnectStudentAccount", true);
                    }
                    break;
                case ERROR:
                    CommonUtils.reportError("getAtrium(" + accountId + "):" + res.message);
                    break;
            }
        }
    }

    public void observeRemoveLocation() {
        // On SUCCESS the location is removed from the session: the last boundary id is cleared,
        // its list entry and cached boundary are dropped, and the location list is shown with
        // false as the second flag, where the other screens pass true.
        viewModel.loadAccountDetails(geoBoundaryId, Session.getUserId(getActivity())).observe(this, resource -> {
            if (resource != null) {
                switch (resource.status) {
                    case LOADING:
                        LoadingDialog.showWithMessage(getActivity(), R.string.please_wait);
                        break;
                    case SUCCESS:
                        LoadingDialog.dismissIfShowing();
                        Session.setLastGeoBoundaryId(getContext(), null);
                        Session.removeGeoBoundaryItem(geoBoundaryId);
                        Session.removeGeoBoundary(geoBoundaryId);
                        final MainActivity activity = (MainActivity) getActivity();
                        if (activity != null)
                            activity.showFragment(LocationListFragment.newInstance(""), false, "Locations", true);
                        break;
                    case ERROR:
                        LoadingDialog.dismissIfShowing();
                        // The dialog falls back to the generic error text when the server gives no
                        // message.
                        MessageDialogFragment.newInstance(getString(R.string.error),
                                CommonUtils.getErrorMessage(resource.message, getString(R.string.error)), getString(android.R.string.ok))
                                .show(getActivity().getSupportFragmentManager(), "REMOVE_LOCATION");
                        break;
                }
            }
        });

    }
}
