/*
 * Lets the user type a machine number for a room and look it up, and replaces this screen with
 * MachineFragment when the number is found. The statusText view acts as the submit control: it is
 * enabled and coloured only while machineIdInput holds text, and the keyboard's Done action
 * triggers lookupMachine only in that state. lookupMachine asks SettingsViewModel for the room's
 * machine and sends each status update to onRoomMachineResult, which either navigates or clears
 * the input and shows a dialog. The ROOM, REWARDS_PROGRAM and ORGANIZATION_ID arguments are read
 * once in onCreateView and passed on to whichever screen follows, including the QR scanner.
 */
package com.telrotro.app.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.telrotro.app.activities.MainActivity;
import com.telrotro.app.api.Resource2;
import com.telrotro.app.binding.AddMachineFragmentBinding;
import com.telrotro.app.callbacks.AddMachineNavigator;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.model.Machine;
import com.telrotro.app.model.RewardsProgram;
import com.telrotro.app.model.Room;
import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.SettingsViewModel;
import com.telrotro.app.views.MessageDialogFragment;

import outline.HashUtil;

public class AddMachineFragment extends Fragment implements AddMachineNavigator {
    private SettingsViewModel viewModel;
    private AddMachineFragmentBinding binding;
    private Room room;
    private String organizationId;
    private RewardsProgram rewardsProgram;

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_machine, container, false);
        this.viewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);
        this.viewModel.setListener(this);
        this.binding = AddMachineFragmentBinding.bind(root);
        this.binding.setModel(this.viewModel);
        // getArguments() is used without a null check, so the fragment must be created with a
        // Bundle. ROOM must be non-null because lookupMachine and the error log call room.getId().
        this.room = (Room) getArguments().getSerializable("ROOM");
        this.rewardsProgram = (RewardsProgram) getArguments().getSerializable("REWARDS_PROGRAM");
        this.organizationId = getArguments().getString("ORGANIZATION_ID");
        this.viewModel.setAddMode(true);
        // Submit starts disabled and grey to match the empty input; the watcher below keeps its
        // enabled state and colour in step from then on.
        this.binding.statusText.setEnabled(false);
        this.binding.statusText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.textColorProfile));
        this.binding.machineIdInput.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables submit, including spaces only; lookupMachine trims,
                // so "  " enables the button but the lookup does nothing.
                if (s.length() > 0) {
                    AddMachineFragment.this.binding.statusText.setEnabled(true);
                    AddMachineFragment.this.binding.statusText.setBackgroundColor(ContextCompat.getColor(AddMachineFragment.this.getContext(), R.color.colorPrimary));
                    return;
                }
                AddMachineFragment.this.binding.statusText.setEnabled(false);
                AddMachineFragment.this.binding.statusText.setBackgroundColor(ContextCompat.getColor(AddMachineFragment.this.getContext(), R.color.textColorProfile));
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
            }
        });
        this.binding.machineIdInput.setOnEditorActionListener((textView, actionId, event) -> {
            // actionId 6 is EditorInfo.IME_ACTION_DONE. Returning false for other actions, or
            // while submit is disabled, leaves the keyboard's default handling in place.
            if (actionId != 6 || !this.binding.statusText.isEnabled()) {
                return false;
            }
            lookupMachine();
            return true;
        });
        this.binding.machineIdInput.requestFocus();
        CommonUtils.showKeyboard(getActivity());
        return root;
    }

    /**
     * machineId is used only for the error log. The status ordinal picks the branch: 0 carries
     * data, 1 carries an error message, and 2 arrives while the request runs.
     */
    public void onRoomMachineResult(final String machineId, Resource2<Machine> response) {
        if (response != null) {
            int ordinal = response.status.ordinal();
            if (ordinal == 0) {
                Machine machine = (Machine) response.data;
                if (machine != null) {
                    // This entry is popped before MachineFragment is shown, so the add screen is
                    // replaced rather than left underneath it.
                    getActivity().getSupportFragmentManager().popBackStack();
                    MainActivity activity = (MainActivity) getActivity();
                    Fragment fragment = new MachineFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MACHINE", machine);
                    bundle.putSerializable("ROOM", this.room);
                    if (this.rewardsProgram != null) {
                        bundle.putSerializable("REWARDS_PROGRAM", this.rewardsProgram);
                    }
                    bundle.putString("ORGANIZATION_ID", this.organizationId);
                    fragment.setArguments(bundle);
                    activity.showFragment(fragment, true, "Machine", true);
                    return;
                }
                // A null machine with ordinal 0 means the number matched nothing. Resetting the id
                // and the loading flag lets the user try another number after the dialog.
                this.viewModel.setMachineId("");
                this.viewModel.setLoading(false);
                MessageDialogFragment.newInstance(getString(R.string.error), getString(R.string.invalid_machine_number), getString(android.R.string.ok)).show(getActivity().getSupportFragmentManager(), "ADD_MACHINE");
            } else if (ordinal == 1) {
                this.viewModel.setMachineId("");
                this.viewModel.setLoading(false);
                MessageDialogFragment.newInstance(getString(R.string.error), CommonUtils.getErrorMessage(response.message, getString(R.string.machine_unavailable)), getString(android.R.string.ok)).show(getActivity().getSupportFragmentManager(), "ADD_MACHINE");
                // The log key joins the room id and the raw input; for example, room "R1" and
                // input "42" give "getRoomMachine(R1-42):".
                HashUtil.logError(new StringBuilder().append("getRoomMachine(").append(this.room.getId()).append("-").append(machineId).append("):"), response.message);
            } else if (ordinal == 2) {
                // While loading, submit is only recoloured grey here; it stays enabled.
                this.binding.statusText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.textColorProfile));
            }
        }
    }

    public void lookupMachine() {
        // Surrounding spaces are not sent, and an empty result makes the call do nothing.
        String input = this.viewModel.getMachineId().trim();
        if (!android.text.TextUtils.isEmpty(input)) {
            this.viewModel.setLoading(true);
            // Each call observes a new LiveData with this fragment as lifecycle owner, so results
            // stop arriving once the fragment is destroyed.
            this.viewModel.getRoomMachine(this.room.getId(), input).observe(this, response -> onRoomMachineResult(input, response));
        }
    }

    /**
     * Uses the same pop-then-show pattern as the success path, handing the room and organization
     * id to the QR scanner.
     */
    public void openQrCodeScan() {
        getActivity().getSupportFragmentManager().popBackStack();
        ((MainActivity) getActivity()).showFragment(QrScanFragment.newInstance(R.string.add_machine, getString(R.string.qr_code_scan_instruction_machine), this.room, this.organizationId), true, "QRCodeScan", true);
    }
}
