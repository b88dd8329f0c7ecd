/*
 * Runs a continuous QR scanner and routes each decoded text to the host activity, which must
 * implement OnQrCodeScannedListener. The TITLE string resource given to newInstance both titles
 * the screen and picks the handler: location_add, add_machine or load_funds, and only load_funds
 * offers manual code entry. Every result pauses the scanner, and a marketing message or an error
 * snackbar's Try again action resumes it. onResume shows the scanner only while camera permission
 * is granted, and onPause stops it along with any snackbar.
 */
package com.telrotro.app.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.telrotro.app.binding.QrCodeScanBinding;
import com.telrotro.app.callbacks.QrScanCallback;
import com.telrotro.app.model.Room;
import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.CameraViewModel;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.camera.CameraSettings;

import io.sentry.Sentry;

import java.util.List;

import timber.log.Timber;

import org.json.JSONObject;

public class QrScanFragment extends Fragment implements QrScanCallback {

    /**
     * Set in onAttach from the host context; every scan and manual entry is delivered to it.
     */
    private OnQrCodeScannedListener listener;
    /**
     * Taken from the arguments and forwarded to onMachineScanned; the room's id also accompanies
     * manually entered codes.
     */
    private Room room;
    private QrCodeScanBinding binding;
    private String organizationId;

    /**
     * Only one error snackbar is kept, so a new error replaces the one on screen.
     */
    private Snackbar snackbar;

    public QrScanFragment() {
    }

