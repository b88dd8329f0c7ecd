/*
 * Lets the user pick a credit amount on a seek bar and buy it for one account, by charging the
 * selected card directly (with an optional CVV prompt), by a redirect payment session when the
 * organization's gateway is PLACE_TO_PAY, by Google Pay through Stripe, or by first adding a card.
 * onCreateView reads the organization, account and sub-account from the arguments, loads the
 * currency, default card and gateway from Session, sets the view model flags and registers itself
 * as the view model's navigator. It then takes the credit amounts from the Session cache or
 * fetches them, and setupAmounts builds the per-position labels, reward bonuses and seek bar
 * listener. Purchases are LiveData requests whose LOADING, SUCCESS and ERROR states drive a shared
 * loading dialog, result dialogs and popping this screen. The view model must exist before
 * setupAmounts or setPaymentCard run.
 */
package com.telrotro.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.telrotro.app.Session;
import com.telrotro.app.activities.MainActivity;
import com.telrotro.app.binding.AddCreditBinding;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.model.Account;
import com.telrotro.app.model.PaymentGateway;
import com.telrotro.app.model.PaymentMethod;
import com.telrotro.app.model.RewardsProgram;
import com.telrotro.app.model.SubAccount;
import com.telrotro.app.model.Transaction;
import com.telrotro.app.model.Currency2;
import com.telrotro.app.model.DepositReward;
import com.telrotro.app.viewmodels.PaymentMethodViewModel;
import com.telrotro.app.primus.R;
import com.telrotro.app.views.LoadingDialog;
import com.telrotro.app.views.MessageDialogFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.stripe.android.GooglePayConfig;
import com.stripe.android.PaymentConfiguration;

