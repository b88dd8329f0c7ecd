/*
 * Backs an add-location screen: it looks up an organization by location PIN, creates a location
 * through OrganizationRepository2, and holds the title, subtitle, description, banner image,
 * colour and busy, spinner and PIN state that the bound layout reads. Button actions go to the
 * AddLocationFragment registered through setView, and QR scanning opens a QrScanFragment on
 * MainActivity. Setters signal changes through notifyChange, except setEnabled and setPin.
 * setLoading, setLocationName and setGeomName only delegate to other setters.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.telrotro.app.activities.MainActivity;
import com.telrotro.app.api.Resource2;
import com.telrotro.app.callbacks.AddLocationNavigator;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.fragments.AddLocationFragment;
import com.telrotro.app.fragments.QrScanFragment;
import com.telrotro.app.model.Account;
import com.telrotro.app.model.Organization;
import com.telrotro.app.model.RoomBanner;
import com.telrotro.app.primus.R;
import com.telrotro.app.repository.AccountRepository;
import com.telrotro.app.repository.OrganizationRepository2;

public class ProfileViewModel extends ObservableViewModel {

    private OrganizationRepository2 organizationRepository;
    /**
     * Last results of createLocation and fetchOrganizationByLocationNumber, each replaced on the
     * next call.
     */
    private LiveData<Resource2<Account>> locationResult;
    private LiveData<Resource2<Organization>> organizationResult;
    private AddLocationNavigator view;

    private String imageUrl;
    private String subtitle;
    private String description;
    private String title;
    private int bgColor;
    private boolean enabled;
    private boolean busy;
    private boolean showSpinner;

    public ProfileViewModel(@NonNull Application application) {
        super(application);
        this.organizationRepository = new OrganizationRepository2();
        // created but never kept
        AccountRepository accountRepository = new AccountRepository();
    }

    public LiveData<Resource2<Account>> addCustomerGeoBoundary(String organizationId, String locationKey, String name) {
        locationResult = organizationRepository.createLocation(getApplication(), organizationId, locationKey, name);
        return locationResult;
    }

    public int getBgColor() {
        return bgColor;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public LiveData<Resource2<Organization>> lookupGeoBoundaryByPin(String locationKey) {
        organizationResult = organizationRepository.fetchOrganizationByLocationNumber(getApplication(), locationKey);
        return organizationResult;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isShowSpinner() {
        return showSpinner;
    }

    public void closeScreen() {
        if (view != null) {
            // view must be an AddLocationFragment. The keyboard is hidden before the back stack is
            // popped, and nothing happens when the fragment has no activity.
            AddLocationFragment fragment = (AddLocationFragment)view;
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                CommonUtils.hideKeyboard(activity);
                activity.getSupportFragmentManager().popBackStack();
            }
        }
    }

    public void addLocation() {
        if (view != null) {
            ((AddLocationFragment)view).addLocation();
        }
    }

    public void openQrCodeScan() {
        if (view != null) {
            AddLocationFragment fragment = (AddLocationFragment)view;
            FragmentActivity activity = fragment.getActivity();
            // The activity must be a MainActivity; the scanner gets the add-location title, the
            // location scanning instruction and the tag QRCodeScan.
            if (activity != null) {
                ((MainActivity)activity).showFragment(QrScanFragment.newInstance(R.string.location_add, fragment.getString(R.string.qr_code_scan_instruction_location), null, null), true, "QRCodeScan", true);
            }
        }
    }

    public void lookupLocationByPin() {
        if (view != null) {
            ((AddLocationFragment)view).lookupLocationByPin();
        }
    }

    public void setRoomBanner(RoomBanner organization) {
        // A null banner leaves every field unchanged; otherwise the image URL is always replaced.
        if (organization != null) {
            imageUrl = organization.getImageUrl();
            String bgColorString = organization.getBgColorHex();
            // The colour changes only when a hex string is present: "1A2B3C" is parsed as
            // "#1A2B3C". Color.parseColor throws IllegalArgumentException for text it cannot
            // parse.
            if (!TextUtils.isEmpty(bgColorString)) {
                bgColor = Color.parseColor("#" + bgColorString);
                notifyChange(13);
            }
            // Signalled even when only the image URL changed.
            notifyChange(14);
        }
    }

    public void setView(AddLocationNavigator view) {
        this.view = view;
    }

    public void setDescription(String description) {
        this.description = description;
        this.notifyChange(72);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        this.notifyChange(69);
    }

    public void setTitle(String title) {
        this.title = title;
        this.notifyChange(74);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
        this.notifyChange(113);
    }

    public void setShowSpinner(boolean showSpinner) {
        this.showSpinner = showSpinner;
        this.notifyChange(120);
    }

    private String pin;
    private boolean pinEntryActive;
    private boolean locationFound;

    /**
     * The PIN as typed in the entry field (the binding writes it back on each change).
     */
    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public boolean hasPin() {
        // True for any non-null, non-empty PIN, so a PIN of only spaces counts as present.
        return !TextUtils.isEmpty(pin);
    }

    public boolean isPinEntryActive() {
        return pinEntryActive;
    }

    public void setPinEntryActive(boolean pinEntryActive) {
        this.pinEntryActive = pinEntryActive;
        // notifyChange is called with 0 here and in setLocationFound, unlike the specific ids the
        // other setters pass.
        this.notifyChange(0);
    }

    public boolean isLocationFound() {
        return locationFound;
    }

    /**
     * A found location ends the lookup, so the spinner stops either way.
     */
    public void setLocationFound(boolean locationFound) {
        this.locationFound = locationFound;
        // The field is written directly rather than through setShowSpinner, so only the single
        // notifyChange below is issued.
        this.showSpinner = false;
        this.notifyChange(0);
    }

    public void setLoading(boolean loading) {
        setShowSpinner(loading);
    }

    public void setLocationName(String name) {
        setTitle(name);
    }

    public void setGeomName(String geomName) {
        setSubtitle(geomName);
    }
}
