/*
 * Handles the scan QR click on the load funds screen. It opens a QR scan fragment through
 * MainActivity and carries over the Room stored in the current fragment's arguments.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;

import androidx.fragment.app.Fragment;

import com.telrotro.app.activities.MainActivity;
import com.telrotro.app.callbacks.LoadFundsView;
import com.telrotro.app.fragments.FindKioskFragment;
import com.telrotro.app.fragments.QrScanFragment;
import com.telrotro.app.model.Room;
import com.telrotro.app.primus.R;

public class LoadFundsViewModel extends ObservableViewModel {

    private LoadFundsView view;

    public LoadFundsViewModel(Application app) {
        super(app);
    }

    public void onScanQrClicked() {
        // The attached view must be a FindKioskFragment hosted by MainActivity, with arguments
        // that hold a Room under ROOM. Otherwise the casts or the getArguments lookup fail.
        if (view != null) {
            Fragment fragment = (FindKioskFragment) this.view;
            Room room = (Room) fragment.getArguments().getSerializable("ROOM");
            MainActivity mainActivity = (MainActivity) fragment.getActivity();
            mainActivity.showFragment(QrScanFragment.newInstance(R.string.load_funds,
                    fragment.getString(R.string.scan_kiosk_qr_code), room, null), true, "QRCodeScan", true);
        }
    }

    public void setView(LoadFundsView view) {
        this.view = view;
    }
}
