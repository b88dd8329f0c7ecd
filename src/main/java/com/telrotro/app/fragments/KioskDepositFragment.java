package com.telrotro.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.AccountViewModel2;
import com.telrotro.app.views.LoadingDialog;
import com.google.gson.JsonObject;

import f.a.a.a.HashUtil;

/**
 * The kiosk deposit screen: opens a session on the value-transfer machine (kiosk) whose code was
 * scanned or typed, then follows the session's status until the kiosk reports the deposit done.
 */
public class KioskDepositFragment extends Fragment {

    private TextView statusText;

    public static KioskDepositFragment newInstance(String vtmId, String roomId) {
        KioskDepositFragment fragment = new KioskDepositFragment();
        Bundle bundle = new Bundle();
        bundle.putString("VTM_ID", vtmId);
        bundle.putString("ROOM_ID", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kiosk_deposit, container, false);
        statusText = view.findViewById(R.id.kiosk_deposit_status);
        getActivity().setTitle(R.string.load_funds);
        AccountViewModel2 viewModel = ViewModelProviders.of(this).get(AccountViewModel2.class);
        String vtmId = getArguments().getString("VTM_ID");
        String roomId = getArguments().getString("ROOM_ID");
        viewModel.loadAccount(vtmId, roomId).observe(getViewLifecycleOwner(), resource -> {
            if (resource != null) {
                switch (resource.status) {
                    case LOADING:
                        LoadingDialog.showWithMessage(getActivity(), R.string.please_wait);
                        break;
                    case SUCCESS:
                        LoadingDialog.dismissIfShowing();
                        JsonObject session = resource.data;
                        if (session != null && session.has("sessionId")) {
                            viewModel.loadAccountName(session.get("sessionId").getAsString())
                                    .observe(getViewLifecycleOwner(), this::showSessionStatus);
                        }
                        break;
                    case ERROR:
                        LoadingDialog.dismissIfShowing();
                        statusText.setText(R.string.error_try_again);
                        Toast.makeText(getActivity(), getString(R.string.error_try_again), Toast.LENGTH_LONG).show();
                        HashUtil.appendAndLog(new StringBuilder().append("createVtmSession(").append(vtmId).append("):"), resource.message);
                        break;
                }
            }
        });
        return view;
    }

    private void showSessionStatus(String status) {
        if ("COMPLETED".equals(status)) {
            statusText.setText(R.string.kiosk_deposit_completed);
        } else if (status != null) {
            statusText.setText(R.string.kiosk_deposit_started);
        }
    }
}
