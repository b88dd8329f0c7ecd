/*
 * Lets the user choose an automatic recharge amount for an account and save it as the account's
 * replenishment default. Allowed amounts come from a per-organization cache in Session, or are
 * fetched and cached when that cache is null or empty. populateAmountSlider filters the amounts by
 * the minimum, formats them in the organization's currency and maps each slider position to a list
 * index. A payment-methods request runs alongside and records the first default card on the view
 * model. saveReplenishmentDefaults turns the selected display string back into an integer amount
 * in minor units and pops this screen once the save succeeds.
 */
package com.telrotro.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.telrotro.app.Session;
import com.telrotro.app.activities.MainActivity;
import com.telrotro.app.binding.AutoRechargeFragmentBinding;
import com.telrotro.app.callbacks.AutoRechargeNavigator;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.model.Account;
import com.telrotro.app.model.Currency2;
import com.telrotro.app.model.PaymentMethod;
import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.RechargeViewModel;
import com.telrotro.app.views.LoadingDialog;
import com.telrotro.app.views.MessageDialogFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import outline.HashUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AutoRechargeFragment extends Fragment implements AutoRechargeNavigator {
    private RechargeViewModel viewModel;
    private AutoRechargeFragmentBinding binding;
    private String accountId;
    private String organizationId;
    private String geoBoundaryId;
    private int minimumAmount;
    private int currentAmount;

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_auto_recharge, container, false);
        this.viewModel = ViewModelProviders.of(this).get(RechargeViewModel.class);
        this.viewModel.setListener(this);
        this.binding = AutoRechargeFragmentBinding.bind(root);
        this.binding.setModel(this.viewModel);
        getActivity().setTitle(0);
        this.organizationId = getArguments().getString("ORGANIZATION_ID");
        // getInt yields 0 for a missing key, so a missing minimum keeps every amount that is not
        // negative.
        this.minimumAmount = getArguments().getInt("REPLENISHMENT_MINIMUM_VALUE_AMOUNT");
        this.currentAmount = getArguments().getInt("REPLENISHMENT_CURRENT_VALUE_AMOUNT");
        this.accountId = getArguments().getString("ACCOUNT_ID");
        this.geoBoundaryId = getArguments().getString("GEO_BOUNDARY_ID");
        this.viewModel.setup(Session.getReceipt(this.organizationId), this.minimumAmount);
        int[] amounts = Session.getTimeSlots(this.organizationId);
        // Cached amounts skip the network request. An empty array counts as uncached, so it is
        // requested again.
        if (amounts == null || amounts.length <= 0) {
            this.viewModel.getAccountCreditValues(this.organizationId).observe(this, response -> {
                if (response != null) {
                    int ordinal = response.status.ordinal();
                    if (ordinal == 0) {
                        // Expects {"data":[{"attributes":{"amount":N}},...]}; a missing key or a
                        // non-integer amount throws inside the observer.
                        JsonArray data = ((JsonObject) response.data).getAsJsonArray("data");
                        int size = data.size();
                        // An empty list is neither cached nor shown, so the slider stays unset and
                        // the next visit asks the server again.
                        if (size > 0) {
                            int[] values = new int[size];
                            for (int i = 0; i < size; i++) {
                                values[i] = data.get(i).getAsJsonObject().getAsJsonObject("attributes").get("amount").getAsInt();
                            }
                            // The values are cached before the slider is filled, so later visits
                            // take the cached branch.
                            Session.putTimeSlots(this.organizationId, values);
                            populateAmountSlider(values);
                        }
                    } else if (ordinal == 1) {
                        // On error the failure is only logged, and the slider stays empty.
                        HashUtil.logError(HashUtil.builder("getAccountCreditValues(").append(this.organizationId).append("):"), response.message);
                    }
                }
            });
        } else {
            populateAmountSlider(amounts);
        }
        this.viewModel.getPaymentMethods(this.accountId).observe(this, response -> {
            // Only the first default method is applied. If no method is marked default, the view
            // model is left unchanged.
            if (response != null && response.status.ordinal() == 0) {
                List<PaymentMethod> list = (List) response.data;
                if (list != null && list.size() > 0) {
                    Iterator<PaymentMethod> it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        PaymentMethod paymentMethod = it.next();
                        if (paymentMethod.isDefault()) {
                            this.viewModel.setHasDefaultPaymentMethod(true);
                            this.viewModel.setPaymentMethod(paymentMethod.getCardType(), paymentMethod.getLastFour());
                            break;
                        }
                    }
                }
            }
        });
        return root;
    }

    private void populateAmountSlider(int[] amounts) {
        // Without the organization's currency nothing is shown, because the amounts cannot be
        // formatted.
        Currency2 receipt = Session.getReceipt(this.organizationId);
        if (receipt != null) {
            int min = 0;
            List<String> valueAmounts = new ArrayList<>();
            // Example: amounts {500, 1000, 2000, 5000}, minimum 1000, current 2000. When the loop
            // reaches 2000 the list already holds one entry, so min = 1, and "2000" is then added
            // at index 1. A current amount below the minimum points at the next kept amount, and
            // one that never appears leaves min at 0.
            for (int i = 0; i < amounts.length; i++) {
                if (amounts[i] == this.currentAmount) {
                    // position in the filtered list, not in the source array
                    min = valueAmounts.size();
                }
                if (amounts[i] >= this.minimumAmount) {
                    valueAmounts.add(CommonUtils.formatCurrencyWithSymbol(receipt, amounts[i]));
                }
            }
            this.viewModel.setAmounts(valueAmounts);
            // Slider positions run from 0 to size-1 and map directly to list indexes. If no amount
            // is kept, the max becomes -1.
            this.binding.amountSlider.setMax(valueAmounts.size() - 1);
            this.binding.amountSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The progress value is stored as the selected list index.
                    AutoRechargeFragment.this.viewModel.setSelectedIndex(progress);
                }

                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            this.binding.amountSlider.setProgress(min);
            // setProgress fires no callback when the progress already equals min (for example 0 on
            // a fresh slider), so the selection is also set directly.
            this.viewModel.setSelectedIndex(min);
        }
    }

    public void saveReplenishmentDefaults() {
        Currency2 receipt = Session.getReceipt(this.organizationId);
        // receipt must be non-null here, and its ISO 4217 code must be one that java.util.Currency
        // knows, or getInstance throws.
        java.util.Currency currency = java.util.Currency.getInstance(receipt.getIso4217Code());
        int decimalPlaces = receipt.getDecimalPlaces();
        // Builds a currency format for the default locale using the receipt's decimal places and
        // symbol, so that it can parse the amount string shown on the slider.
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(currency);
        format.setMaximumFractionDigits(decimalPlaces);
        DecimalFormat decimalFormat = (DecimalFormat) format;
        DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
        decimalFormatSymbols.setCurrencySymbol(receipt.getSymbol());
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        try {
            // Example with 2 decimal places: a selection that parses to 20 becomes 2000 after
            // movePointRight(2); intValue drops any digits left after the point.
            BigDecimal value = new BigDecimal(format.parse(this.viewModel.getSelectedAmount()).doubleValue());
            int amount = value.movePointRight(decimalPlaces).intValue();
            // Ordinal 0 closes the please-wait dialog and leaves the screen. Ordinal 1 shows an
            // error, falling back to the no-connection text, and logs it. Ordinal 2 shows the
            // please-wait dialog.
            this.viewModel.setReplenishmentDefaults(this.accountId, amount, true, this.geoBoundaryId).observe(this, response -> {
                if (response != null) {
                    int ordinal = response.status.ordinal();
                    if (ordinal == 0) {
                        LoadingDialog.dismissIfShowing();
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else if (ordinal == 1) {
                        LoadingDialog.dismissIfShowing();
                        MessageDialogFragment.newInstance(getString(R.string.error), CommonUtils.getErrorMessage(response.message, getString(R.string.no_internet_connection)), getString(android.R.string.ok)).show(getActivity().getSupportFragmentManager(), "AUTO_RECHARGE");
                        HashUtil.logError(new StringBuilder().append("setReplenishmentDefaults(").append(this.accountId).append("):"), response.message);
                    } else if (ordinal == 2) {
                        LoadingDialog.showWithMessage(getContext(), R.string.please_wait);
                    }
                }
            });
        } catch (ParseException e) {
            // When the selected string cannot be parsed, the error is only reported: no request is
            // sent and the user sees no message.
            CommonUtils.reportError(HashUtil.builder("setReplenishmentDefaults:").append(this.accountId).toString());
        }
    }

    public void openPaymentMethods() {
        // The organization passed on comes from the matching account on the session's customer. If
        // no account matches, nothing opens.
        List<Account> accounts = Session.getCustomer().getAccounts();
        for (Account account : accounts) {
            if (account.getId().equals(this.accountId)) {
                ((MainActivity) getActivity()).showFragment(PaymentMethodsFragment.newInstance(this.accountId, account.getOrganization().getId(), true), true, "PaymentMethods", true);
                return;
            }
        }
    }
}
