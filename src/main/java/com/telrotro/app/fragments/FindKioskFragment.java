package com.telrotro.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.telrotro.app.binding.FindKioskBinding;
import com.telrotro.app.callbacks.LoadFundsView;
import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.LoadFundsViewModel;

/**
 * Tells the user how to load funds at the room's value station (kiosk) and opens the QR scanner
 * for the kiosk's code. Needs the ROOM argument, which the scanner receives.
 */
public class FindKioskFragment extends Fragment implements LoadFundsView {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_kiosk, container, false);
        LoadFundsViewModel viewModel = ViewModelProviders.of(this).get(LoadFundsViewModel.class);
        viewModel.setView(this);
        FindKioskBinding binding = FindKioskBinding.bind(view);
        binding.setFindKioskModel(viewModel);
        getActivity().setTitle(R.string.load_funds);
        return view;
    }
}
