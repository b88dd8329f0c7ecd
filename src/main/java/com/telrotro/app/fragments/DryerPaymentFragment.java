/*
 * Lets the user buy extra time on a running dryer and pay for it from the account balance or, with
 * the switch on, the rewards credit. onCreateView feeds the arguments into PaymentViewModel2 and
 * wires the slider and the switch, so each change recomputes the total and rechecks the balance.
 * startPayment sends the payment, and once a command id comes back, followCommand watches its
 * status until it is COMPLETED, which closes this screen, or FAILED, which shows an error. The
 * machine is kept in a field because startPayment needs its id later.
 */
package com.telrotro.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.telrotro.app.Session;
import com.telrotro.app.api.Resource2;
import com.telrotro.app.binding.DryerPaymentBinding;
import com.telrotro.app.callbacks.DryerPaymentView;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.model.Machine;
import com.telrotro.app.model.MachineCommand;
import com.telrotro.app.model.Organization;
import com.telrotro.app.model.SubAccount;
import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.PaymentViewModel2;
import com.telrotro.app.views.LoadingDialog;
import com.telrotro.app.views.MessageDialogFragment;

/**
 * Top-off of a running dryer: the slider picks the extra time (one top-off unit per step, the
 * first unit included), the switch pays it with the rewards credit, and pay sends remoteTopoff
 * and follows the command. Arguments: MACHINE, ORGANIZATION_ID, TOP_OFF_VEND (price of a unit)
 * and TOP_OFF_TIME (seconds of a unit).
 */
public class DryerPaymentFragment extends BackPolicyFragment implements DryerPaymentView {

    private PaymentViewModel2 viewModel;
    private DryerPaymentBinding binding;
    private Machine machine;

    public static DryerPaymentFragment newInstance(Machine machine, String organizationId, int topOffVend, int topOffTime) {
        DryerPaymentFragment fragment = new DryerPaymentFragment();
        Bundle args = new Bundle();
        args.putSerializable("MACHINE", machine);
        args.putString("ORGANIZATION_ID", organizationId);
        args.putInt("TOP_OFF_VEND", topOffVend);
        args.putInt("TOP_OFF_TIME", topOffTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dryer_payment, container, false);
        // The view model reports back through the DryerPaymentView callbacks that this fragment
        // implements, and the layout reads its values through the binding.
        viewModel = ViewModelProviders.of(this).get(PaymentViewModel2.class);
        viewModel.setPaymentView(this);
        binding = DryerPaymentBinding.bind(view);
        binding.setDryerPaymentModel(viewModel);
        Bundle args = requireArguments();
        machine = (Machine) args.getSerializable("MACHINE");
        Organization organization = Session.getMachine();
        viewModel.setAccount(organization);
        // Both top-off values are set before calculateTime(0), so the first total, at slider
        // position 0, is computed from them before the first balance check runs.
        viewModel.setUnitCount(args.getInt("TOP_OFF_VEND"));
        viewModel.setMinutesPerUnit(args.getInt("TOP_OFF_TIME"));
        viewModel.setAutoReload(false);
        viewModel.calculateTime(0);
        refreshBalanceCheck();
        // A maximum of 11 gives twelve slider positions, 0 through 11, and each position is passed
        // as is to calculateTime.
        binding.timeSlider.setMax(11);
        binding.timeSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                viewModel.calculateTime(progress);
                refreshBalanceCheck();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Flipping the switch changes only which balance pays, so the total stays the same and
        // only the check is redone.
        binding.powerSwitch.setOnCheckedChangeListener((button, checked) -> refreshBalanceCheck());
        return view;
    }

    /** Whether the chosen balance (the rewards credit with the switch on) covers the amount. */
    public void refreshBalanceCheck() {
        // With no sub-account in the session the check is skipped, and the last hasBalance value
        // stays.
        SubAccount subAccount = Session.getOrganization();
        if (subAccount == null) {
            return;
        }
        double balance = binding.powerSwitch.isChecked() ? subAccount.getPromotionalCredit() : subAccount.getBalance();
        // Equal counts as enough: a balance of 5.00 against a total of 5.00 sets hasBalance to
        // true.
        boolean enough = balance >= viewModel.getTotalAmount();
        viewModel.setHasBalance(enough);
        viewModel.onBalanceChecked(enough);
    }

    public void submitTopOff() {
        startPayment();
    }

    /** Pays the top-off from the balance (remoteTopoff) and follows the command. */
    public void startPayment() {
        SubAccount subAccount = Session.getOrganization();
        if (subAccount == null || subAccount.getUserAccount() == null) {
            return;
        }
        // The switch state is sent as well, so the request is told which balance pays, the same
        // one refreshBalanceCheck compared.
        LiveData<Resource2<MachineCommand>> data = viewModel.submitCreditPayment(machine.getId(), viewModel.getTotalAmount(),
                subAccount.getUserAccount().getId(), binding.powerSwitch.isChecked());
        // This fragment's observers are cleared first, so a LiveData handed back again on a second
        // tap gets only one observer and one result can't start followCommand twice.
        data.removeObservers(this);
        data.observe(this, resource -> {
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case SUCCESS:
                    // Observation stops on the first success, so a repeated SUCCESS emission
                    // doesn't follow the same command again; the wait dialog stays up while the
                    // command runs.
                    data.removeObservers(this);
                    if (resource.data != null) {
                        followCommand(resource.data.getId());
                    }
                    break;
                case ERROR:
                    data.removeObservers(this);
                    LoadingDialog.dismissIfShowing();
                    MessageDialogFragment.newInstance(getString(R.string.error),
                            CommonUtils.getErrorMessage(resource.message, getString(R.string.error)),
                            getString(android.R.string.ok)).showFromActivity(requireActivity(), "TOP_OFF");
                    break;
                case LOADING:
                    LoadingDialog.showWithMessage(getActivity(), R.string.please_wait_dryer);
                    break;
            }
        });
    }

    private void followCommand(String commandId) {
        LiveData<String> status = viewModel.getPaymentHistory(commandId);
        // Values other than COMPLETED and FAILED are ignored, so the wait dialog stays shown until
        // one of the two arrives; either one removes the observer.
        status.observe(this, value -> {
            if ("COMPLETED".equals(value)) {
                status.removeObservers(this);
                LoadingDialog.dismissIfShowing();
                if (getActivity() != null) {
                    // On completion the screen pops itself off the back stack; the activity check
                    // skips this when the fragment has already been detached.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            } else if ("FAILED".equals(value)) {
                status.removeObservers(this);
                LoadingDialog.dismissIfShowing();
                MessageDialogFragment.newInstance(getString(R.string.error), getString(R.string.error_remote_vend),
                        getString(android.R.string.ok)).showFromActivity(requireActivity(), "TOP_OFF");
            }
        });
    }
}