    public static QrScanFragment newInstance(int resId, String instructions, Room room, String organizationId) {
        QrScanFragment fragment = new QrScanFragment();
        Bundle args = new Bundle();
        args.putInt("TITLE", resId);
        args.putString("INSTRUCTIONS", instructions);
        args.putSerializable("ROOM", room);
        args.putString("ORGANIZATION_ID", organizationId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A marketing code is a JSON object with a displayMessage string. Non-JSON text or a missing
     * key throws, is logged and returns false, so the caller tries its own format. On success,
     * scanning resumes here because the caller does nothing more.
     */
    private boolean handleMarketingCode(String code) {
        boolean success = false;
        try {
            JSONObject jsonObject = new JSONObject(code);
            String messageText = jsonObject.getString("displayMessage");
            listener.onMarketingMessage(messageText);
            binding.barcodeScanner.resume();
            success = true;
        } catch (Exception e) {
            Timber.d("Error scanning Marketing message");
        }
        return success;
    }

    private void showErrorSnackbar(int textResId) {
        View view = getView();
        if (view != null) {
            // Dismissing first keeps a single snackbar, which stays until Try again resumes the
            // paused scanner. Without a view nothing is shown and the scanner stays paused.
            if (snackbar != null && snackbar.isShown()) snackbar.dismiss();
            snackbar = Snackbar.make(view, textResId, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.try_again, v -> binding.barcodeScanner.resume());
            snackbar.show();
        }
    }

    static void handleLocationQr(QrScanFragment fragment, String qrCode) {
        // Formats are tried in order until one succeeds: marketing message, locationNumber,
        // machine node, then the raw value center id.
        boolean success = fragment.handleMarketingCode(qrCode);
        if (!success) {
            try {
                JSONObject jsonObject = new JSONObject(qrCode);
                String locationNumber = jsonObject.getString("locationNumber");
                fragment.listener.onLocationScanned(locationNumber);
                success = true;
            } catch (Exception e) {
                Timber.d(e, "Error scanning Location QR");
            }
        }
        if (!success) {
            try {
                JSONObject jsonObject = new JSONObject(qrCode);
                // optString returns an empty string for a missing key, so any JSON object that
                // gets this far is accepted, e.g. {"roomId":"R1"} gives onMachineNodeScanned("R1",
                // "").
                String roomId = jsonObject.optString("roomId");
                String machineNode = jsonObject.optString("machineNode");
                fragment.listener.onMachineNodeScanned(roomId, machineNode);
                success = true;
            } catch (Exception e) {
                Timber.d(e, "Error scanning Machine QR");
            }
        }
        if (!success) {
            // Otherwise treat it as a Value Center ID
            try {
                // Non-JSON text ends up here as a value center id, e.g. ABC123, so the snackbar
                // below appears only if this listener call throws.
                fragment.listener.onValueCenterIdScanned(qrCode);
                success = true;
            } catch (Exception e) {
                Timber.d(e, "Error scanning Value Center ID");
            }
        }
        if (!success) {
            fragment.showErrorSnackbar(R.string.error_scanning_location_qr);
        }
    }

    static void handleMachineQr(QrScanFragment fragment, String qrCode) {
        boolean success = fragment.handleMarketingCode(qrCode);
        if (!success) {
            try {
                JSONObject jsonObject = new JSONObject(qrCode);
                String roomId = jsonObject.optString("roomId");
                String machineNode = jsonObject.optString("machineNode");
                // Missing keys become empty strings. Only text that is not a JSON object, or an
                // exception from the listener, shows the machine error snackbar.
                fragment.listener.onMachineScanned(roomId, machineNode, fragment.room, fragment.organizationId);
            } catch (Exception e) {
                Timber.d(e, "Error scanning Machine QR");
                fragment.showErrorSnackbar(R.string.error_scanning_machine_qr);
            }
        }
    }

    static void handleValueCenterQr(QrScanFragment fragment, String qrCode) {
        boolean success = fragment.handleMarketingCode(qrCode);
        if (!success) {
            try {
                // The raw text is passed with a null room id. Only a NumberFormatException from
                // the listener is caught and shown; other exceptions propagate.
                fragment.listener.onValueCenterCodeEntered(qrCode, null);
            } catch (NumberFormatException e) {
                Timber.d(e, "Error scanning Value Center QR");
                fragment.showErrorSnackbar(R.string.error_scanning_vcm_qr);
            }
        }
    }

    /**
     * The entered text, empty included, goes to onValueCenterCodeEntered unchecked, together with
     * the id of the room from the arguments.
     */
    public void showManualEntryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.enter_value_station_code));
        final EditText input = new EditText(getActivity());
        builder.setView(input);
        builder.setPositiveButton(getString(R.string.zxing_button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String editTextValue = input.getText().toString();
                        listener.onValueCenterCodeEntered(editTextValue, room.getId());
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (OnQrCodeScannedListener) context;
        } catch (ClassCastException e) {
            Sentry.captureException(e);
            // After the failure is reported to Sentry, it is rethrown with a readable message, so
            // a host without the interface fails at attach time.
            throw new ClassCastException(context.toString() + " must implement OnQRCodeScannedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_qr_code_scan, container, false);

        // Find the view model
        CameraViewModel viewModel = ViewModelProviders.of(this).get(CameraViewModel.class);
        viewModel.setListener(this);

        // Prepare the UI State
        binding = QrCodeScanBinding.bind(view);
        binding.setScan(viewModel);
        // Get configuration
        Bundle args = getArguments();
        // Without arguments the title, hint and decoder are never set up, so nothing is scanned.
        if (args != null) {
            int resId = args.getInt("TITLE");
            Activity activity = getActivity();
            if (activity != null) {
                activity.setTitle(getString(resId));
            }
            viewModel.setHint(args.getString("INSTRUCTIONS"));
            room = (Room) args.getSerializable("ROOM");
            organizationId = args.getString("ORGANIZATION_ID");
            // Manual entry is offered only for the load_funds title.
            if (resId == R.string.load_funds) {
                binding.manualEntryButton.setVisibility(View.VISIBLE);
            }
            CameraSettings cameraSettings = new CameraSettings();
            // Macro focus mode is applied before continuous decoding starts.
            cameraSettings.setFocusMode(CameraSettings.FocusMode.MACRO);
            binding.barcodeScanner.getBarcodeView().setCameraSettings(cameraSettings);
            binding.barcodeScanner.getBarcodeView().decodeContinuous(new BarcodeCallback() {
                @Override
                public void barcodeResult(BarcodeResult result) {
                    String qrCode = result.getText();
                    // Pausing on each result stops further decodes while a handler runs; empty
                    // text resumes scanning straight away.
                    binding.barcodeScanner.pause();
                    if (!TextUtils.isEmpty(qrCode)) {
                        // The title resource id passed to newInstance is the scan mode, and each
                        // case must match one of those ids exactly.
                        switch (resId) {
                            case R.string.location_add:
                                handleLocationQr(QrScanFragment.this, qrCode);
                                break;
                            case R.string.add_machine:
                                handleMachineQr(QrScanFragment.this, qrCode);
                                break;
                            case R.string.load_funds:
                                handleValueCenterQr(QrScanFragment.this, qrCode);
                                break;
                            default:
                                // Unknown scan purpose, only logged
                                Timber.d("Why kind of QR are you trying to read");
                                break;
                        }
                    } else {
                        binding.barcodeScanner.resume();
                    }
                }

                @Override
                public void possibleResultPoints(List<ResultPoint> resultPoints) {

                }
            });
        }
        return view;
    }

    @Override
    public void onPause() {
        // Pauses the camera and drops any snackbar whenever the fragment leaves the foreground.
        binding.barcodeScanner.pause();
        if (snackbar != null && snackbar.isShown()) snackbar.dismiss();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // For request code 1, only a granted first result swaps the permission layout for
                // a running scanner; a denial leaves the layout as onResume set it.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    binding.permissionLayout.setVisibility(View.GONE);
                    binding.barcodeScanner.setVisibility(View.VISIBLE);
                    binding.barcodeScanner.resume();
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        FragmentActivity activity = getActivity();

        if (activity != null) {
            // Checked on every resume, so camera access granted outside the app shows the scanner
            // on return.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                binding.permissionLayout.setVisibility(View.VISIBLE);
                binding.barcodeScanner.setVisibility(View.GONE);
            } else {
                binding.permissionLayout.setVisibility(View.GONE);
                binding.barcodeScanner.setVisibility(View.VISIBLE);
                binding.barcodeScanner.resume();
            }
        }
    }

    /**
     * Implemented by the host activity; each method matches one outcome of the scan handlers or
     * the manual entry dialog.
     */
    public interface OnQrCodeScannedListener {
        void onLocationScanned(String locationNumber);

        void onValueCenterIdScanned(String vidNumber);

        void onMachineScanned(String roomId, String machineNode, Room room, String organizationId);

        void onValueCenterCodeEntered(String code, String roomId);

        void onMarketingMessage(String messageText);

        void onMachineNodeScanned(String roomId, String machineNode);
    }
}