import util.HashUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCreditFragment extends Fragment implements PaymentMethodViewModel.Navigator {

    /**
     * Comes from the SUB_ACCOUNT argument; after a direct charge succeeds its balance and
     * promotional credit are overwritten and it is stored back into Session.
     */
    private SubAccount subAccount;
    private String accountId;
    /**
     * Starts as the Session default card and may be null; setPaymentCard replaces it, and the
     * direct charge and CVV prompt read its id and last four digits.
     */
    private PaymentMethod paymentCard;
    /**
     * Assigned only when the organization's gateway lookup key is STRIPE.
     */
    private PaymentsClient paymentsClient;
    private Vibrator vibrator;
    /**
     * Parallel lists indexed by seek bar position, each as long as the credit values given to
     * setupAmounts: hint label, parsed amount, reward bonus and whether a bonus applies.
     */
    private ArrayList<String> amountLabels;
    private ArrayList<Integer> amounts, rewardBonuses;
    private List<Boolean> rewardFlags;
    private Currency2 currency;
    /**
     * Key for the Session lookups of currency, gateway, machine settings and cached credit
     * amounts.
     */
    private String organizationId;

    private AddCreditBinding binding;
    private PaymentMethodViewModel viewModel;

    /**
     * Does nothing unless the label parses to a positive amount and the account id, card and
     * sub-account are all set.
     */
    private void purchaseCreditViaRedirect(CharSequence credit) {
        int amount = CommonUtils.parseAmount(this.currency, String.valueOf(credit));
        if (amount > 0 && accountId != null && this.paymentCard != null && this.subAccount != null) {
            viewModel.addCreditViaRedirect(
                            accountId,
                            paymentCard.getId(),
                            amount,
                            subAccount.getGeoBoundary().getId(),
                            Session.getUserId(getContext()),
                            subAccount.getUserAccount().getId())
                    .observe(this, state -> {
                        if (state != null) {
                            switch (state.status) {
                                case LOADING:
                                    LoadingDialog.showWithMessage(getActivity(), R.string.please_wait);
                                    break;
                                case SUCCESS:
                                    // A SUCCESS body carries a session URL and a status: APPROVED
                                    // shows the credit-added message at once, PENDING hands the
                                    // URL to MainActivity to open the payment session, and any
                                    // other status only closes the screen.
                                    String url = ((JsonObject) state.data).get("session").getAsString();
                                    if (!TextUtils.isEmpty(url)) {

                                        String status = ((JsonObject) state.data).get("status").getAsString();
                                        if (status.equals("APPROVED")) {
                                            CommonUtils.showCreditAdded(getActivity(), currency, amount, null);
                                        } else if (status.equals("PENDING")) {
                                            ((MainActivity) getActivity()).openPaymentSession(accountId, url);
                                        }

                                    }
                                    // Runs on every SUCCESS, including an empty URL, so the loader
                                    // always closes and this screen is popped.
                                    LoadingDialog.dismissIfShowing();
                                    getActivity().getSupportFragmentManager().popBackStack();
                                    break;
                                case ERROR:
                                    LoadingDialog.dismissIfShowing();
                                    String title = getString(R.string.error);
                                    String description = CommonUtils.getErrorMessage(state.message, getString(R.string.payment_error_get_billing));

                                    // The description may be a server code rather than text; the
                                    // two known codes are swapped for localized messages.
                                    if (description.equals("FAILED_TRANSACTION")) {
                                        description = getString(R.string.failed_transaction);
                                    } else if (description.equals("PENDING_TRANSACTION")) {
                                        // For a pending payment the back stack is popped through
                                        // the AddCredit entry inclusive, so the dialog below
                                        // appears over the screen that opened the flow, with a
                                        // credit title instead of the error title.
                                        getActivity().getSupportFragmentManager().popBackStack("AddCredit", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                        title = getString(R.string.add_credit_account);
                                        description = getString(R.string.pending_payment);
                                    }
                                    MessageDialogFragment.newInstance(
                                            title,
                                            description,
                                            getString(android.R.string.ok))
                                            .show(getActivity().getSupportFragmentManager(), "ADD_CREDIT");
                                    // Builds an "addCredit(<account>-<card>):" prefix and passes
                                    // it with the server message to HashUtil.appendToString.
                                    StringBuilder errorMessage = new StringBuilder();
                                    String baseMessage = "addCredit(";
                                    HashUtil.appendToString(errorMessage.append(baseMessage).append(this.accountId).append("-").append(paymentCard.getId()).append("):"), state.message);
                                    break;
                            }
                        }
                    });
        }
    }


    /**
     * Card parameters for Google Pay: two auth methods and four card networks. Used both inside
     * the card payment method of the payment request and, in onCreateView, as the JSON of the
     * ready-to-pay request.
     */
    private JSONObject buildCardParameters() throws JSONException {

        final JSONArray allowedAuthMethods = new JSONArray();
        allowedAuthMethods.put("PAN_ONLY"); // Cards stored in the Google Account on file
        allowedAuthMethods.put("CRYPTOGRAM_3DS"); // Cards tokenized on Android device

        final JSONArray allowedCardNetworks = new JSONArray();
        allowedCardNetworks.put("AMEX");
        allowedCardNetworks.put("DISCOVER");
        allowedCardNetworks.put("MASTERCARD");
        allowedCardNetworks.put("VISA");

        JSONObject params = new JSONObject();
        params.put("allowedAuthMethods", allowedAuthMethods);
        params.put("allowedCardNetworks", allowedCardNetworks);

        return params;
    }

    private PaymentDataRequest buildPaymentDataRequest() throws JSONException {
        // Stripe's GooglePayConfig builds the gateway tokenization block from the publishable key,
        // so PaymentConfiguration.init in onCreateView has to have run first.
        JSONObject gatewayParams = new GooglePayConfig(getContext()).getTokenizationSpecification();

        JSONObject cardPaymentMethod = new JSONObject()
                .put("type", "CARD")
                .put("parameters", buildCardParameters())
                .put("tokenizationSpecification", gatewayParams);

        // Google Pay API 2.0 request with a single card method; the total comes from the view
        // model, is marked FINAL and uses the organization's ISO 4217 currency code.
        return PaymentDataRequest.fromJson(new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
                .put("allowedPaymentMethods", new JSONArray().put(cardPaymentMethod))
                .put("transactionInfo", new JSONObject()
                        .put("totalPrice", viewModel.getTotalPrice())
                        .put("totalPriceStatus", "FINAL")
                        .put("currencyCode", this.currency.getIso4217Code()))
                .put("merchantInfo", new JSONObject()
                        .put("merchantName", "TODO Example Merchant"))
                .put("emailRequired", true).toString());
    }

    /**
     * Builds every per-position list from the credit values and wires the seek bar so that
     * position i selects creditValues[i].
     */
    private void setupAmounts(int[] creditValues) {

        ArrayList<CharSequence> list = new ArrayList<>();
        for (int i : creditValues) {
            if (currency.getIso4217Code().equals("USD")) {
                list.add(CommonUtils.formatAmountLabel(this.currency, i));
            } else {
                list.add(CommonUtils.formatAmountLabel(this.currency, i));
            }
        }
        // Labels are formatted and then parsed back below, so amounts hold whatever parseAmount
        // yields, in the same units the purchase calls later send.
        CharSequence[] items = list.toArray(new CharSequence[0]);


        int length = items.length;
        amountLabels = new ArrayList<>(length);
        amounts = new ArrayList<>(length);
        rewardBonuses = new ArrayList<>(length);
        for (CharSequence c : items) {
            int amount = CommonUtils.parseAmount(currency, String.valueOf(c));
            amounts.add(amount);
            rewardBonuses.add(0);
        }
        // Arguments must be present here; the rewards program inside them is optional.
        Bundle rewardBundle = getArguments();
        RewardsProgram rewardsProgram = (RewardsProgram) rewardBundle.getSerializable("REWARDS_PROGRAM");
        if (rewardsProgram != null) {
            List<DepositReward> depositRewards = rewardsProgram.getDepositRewards();
            if (depositRewards != null) {
                // A reward counts when it has no start date or its start date has passed; no end
                // date is checked.
                Date now = new Date();
                for (DepositReward dr : depositRewards) {
                    Date dt = dr.getRunFromDate();
                    if (dt == null || now.after(dt)) {
                        int bonus;
                        for (int j = 0; j < length; j++) {
                            bonus = rewardBonuses.get(j);
                            // Qualifying rewards stack onto the running bonus. Example: amount
                            // 2000, threshold 1000, multiplier 0.1 and flat 100 give (int)(0.1 ×
                            // 2000 + 0) = 200, then 200 + 100 = 300. The cast truncates any
                            // fraction.
                            if (amounts.get(j) >= dr.getDepositThreshold()) {
                                if (dr.getDepositMultiplier() > 0) {
                                    bonus = (int) (dr.getDepositMultiplier() * amounts.get(j) + bonus);
                                }
                                if (dr.getDepositFlatAmount() > 0) {
                                    bonus += dr.getDepositFlatAmount();
                                }
                                rewardBonuses.set(j, bonus);
                            }
                        }
                    }
                }
            }
        }

        // A positive bonus produces the extra-reward label and a true flag; a zero bonus produces
        // the slide hint and a false flag. The flags set the seek bar tick types.
        rewardFlags = new ArrayList<>();
        for (int j = 0; j < length; j++) {
            int bonus = rewardBonuses.get(j);
            if (bonus > 0) {
                amountLabels.add(j, getString(R.string.receive_extra_reward_dollars, CommonUtils.formatAmount(this.currency, bonus)));
                rewardFlags.add(j, true);
            } else {
                amountLabels.add(j, getString(R.string.slide_for_more_options));
                rewardFlags.add(j, false);
            }
        }

        // Max is length minus one, so progress always runs 0 to n−1 and indexes the lists
        // directly.
        viewModel.setCreditValues(creditValues, currency);
        binding.seekBar.setTickTypes(rewardFlags);
        binding.seekBar.setMax(creditValues.length - 1);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each move updates the selected limit, shows that position's label, colors the
                // label cornflower when it is not the slide hint, and gives a short vibration.
                viewModel.updateLimit(progress);
                String label = amountLabels.get(progress);
                viewModel.setAccountNumber(label);
                int color = ContextCompat.getColor(getContext(),
                        label.equals(getString(R.string.slide_for_more_options)) ? R.color.textColorProfile : R.color.cornflower);
                binding.minLabel.setTextColor(color);
                vibrate(AddCreditFragment.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // setProgress(0) on a bar already at 0 does not call onProgressChanged, so the first
        // position's state is applied by hand below.
        binding.seekBar.setProgress(0);
        viewModel.updateLimit(0);
        String label = amountLabels.get(0);
        viewModel.setAccountNumber(label);
        int color = ContextCompat.getColor(getContext(),
                label.equals(getString(R.string.slide_for_more_options)) ? R.color.textColorProfile : R.color.cornflower);
        binding.minLabel.setTextColor(color);
    }

    /**
     * A 50 ms pulse, using VibrationEffect on API 26 and later and the older long overload below
     * that; it does nothing when no vibrator service was obtained.
     */
    static void vibrate(AddCreditFragment controller) {

        if (controller.vibrator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                controller.vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                controller.vibrator.vibrate(50);
            }
        }
    }

    /**
     * Direct card charge; cvv is null when the machine does not require verification. Nothing is
     * sent when the amount does not parse to a positive value.
     */
    private void addCredit2(CharSequence credit, String cvv) {
        int amount = CommonUtils.parseAmount(currency, String.valueOf(credit));
        if (amount > 0) {
            viewModel.addCredit(
                            accountId,
                            paymentCard.getId(),
                            "",
                            amount,
                            subAccount.getGeoBoundary().getId(),
                            Session.getUserId(getContext()),
                            subAccount.getUserAccount().getId(),
                            cvv
                    )
                    .observe(this, state -> {
                        if (state != null) {
                            switch (state.status) {
                                case LOADING:
                                    LoadingDialog.showWithMessage(getActivity(), R.string.please_wait);
                                    break;
                                case SUCCESS:
                                    LoadingDialog.dismissIfShowing();
                                    Transaction transaction = (Transaction) state.data;
                                    // The bonus shown is the new promotional credit minus the
                                    // sub-account's old value (for example 8 − 5 = 3), so it must
                                    // be computed before the setter below overwrites the old
                                    // value.
                                    CommonUtils.showCreditAdded(getActivity(), currency, transaction.getAmount(), transaction.getPromotionalCredit() - subAccount.getPromotionalCredit());

                                    subAccount.setBalance((double) transaction.getBalance());
                                    subAccount.setPromotionalCredit((double) transaction.getPromotionalCredit());
                                    // Storing the updated sub-account in Session lets other
                                    // screens see the new balance.
                                    Session.setOrganization(subAccount);

                                    getActivity().getSupportFragmentManager().popBackStack();
                                    break;
                                case ERROR:
                                    LoadingDialog.dismissIfShowing();
                                    String description = CommonUtils.getErrorMessage(state.message, getString(R.string.payment_error_get_billing));

                                    MessageDialogFragment.newInstance(
                                            getString(R.string.error),
                                            description,
                                            getString(android.R.string.ok))
                                            .show(getActivity().getSupportFragmentManager(), "ADD_CREDIT");
                                    StringBuilder errorMessage = new StringBuilder();
                                    String baseMessage = "addCredit(";
                                    HashUtil.appendToString(errorMessage.append(baseMessage).append(accountId).append("-").append(paymentCard.getId()).append("):"), state.message);
                                    break;
                            }
                        }
                    });
        }
    }


    /**
     * The loadPaymentData task goes to MainActivity.payWithGoogle together with the parsed amount.
     * Any exception, including JSON errors or a client that was never created, closes the loader
     * and shows its message or a fallback text.
     */
    public void payWithGooglePay() {
        try {
            int amount = CommonUtils.parseAmount(this.currency, viewModel.getSelectedAmount());
            ((MainActivity) getActivity()).payWithGoogle(accountId, this.subAccount, amount, this.currency, paymentsClient.loadPaymentData(buildPaymentDataRequest()));
        } catch (Exception e) {
            LoadingDialog.dismissIfShowing();
            String msg = "ERROR Paying With Google ";
            if (e.getLocalizedMessage() != null) {
                msg = e.getLocalizedMessage();
            }
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Opens the add-card screen with the selected amount, the sub-account's geo boundary and the
     * currency, and adds it to the back stack under AddCardFirstPay.
     */
    public void openAddCardFirstPay() {
        int amount = CommonUtils.parseAmount(this.currency, viewModel.getSelectedAmount());
        Fragment fragment = AddCardFragment.newInstance(
                accountId,
                true,
                amount,
                this.subAccount.getGeoBoundary().getId(),
                this.currency);

        ((MainActivity) getActivity()).showFragment(
                fragment,
                true,
                "AddCardFirstPay",
                true);
    }

    /**
     * The organization id comes from the customer's account whose id matches; nothing opens if no
     * account matches. This fragment is set as the target of the payment methods screen.
     */
    public void openPaymentMethods() {
        List<Account> accounts = Session.getCustomer().getAccounts();
        for (Account account : accounts) {
            if (account.getId().equals(accountId)) {
                Fragment fragment = PaymentMethodsFragment.newInstance(accountId, account.getOrganization().getId(), false);
                fragment.setTargetFragment(AddCreditFragment.this, 0);
                ((MainActivity) getActivity()).showFragment(fragment, true, "PaymentMethods", true);
                break;
            }
        }
    }

    /**
     * Picks one of three paths: a confirmation dialog that starts a redirect purchase for
     * PLACE_TO_PAY, a CVV prompt when the machine requires it, or an immediate charge. An empty
     * account id stops everything first.
     */
    public void confirmAddCredit() {

        PaymentGateway gateway = Session.getPromotion(organizationId);

        if (TextUtils.isEmpty(accountId))
            return;

        if (gateway != null && "PLACE_TO_PAY".equals(gateway.getLookupKey())) {

            String title = getString(R.string.purchase_with);
            String message = getString(R.string.purchase_confirmation, viewModel.getSelectedAmount());
            String okText = getString(android.R.string.ok);
            MessageDialogFragment messageFragment = new MessageDialogFragment();

            Bundle arguments = new Bundle();
            arguments.putString("title", title);
            arguments.putInt("titleResId", R.drawable.placetopay);
            arguments.putString("description", message);
            arguments.putString("dismiss", okText);
            arguments.putBoolean("cancelable", true);
            messageFragment.setArguments(arguments);
            // The redirect purchase starts from the dialog's dismiss listener, using the amount
            // selected at that moment.
            messageFragment.setDismissListener(() -> purchaseCreditViaRedirect(viewModel.getSelectedAmount()));
            messageFragment.show(getActivity().getSupportFragmentManager(), "AddCreditDialog");

        } else if (Session.getMachineById(organizationId).isHasCvvVerification()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.add_cvv_title, paymentCard.getLastFour()));
            builder.setMessage(getString(R.string.add_cvv_subtitle));

            final EditText input = new EditText(getContext());

            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            builder.setView(input);

            // Set up the buttons
            builder.setPositiveButton(getString(R.string.zxing_button_ok), null);
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog dialog = builder.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String cvv = input.getText().toString();
                    if (cvv.isEmpty()) return;
                    addCredit2(viewModel.getSelectedAmount(), cvv);
                    dialog.dismiss();
                }
            });
        } else {
            addCredit2(viewModel.getSelectedAmount(), null);
        }
    }

    /**
     * Needs the view model, so it only works after onCreateView; it refreshes the displayed card
     * type and last four digits.
     */
    public void setPaymentCard(PaymentMethod pc) {
        this.paymentCard = pc;
        viewModel.setCardInfo(pc.getCardType(), paymentCard.getLastFour());
    }


    @Override
    @SuppressWarnings("ConstantConditions")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_credit, container, false);

        // The view model is scoped to this fragment and shared with the layout through the
        // binding.
        viewModel = ViewModelProviders.of(this).get(PaymentMethodViewModel.class);
        viewModel.setNavigator(this);
        binding = AddCreditBinding.bind(view);
        binding.setViewModel(viewModel);

        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(0);
            vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        }
        Bundle arguments = getArguments();
        organizationId = arguments.getString("ORGANIZATION_ID");
        accountId = arguments.getString("ACCOUNT_ID");
        // The screen cannot price anything without a currency, so it relaunches the app's launch
        // activity with CLEAR_TOP and returns no view.
        this.currency = Session.getReceipt(organizationId);
        if (this.currency == null) {
            // Without a currency the screen cannot work, so restart the app
            Context context = getActivity().getBaseContext();
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(getActivity().getBaseContext().getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return null;
            }
        }
        paymentCard = Session.getDefaultCard();


        // The sub-account argument is required; its balance is read on the next line.
        subAccount = (SubAccount) arguments.getSerializable("SUB_ACCOUNT");

        viewModel.setCurrencyBalance(currency, subAccount.getBalance());

        PaymentGateway gateway = Session.getPromotion(organizationId);

        // Purchasing is enabled from the start; card info is shown only when a default card
        // exists.
        viewModel.setPurchaseEnabled(true);
        viewModel.setButtonText(getString(R.string.purchase));
        if (paymentCard != null) {
            viewModel.setHasPaymentCard(true);
            viewModel.setCardInfo(paymentCard.getCardType(), paymentCard.getLastFour());
        } else {
            viewModel.setHasPaymentCard(false);
            viewModel.setCardInfo(null, null);
        }

        if (gateway != null && "PLACE_TO_PAY".equals(gateway.getLookupKey())) {
            viewModel.setPlaceToPay(true);
        } else {
            viewModel.setPlaceToPay(false);
        }

        // For STRIPE, a Wallet client is created, Stripe is initialized with the gateway's public
        // key, and Google Pay availability is set once the asynchronous isReadyToPay check
        // finishes. If any step throws, the exception is dropped and availability stays unset.
        if (gateway != null && "STRIPE".equals(gateway.getLookupKey())) {
            try {
                Wallet.WalletOptions.Builder builder = new Wallet.WalletOptions.Builder();
                builder.setEnvironment(1);
                Wallet.WalletOptions options = builder.build();

                paymentsClient = Wallet.getPaymentsClient(getContext(), options);
                JSONObject json = buildCardParameters();
                IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(json.toString());
                PaymentConfiguration.init(getContext(), gateway.getPublicKey());
                paymentsClient.isReadyToPay(request)
                        .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                            @Override
                            public void onComplete(Task<Boolean> task) {
                                if (task.isSuccessful() && Boolean.TRUE.equals(task.getResult())) {
                                    viewModel.setGooglePayAvailable(true);
                                } else {
                                    viewModel.setGooglePayAvailable(false);
                                }
                            }
                        });
            } catch (Exception e) {
            }
        }

        // Amounts cached in Session are used directly; otherwise they are fetched, read from
        // data[i].attributes.amount, cached for the next visit and passed to setupAmounts. An
        // empty list closes the screen.
        int[] creditValues = Session.getTimeSlots(organizationId);
        if (creditValues != null && creditValues.length > 0) {
            setupAmounts(creditValues);
        } else {
            // This observer is tied to the view lifecycle, while the purchase observers are tied
            // to the fragment itself.
            viewModel.getAccountCreditValues(organizationId).observe(getViewLifecycleOwner(), state -> {
                if (state != null) {
                    switch (state.status) {
                        case SUCCESS:
                            LoadingDialog.dismissIfShowing();
                            JsonArray data = ((JsonObject) state.data).getAsJsonArray("data");
                            int size = data.size();
                            if (size > 0) {
                                int[] values = new int[size];
                                for (int i = 0; i < size; i++) {
                                    JsonObject jsonObject = data.get(i).getAsJsonObject();
                                    values[i] = jsonObject.getAsJsonObject("attributes").get("amount").getAsInt();
                                }
                                Session.putTimeSlots(organizationId, values);
                                setupAmounts(values);
                            } else {
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                            break;
                        case LOADING:
                            LoadingDialog.showWithMessage(getContext(), R.string.please_wait);
                            break;
                        case ERROR:
                            LoadingDialog.dismissIfShowing();
                            // Falls back to a fixed text when the error has no message, so the
                            // toast always has content.
                            String message = state.message != null ? state.message : "ERROR: getAccountCreditValues";
                            String users = "getAccountCreditValues(";
                            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                            HashUtil.appendToString(new StringBuilder().append(users).append(organizationId).append("):"), state.message);
                            break;

                    }
                }
            });

        }
        return view;
    }

}
