/*
 * Backs an auto-recharge screen: it loads an organization's credit values and the user's payment
 * methods, formats the reload instruction and card label, tracks the amount chosen from a string
 * list, and saves replenishment defaults through PaymentRepository. Button handlers forward to the
 * AutoRechargeFragment given to setListener. setAmounts must run before setSelectedIndex, which
 * looks up the chosen text by index.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.telrotro.app.api.Resource2;
import com.telrotro.app.callbacks.AutoRechargeNavigator;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.fragments.AutoRechargeFragment;
import com.telrotro.app.model.AccountReplenishmentDefaults;
import com.telrotro.app.model.Currency2;
import com.telrotro.app.model.PaymentMethod;
import com.telrotro.app.params.DefaultReplenishmentParams;
import com.telrotro.app.primus.R;
import com.telrotro.app.repository.OrganizationRepository;
import com.telrotro.app.repository.PaymentRepository;
import com.google.gson.JsonObject;

import java.util.List;

public class RechargeViewModel extends ObservableViewModel {

    private OrganizationRepository organizationRepository;
    private PaymentRepository paymentRepository;
    /**
     * Holds the last loadOrganization result, replaced on each getAccountCreditValues call.
     */
    private LiveData<Resource2<JsonObject>> organizationResult;
    private AutoRechargeNavigator view;
    private List<String> options;
    private String selectedOption;
    private String instructionText;
    private String cardLabel;
    private boolean autoReload;

    public RechargeViewModel(@NonNull Application application) {
        super(application);
        this.organizationRepository = new OrganizationRepository();
        this.paymentRepository = new PaymentRepository();
    }

    public LiveData<Resource2<JsonObject>> getAccountCreditValues(String organizationKey) {
        organizationResult = organizationRepository.loadOrganization(getApplication(), organizationKey);
        return organizationResult;
    }

    public LiveData<Resource2<List<PaymentMethod>>> getPaymentMethods(String paymentsconsumerKey) {
        return paymentRepository.fetchPaymentMethods(getApplication(), paymentsconsumerKey);
    }

    public String getSelectedAmount() {
        return selectedOption;
    }

    public String getSummary() {
        return instructionText;
    }

    public String getActionText() {
        return cardLabel;
    }

    public boolean isActionVisible() {
        return autoReload;
    }

    /**
     * The three click handlers map to fragment actions: decrease closes the screen by popping the
     * back stack, remove saves the replenishment defaults, increase opens payment methods. Each
     * casts the listener to AutoRechargeFragment.
     */
    public void onDecreaseClicked() {
        if (view != null) {
            AutoRechargeFragment fragment = (AutoRechargeFragment)view;
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    public void onRemoveClicked() {
        if (view != null) {
            AutoRechargeFragment fragment = (AutoRechargeFragment)view;
            fragment.saveReplenishmentDefaults();
        }
    }

    public void onIncreaseClicked() {
        if (view != null) {
            AutoRechargeFragment fragment = (AutoRechargeFragment)view;
            fragment.openPaymentMethods();
        }
    }

    public void setSelectedIndex(int index) {
        // index must lie within the list given to setAmounts, or List.get throws; a list that was
        // never set gives a NullPointerException. For options ["$10", "$20"], index 1 selects
        // "$20".
        selectedOption = options.get(index);
        notifyChange(33);
    }

    public void setAmounts(List<String> options) {
        // Stores the list without signalling a change; nothing is shown until setSelectedIndex
        // runs.
        this.options = options;
    }

    public void setup(Currency2 currency, int reloadAmount) {
        // reloadAmount is formatted with the currency and inserted into the
        // auto_recharge_instruction string resource.
        instructionText = getApplication().getString(R.string.auto_recharge_instruction, CommonUtils.formatAmount(currency, reloadAmount));
        this.notifyChange(61);
    }

    public void setPaymentMethod(String brand, String lastFour) {
        // brand and lastFour are used as given, with no empty check, unlike
        // PaymentMethodViewModel.setCardInfo.
        cardLabel = getApplication().getString(R.string.card_type_last_four, brand, lastFour);
        this.notifyChange(65);
    }

    public void setListener(AutoRechargeNavigator view) {
        this.view = view;
    }

    public LiveData<Resource2<AccountReplenishmentDefaults>> setReplenishmentDefaults(String paymentsconsumerKey, int amount, boolean zkmethod, String accountNumber) {
        // amount, zkmethod and accountNumber are packed into DefaultReplenishmentParams and sent
        // through fetchAccountBalance; the returned LiveData carries the resulting defaults.
        return paymentRepository.fetchAccountBalance(getApplication(), paymentsconsumerKey, new DefaultReplenishmentParams(amount, zkmethod, accountNumber));
    }

    public void setHasDefaultPaymentMethod(boolean autoReload) {
        // Read back through isActionVisible.
        this.autoReload = autoReload;
        this.notifyChange(128);
    }
}
