/*
 * Backs the payment selection dialog. updateBalanceText fills the pay-with label from the
 * organization type, and each of the three actions closes the dialog by popping the activity's
 * back stack. Confirm and cancel then tell the dialog's target MachineFragment to start the
 * payment with true or false.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telrotro.app.callbacks.PaymentSelectionCallback;
import com.telrotro.app.fragments.MachineFragment;
import com.telrotro.app.fragments.PaymentSelectionFragment;
import com.telrotro.app.model.Organization;
import com.telrotro.app.primus.R;

public class PaymentDialogViewModel extends ObservableViewModel {

    /**
     * Must be a PaymentSelectionFragment attached to an activity, because the actions cast it and
     * use its activity's fragment manager.
     */
    private PaymentSelectionCallback listener;
    private String balanceText;

    public PaymentDialogViewModel(@NonNull Application app) {
        super(app);
    }

    public String getBalanceText() {
        return balanceText;
    }

    /**
     * Checks run in the order atrium, metered laundry, aux funds, otherwise the app-named default;
     * the first match picks the label.
     */
    public void updateBalanceText(Organization organization) {
        if (organization.isAtrium()) {
            balanceText = getApplication().getString(R.string.x_balance_pay, organization.getAtriumBalanceName());
        } else if (organization.isMeteredLaundry()) {
            balanceText = getApplication().getString(R.string.x_balance_pay, organization.getMeteredBalanceName());
        } else if (organization.isHasAuxFunds()) {
            balanceText = getApplication().getString(R.string.x_balance_pay,
                    organization.getAuxFundsType().getBalanceDescription());
        } else {
            balanceText = getApplication().getString(R.string.pay_with_sq_rewards,
                    getApplication().getString(R.string.app_name));
        }
        notifyChange(21);
    }

    public void setListener(PaymentSelectionCallback listener) {
        this.listener = listener;
    }

    public void dismissDialog() {
        if (listener != null) {
            PaymentSelectionFragment dialog = (PaymentSelectionFragment) listener;
            FragmentManager fm = dialog.getActivity().getSupportFragmentManager();
            fm.popBackStack();
        }
    }

    public void confirmPayment() {
        if (listener != null) {
            PaymentSelectionFragment dialog = (PaymentSelectionFragment) listener;
            Fragment target = dialog.getTargetFragment();
            // With any other target, including null, nothing happens and the dialog stays open.
            if (target instanceof MachineFragment) {
                FragmentManager fm = dialog.getActivity().getSupportFragmentManager();
                // The dialog is popped first, then the target is told to pay with true;
                // cancelPayment does the same with false.
                fm.popBackStack();
                ((MachineFragment) target).startPayment(true);
            }
        }
    }

    public void cancelPayment() {
        if (listener != null) {
            PaymentSelectionFragment dialog = (PaymentSelectionFragment) listener;
            Fragment target = dialog.getTargetFragment();
            if (target instanceof MachineFragment) {
                FragmentManager fm = dialog.getActivity().getSupportFragmentManager();
                fm.popBackStack();
                ((MachineFragment) target).startPayment(false);
            }
        }
    }
}
