/*
 * Backs the room settings screen. It holds flags and texts for binding: verification, student
 * link, account, removal, payment method, auto-pay, and the auto-recharge instruction and amount.
 * It exposes repository calls for account tokens, replenishment defaults and location updates, and
 * routes clicks to the attached RoomSettingsFragment. The student-linked and student-verified
 * setters share one label, which is rewritten only when a flag becomes true. The two confirm
 * methods show a MessageDialogFragment whose listeners call back into the fragment.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.telrotro.app.activities.MainActivity;
import com.telrotro.app.Session;
import com.telrotro.app.api.Resource2;
import com.telrotro.app.callbacks.RoomSettingsCallback;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.fragments.PaymentMethodsFragment;
import com.telrotro.app.fragments.RoomSettingsFragment;
import com.telrotro.app.model.Account;
import com.telrotro.app.model.AccountReplenishmentDefaults;
import com.telrotro.app.model.Currency2;
import com.telrotro.app.params.DefaultReplenishmentParams;
import com.telrotro.app.primus.R;
import com.telrotro.app.repository.OrganizationRepository2;
import com.telrotro.app.repository.PaymentRepository;
import com.telrotro.app.views.MessageDialogFragment;
import com.google.gson.JsonObject;

import java.util.List;

public class PaymentMethodsViewModel extends ObservableViewModel {

    /**
     * Must be a RoomSettingsFragment, because every handler casts it; none of them does anything
     * while it is null.
     */
    private RoomSettingsCallback listener;

    private PaymentRepository paymentRepository = new PaymentRepository();

    private boolean studentLinked;

    private boolean verified;
    private boolean studentVerified;
    private boolean hasAccount;
    private boolean removable;

    private String studentLabel;
    private boolean hasPaymentMethod;
    private String autoRechargeInstruction;
    private String autoRechargeAmount;

    private boolean autoPay;
    private OrganizationRepository2 studentRepository = new OrganizationRepository2();

    public PaymentMethodsViewModel(@NonNull Application app) {
        super(app);
    }


    /**
     * Sets only studentLabel, inserting the name into the connect-student-account string resource.
     */
    private void updateStudentLabel(String name) {
        studentLabel = getApplication().getString(R.string.connect_student_account, name);
        notifyChange(31);
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
        notifyChange(11);
    }

    /**
     * The flag change is announced first. A false flag leaves the earlier label in place, so the
     * label always holds the last name given with a true flag, whether through this method or
     * setStudentLinked.
     */
    public void setStudentVerified(boolean verified, String name) {
        this.studentVerified = verified;
        notifyChange(56);
        if (verified) {
            updateStudentLabel(name);
        }
    }

    public void setHasAccount(boolean hasAccount) {
        this.hasAccount = hasAccount;
        notifyChange(60);
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
        notifyChange(88);
    }

    public void setHasPaymentMethod(boolean hasPaymentMethod) {
        this.hasPaymentMethod = hasPaymentMethod;
        notifyChange(116);
    }

    public void setAutoPay(boolean autoPay) {
        this.autoPay = autoPay;
        notifyChange(123);
    }

    /**
     * Returns the PaymentRepository account-token LiveData for the customer id.
     */
    public LiveData<Resource2<String>> loadAccountName(String customerId) {
        return paymentRepository.fetchAccountToken(getApplication(), customerId);
    }

    public String getStudentLabel() {
        return studentLabel;
    }

    public LiveData<Resource2<AccountReplenishmentDefaults>> loadPaymentMethods(String orgId, String customerId) {
        return paymentRepository.fetchGeoBoundary(getApplication(), orgId, customerId);
    }

    public String getAutoRechargeInstruction() {
        return autoRechargeInstruction;
    }

    public String getAutoRechargeAmount() {
        return autoRechargeAmount;
    }

    public boolean isStudentLinked() {
        return studentLinked;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isStudentVerified() {
        return studentVerified;
    }

    public boolean hasAccount() {
        return hasAccount;
    }

    public boolean isRemovable() {
        return removable;
    }

    public boolean hasPaymentMethod() {
        return hasPaymentMethod;
    }

    public boolean isAutoPay() {
        return autoPay;
    }

    /**
     * Each click handler casts the listener and calls one fragment method: add observes the
     * auto-recharge update, remove opens auto-recharge, edit opens aux funds, save contacts
     * service, sync opens account transactions and refresh verifies the phone number.
     */
    public void onAddClicked() {
        if (listener != null) {
            ((RoomSettingsFragment)listener).observeAutoRechargeUpdate();
        }
    }

    public void onRemoveClicked() {
        if (listener != null) {
            ((RoomSettingsFragment)listener).openAutoRecharge();
        }
    }

    public void onEditClicked() {
        if (listener != null) {
            RoomSettingsFragment dialog = ((RoomSettingsFragment)listener);
            dialog.openAuxFunds();
        }
    }

    public void onSaveClicked() {
        if (listener != null) {
            ((RoomSettingsFragment)listener).contactService();
        }
    }

    /**
     * The dismiss listener calls clearTokens on the fragment, and the cancel listener is the
     * RoomSettingsFragment::releaseFragment reference. The fragment's getActivity must be non-null
     * for show to work.
     */
    public void confirmClearTokens() {
        if (listener != null) {
            final RoomSettingsFragment dialog = ((RoomSettingsFragment)listener);
            MessageDialogFragment fragment = MessageDialogFragment.newInstanceWithCancel("Clear Tokens Cache",
                    "Are you sure you want to clear your tokens?",
                    dialog.getString(android.R.string.ok),
                    dialog.getString(R.string.cancel),
                    true);
            fragment.setDismissListener(() -> dialog.clearTokens());
            fragment.setCancelListener(RoomSettingsFragment::releaseFragment);
            fragment.show(dialog.getActivity().getSupportFragmentManager(), "REMOVE_LOCATION");
        }
    }

    public void onSyncClicked() {
        if (listener != null) {
            ((RoomSettingsFragment)listener).openAccountTransactions();
        }
    }

    public void setListener(RoomSettingsCallback listener) {
        this.listener = listener;
    }

    /**
     * Follows the same label rule as setStudentVerified: the name is used only when linked is
     * true.
     */
    public void setStudentLinked(boolean linked, String name) {
        this.studentLinked = linked;
        notifyChange(9);
        if (linked) {
            updateStudentLabel(name);
        }
    }

    /**
     * Finds the session customer's account whose id equals the fragment's ACCOUNT_ID argument and
     * opens PaymentMethodsFragment for that account and its organization id. Session.getCustomer()
     * and the fragment's arguments must be non-null. The loop stops at the first match, and no
     * match or a null activity opens nothing.
     */
    public void openPaymentMethods() {
        if (listener != null) {
            RoomSettingsFragment dialog = ((RoomSettingsFragment)listener);
            List<Account> paymentMethods = Session.getCustomer().getAccounts();
            if (paymentMethods != null) {
                Bundle args = dialog.getArguments();
                String accountId = args.getString("ACCOUNT_ID");
                for (Account paymentMethod: paymentMethods) {
                    // Every account id must be non-null, because equals is called on it.
                    if (paymentMethod.getId().equals(accountId)) {
                        MainActivity mainActivity = (MainActivity) dialog.getActivity();
                        if (mainActivity != null) {
                            mainActivity.showFragment(PaymentMethodsFragment.newInstance(
                                    accountId,
                                    paymentMethod.getOrganization().getId(),
                                    true),
                                    true,
                                    "PaymentMethods",
                                    true);
                        }
                        break;
                    }
                }
            }
        }
    }

    public void onRefreshClicked() {
        if (listener != null) {
            ((RoomSettingsFragment)listener).verifyPhoneNumber();
        }
    }

    /**
     * Follows the same pattern as confirmClearTokens with the removal strings: the dismiss
     * listener runs observeRemoveLocation, and the cancel listener refers to prepareFragment.
     */
    public void confirmRemoveLocation() {
        if (listener != null) {
            final RoomSettingsFragment dialog = ((RoomSettingsFragment)listener);
            MessageDialogFragment fragment = MessageDialogFragment.newInstanceWithCancel(dialog.getString(R.string.remove_location),
                    dialog.getString(R.string.remove_location_confirmation),
                    dialog.getString(android.R.string.ok),
                    dialog.getString(R.string.cancel),
                    true);
            fragment.setDismissListener(() -> dialog.observeRemoveLocation());
            fragment.setCancelListener(RoomSettingsFragment::prepareFragment);
            fragment.show(dialog.getActivity().getSupportFragmentManager(), "REMOVE_LOCATION");
        }
    }

    /**
     * Inserts the formatted amount into the auto-recharge instruction string, whereas
     * setAutoRechargeAmount stores the bare formatted amount.
     */
    public void setAutoRechargeInstruction(Currency2 currency, int value) {
        autoRechargeInstruction = getApplication().getString(R.string.auto_recharge_instruction, CommonUtils.formatAmount(currency, value));
        notifyChange(99);
    }

    public void setAutoRechargeAmount(Currency2 currency, int value) {
        autoRechargeAmount = CommonUtils.formatAmount(currency, value);
        notifyChange(100);
    }

    public LiveData<Resource2<JsonObject>> loadAccountDetails(String orgId, String customerId) {
        // The customer id is passed twice, filling two of updateLocation's three id arguments.
        return studentRepository.updateLocation(getApplication(), orgId, customerId, customerId);
    }

    public LiveData<Resource2<AccountReplenishmentDefaults>> loadStudentCards(String orgId, int replenishId, boolean autoRecharge, String customerId) {
        // The replenish id, auto-recharge flag and customer id are bundled into
        // DefaultReplenishmentParams for the balance request.
        return paymentRepository.fetchAccountBalance(getApplication(), orgId, new DefaultReplenishmentParams(replenishId, autoRecharge, customerId));
    }
}
