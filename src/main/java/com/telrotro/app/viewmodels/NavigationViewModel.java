/*
 * Routes clicks from the payment method selection screen: back, close, and returning to the screen
 * that targets it. Every handler does nothing until setView attaches a view, and each casts that
 * view to PaymentMethodSelectionFragment.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.telrotro.app.callbacks.PaymentMethodSelectionView;
import com.telrotro.app.fragments.MachineFragment;
import com.telrotro.app.fragments.PaymentMethodSelectionFragment;
import com.telrotro.app.fragments.DryerPaymentFragment;
import com.telrotro.app.fragments.RoomFragment;

public class NavigationViewModel extends ObservableViewModel {

    public boolean canGoBack = true;
    private PaymentMethodSelectionView view;

    public NavigationViewModel(Application app) {
        super(app);
    }

    public void onBackClicked() {
        // Hands off to the host activity's back handling, so the result matches the system back
        // button.
        if (view != null) {
            ((PaymentMethodSelectionFragment) view).getActivity().onBackPressed();
        }
    }

    /**
     * Only RoomFragment, MachineFragment and DryerPaymentFragment targets are handled; any other
     * target does nothing. The back stack is popped (this screen closes) before the target's
     * payment action.
     */
    public void onTargetFragmentBack() {
        if (view != null) {
            PaymentMethodSelectionFragment pmfragment = (PaymentMethodSelectionFragment) view;
            // getTargetFragment gives the fragment set as this one's target, and its type picks
            // the follow-up payment call.
            Fragment fragment = pmfragment.getTargetFragment();
            if (fragment instanceof RoomFragment) {
                // popBackStack is asynchronous, so the pop is only queued and completes after the
                // target's payment call has started.
                pmfragment.getActivity().getSupportFragmentManager().popBackStack();
                ((RoomFragment) fragment).doPayment();
            } else if (fragment instanceof MachineFragment) {
                pmfragment.getActivity().getSupportFragmentManager().popBackStack();
                ((MachineFragment) fragment).submitCycleRequest();
            } else if (fragment instanceof DryerPaymentFragment) {
                pmfragment.getActivity().getSupportFragmentManager().popBackStack();
                ((DryerPaymentFragment) fragment).startPayment();
            }
        }
    }

    public void onCloseClicked() {
        // The fragment itself carries out goToFindKiosk; the view model only forwards the click.
        if (view != null) {
            ((PaymentMethodSelectionFragment) view).goToFindKiosk();
        }
    }

    public void setView(PaymentMethodSelectionView view) {
        this.view = view;
    }
}
