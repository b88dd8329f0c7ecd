/*
 * Screen for choosing how to pay. It builds a NavigationViewModel bound to its layout, registers
 * itself as the view model's callback, and allows going back only when Session holds a promotion
 * gateway for the organization. goToFindKiosk pops the top back-stack entry and opens
 * FindKioskFragment, passing on the same room.
 */
package com.telrotro.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.telrotro.app.Session;
import com.telrotro.app.activities.MainActivity;
import com.telrotro.app.binding.PaymentMethodSelectionBinding;
import com.telrotro.app.callbacks.PaymentMethodSelectionView;
import com.telrotro.app.model.Room;
import com.telrotro.app.viewmodels.NavigationViewModel;
import com.telrotro.app.primus.R;

public class PaymentMethodSelectionFragment extends Fragment implements PaymentMethodSelectionView {

    private Room room;
    private String organizationId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_method_selection, container, false);
        // The bundle must carry ROOM and ORGANIZATION_ID; the room is kept so goToFindKiosk can
        // forward it.
        room = (Room) getArguments().getSerializable("ROOM");
        organizationId = getArguments().getString("ORGANIZATION_ID");
        NavigationViewModel viewModel = ViewModelProviders.of(this).get(NavigationViewModel.class);
        viewModel.setView(this);
        // canGoBack is written straight to the field, so notifyChange has to follow for the bound
        // layout to see the new value.
        viewModel.canGoBack = Session.getPromotion(organizationId) != null;
        // notify the binding of the changed property
        viewModel.notifyChange(117);
        PaymentMethodSelectionBinding binding = PaymentMethodSelectionBinding.inflate(view);
        binding.setViewModel(viewModel);
        Activity activity = getActivity();
        activity.setTitle(0);
        return view;
    }

    public void goToFindKiosk() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fm.popBackStack();

        Fragment findKioskFragment = new FindKioskFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ROOM", room);
        findKioskFragment.setArguments(bundle);
        ((MainActivity) getActivity()).showFragment(findKioskFragment, true, "FindKiosk", true);
    }
}
