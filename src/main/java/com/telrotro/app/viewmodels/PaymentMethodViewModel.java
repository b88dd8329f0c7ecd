/*
 * Drives an add-credit screen: setters fill display strings and flags (balance, card description,
 * account number, button text, selected amount) and signal each change through notifyChange, while
 * button handlers forward to the AddCreditFragment registered as Navigator. Amount selection needs
 * setCreditValues first, which stores the option amounts and currency that updateLimit formats by
 * index. Network calls go to two repositories: PaymentRepository charges credit directly or
 * through a redirect token, and OrganizationRepository loads the credit values of a location.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.telrotro.app.api.Resource2;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.fragments.AddCreditFragment;
import com.telrotro.app.model.Currency2;
import com.telrotro.app.model.Transaction;
import com.telrotro.app.primus.R;
import com.telrotro.app.repository.OrganizationRepository;
import com.telrotro.app.repository.PaymentRepository;
import com.google.gson.JsonObject;

public class PaymentMethodViewModel extends ObservableViewModel {

    private OrganizationRepository cardRepository;
    private PaymentRepository balanceRepository;
    private Navigator navigator;
    /**
     * Amounts offered for selection; updateLimit reads one of them by index.
     */
    private int[] limitOptions;
    private Currency2 limitSource;
    private String methodName;
    private String balanceText;
    private String limitText;
    private String dailyLimitText;
    private String accountNumber;
    private String cardDescription;
    /**
     * The boolean fields are reached through setters and getters with other names: expired via
     * setPurchaseEnabled and getCanCancelEdit, editable via setHasPaymentCard and getCanAddCard,
     * enabled via setPlaceToPay and getHaveEmployeeCode, autoReload via setGooglePayAvailable and
     * getAutoReload.
     */
    private boolean expired;
    private boolean editable;
    private boolean enabled;
    private boolean autoReload;

    public PaymentMethodViewModel(@NonNull Application application) {
        super(application);
        this.cardRepository = new OrganizationRepository();
        this.balanceRepository = new PaymentRepository();
    }

    public void setCurrencyBalance(Currency2 currency_type, double amount) {
        // The amount is cast to int before formatting, dropping any fraction: 12.75 is formatted
        // as 12.
        this.balanceText = getApplication().getString(R.string.your_current_balance, CommonUtils.formatAmount(currency_type, (int)amount));
        this.notifyChange(35);
    }

    public void setCardInfo(String brand, String lastFour) {
        // If either brand or the last four digits is null or empty, a prompt to add a card is
        // shown in place of the card text.
        if (TextUtils.isEmpty(brand) || TextUtils.isEmpty(lastFour)) {
            cardDescription = getApplication().getString(R.string.add_credit_or_debit_card);
        } else {
            cardDescription = getApplication().getString(R.string.card_type_last_four, brand, lastFour);
        }
        this.notifyChange(65);
    }

    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
    }

    public void setGooglePayAvailable(boolean autoReload) {
        this.autoReload = autoReload;
        this.notifyChange(119);
    }

    public void setPurchaseEnabled(boolean expired) {
        this.expired = expired;
        this.notifyChange(122);
    }

    public void setPlaceToPay(boolean enabled) {
        this.enabled = enabled;
        this.notifyChange(124);
    }

    public void setHasPaymentCard(boolean editable) {
        this.editable = editable;
        this.notifyChange(128);
    }

    public LiveData<Resource2<Transaction>> addCredit(String accountNumber, String currency, String consumerKey, int amount, String checkout_info, String card_number, String card_expiry, String securityCode) {
        // The repository takes amount before currency, the reverse of this method's parameter
        // order.
        return balanceRepository.addCredit(getApplication(), accountNumber, amount, currency, consumerKey, checkout_info, card_number, card_expiry, securityCode);
    }

    public LiveData<Resource2<JsonObject>> addCreditViaRedirect(String consumerKey, String currency, int amount, String checkout_info, String token, String creditCardToken) {
        // As with addCredit, chargeCredit takes amount before currency.
        return balanceRepository.chargeCredit(getApplication(), consumerKey, amount, currency, checkout_info, token, creditCardToken);
    }

    public LiveData<Resource2<JsonObject>> getAccountCreditValues(String locationKey) {
        return cardRepository.loadOrganization(getApplication(), locationKey);
    }

    public String getMethodName() {
        return methodName;
    }

    public String getSelectedAmount() {
        return limitText;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getTotalPrice() {
        return dailyLimitText;
    }

    public String getBalanceText() {
        return balanceText;
    }

    public String getCardDescription() {
        return cardDescription;
    }

    public boolean getAutoReload() {
        return autoReload;
    }

    public boolean getCanCancelEdit() {
        return expired;
    }

    public boolean getHaveEmployeeCode() {
        return enabled;
    }

    public boolean getCanAddCard() {
        return editable;
    }

    public void popBackStack() {
        if (navigator != null) {
            // The navigator must be an AddCreditFragment; the screen is closed by popping the
            // activity's fragment back stack.
            AddCreditFragment fragment = (AddCreditFragment)navigator;
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The card handlers forward to fragment methods with different names: add card starts Google
     * Pay, edit card opens the first-pay add-card screen, delete card opens payment methods.
     */
    public void onAddCard() {
        if (navigator != null) {
            ((AddCreditFragment)navigator).payWithGooglePay();
        }
    }

    public void onEditCard() {
        if (navigator != null) {
            ((AddCreditFragment)navigator).openAddCardFirstPay();
        }
    }

    public void onDeleteCard() {
        if (navigator != null) {
            ((AddCreditFragment)navigator).openPaymentMethods();
        }
    }

    public void onSaveClick() {
        if (navigator != null) {
            ((AddCreditFragment)navigator).confirmAddCredit();
        }
    }

    public void setButtonText(String methodName) {
        this.methodName = methodName;
        this.notifyChange(19);
    }

    public void updateLimit(int index) {
        // Both texts come from the same option, limitText with the currency symbol and
        // dailyLimitText through formatCurrencyOptionalSymbol with false; for options {5, 10, 20}
        // and index 1 both are built from 10. setCreditValues must have run and index must lie
        // within limitOptions, or this throws.
        this.limitText = CommonUtils.formatCurrencyWithSymbol(limitSource, limitOptions[index]);
        this.dailyLimitText = CommonUtils.formatCurrencyOptionalSymbol(limitSource, limitOptions[index], false);
        this.notifyChange(33);
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
        this.notifyChange(34);
    }

    public void setCreditValues(int[] options, Currency2 currency) {
        this.limitOptions = options;
        // No change is signalled here; the shown amounts update on the next updateLimit call.
        this.limitSource = currency;
    }

    /**
     * Marker interface with no methods; every handler casts its implementer to AddCreditFragment.
     */
    public interface Navigator {
    }

}
