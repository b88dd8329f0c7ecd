/*
 * Backs the profile edit screen. It holds bindable profile fields and notification preferences,
 * sends profile updates to AccountRepository, and opens the accessibility statement and change
 * password screens through the host MainActivity. Each setter stores its value and then raises a
 * property change. Navigation handlers do nothing until setView attaches a view, which must be a
 * MyProfileEditFragment inside MainActivity.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.telrotro.app.activities.MainActivity;
import com.telrotro.app.api.Resource2;
import com.telrotro.app.callbacks.ProfileEditView;
import com.telrotro.app.fragments.ChangePasswordFragment;
import com.telrotro.app.fragments.MyProfileEditFragment;
import com.telrotro.app.fragments.WebViewFragment;
import com.telrotro.app.model.User2;
import com.telrotro.app.repository.AccountRepository;
import com.telrotro.app.repository.PhoneRepository;
import com.telrotro.app.primus.R;

public class SettingsViewModel2 extends ObservableViewModel {

    private ProfileEditView view;

    public SettingsViewModel2(Application appContext) {
        super(appContext);
        new PhoneRepository();
    }

    /**
     * Text fields start empty, not null, so their getters return "" before any setter runs.
     */
    private String email = "";
    public String getEmail() {
        return email;
    }

    private String firstName = "";
    public String getFirstName() {return firstName;}

    private String lastName = "";
    public String getLastName() {return lastName;}

    private String address = "";
    public String getAddress() {return address;}

    private String phone = "";
    public String getPhone() {return phone;}

    /**
     * Notifications default to on, while both opt-out flags default to false.
     */
    private boolean notificationsEnabled = true;
    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    private boolean emailOptOut;
    public boolean isEmailOptOut() {
        return emailOptOut;
    }

    private boolean smsOptOut;
    public boolean isSmsOptOut() {
        return smsOptOut;
    }

    private AccountRepository repository = new AccountRepository();
    /**
     * The arguments reach updateUser in the same order; the method neither reads nor updates this
     * view model's own fields.
     */
    public LiveData<Resource2<User2>> saveProfile(
            String profile,
            String firstName,
            String lastName,
            boolean verified,
            boolean optIn,
            String address,
            String city,
            String state,
            String zip) {
        return repository.updateUser(getApplication(), profile, firstName, lastName,
                verified, optIn, address, city, state, zip);
    }

    /**
     * A no-op: the binding reports edits of the email opt-in label, whose text is not kept.
     */
    public void onEmailLabelChanged() {
    }

    /**
     * A no-op for the SMS opt-in label, matching onEmailLabelChanged.
     */
    public void onSmsLabelChanged() {
    }

    public void onAccessibilityClicked() {
        if (view != null) {
            // The cast fails if the attached view is some other ProfileEditView.
            MyProfileEditFragment mpef = (MyProfileEditFragment) view;
            MainActivity mainActivity = (MainActivity) mpef.getActivity();
            String accessibilityUrl = mpef.getString(R.string.accessibility_statement_url);
            Fragment fragment = new WebViewFragment();
            Bundle args = new Bundle();
            // The title goes in as a string resource id rather than text, under TITLE, and the
            // address under URL.
            args.putInt("TITLE", R.string.accessibility_statement);
            args.putString("URL", accessibilityUrl);
            fragment.setArguments(args);
            // Uses the same showFragment flags as onChangePasswordClicked, with its own tag.
            mainActivity.showFragment(fragment, true, "accessibility_statement", true);
        }
    }

    public void onChangePasswordClicked() {
        if (view != null) {
            MyProfileEditFragment mpef = (MyProfileEditFragment) view;
            MainActivity mainActivity = (MainActivity) mpef.getActivity();
            // A new ChangePasswordFragment is created on each click and shown under the
            // ChangePassword tag.
            mainActivity.showFragment(new ChangePasswordFragment(), true, "ChangePassword", true);
        }
    }

    /**
     * This setter and those below replace their field even with null and announce the change under
     * their own property id.
     */
    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(43);
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
        notifyPropertyChanged(54);
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
        notifyPropertyChanged(66);
    }

    public void setView(ProfileEditView view) {
        this.view = view;
    }

    public void setAddress(String address) {
        this.address = address;
        notifyPropertyChanged(68);
    }

    public void setPhone(String phone) {
        this.phone = phone;
        notifyPropertyChanged(96);
    }

    public void setNotificationsEnabled(boolean value) {
        this.notificationsEnabled = value;
        notifyPropertyChanged(129);
    }

    public void setEmailOptOut(boolean optOut) {
        this.emailOptOut = optOut;
        notifyPropertyChanged(139);
    }

    public void setSmsOptOut(boolean optOut) {
        this.smsOptOut = optOut;
        notifyPropertyChanged(141);
    }
}
