/*
 * Shows the signed-in customer's profile and lets the user edit and save it. onCreateView takes
 * the customer from Session and goes to the splash screen if there is none. Otherwise it fills
 * SettingsViewModel2 with the name, one chosen email address, the locale's display name and the
 * opt-out flags, then wires the input filters, phone formatting and locale picker. The editing
 * flag, set only through setEditing, decides which fields accept input and which menu
 * onCreateOptionsMenu inflates. Saving parses the phone number with libphonenumber, maps the
 * picked locale to its code and calls saveProfile. pendingSaves counts LOADING results against
 * SUCCESS and ERROR results to show and dismiss a loading dialog.
 */
package com.telrotro.app.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.telrotro.app.Session;
import com.telrotro.app.api.Resource2;
import com.telrotro.app.binding.ProfileEditBinding;
import com.telrotro.app.callbacks.ProfileEditView;
import com.telrotro.app.model.EmailAddress;
import com.telrotro.app.model.User2;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.viewmodels.SettingsViewModel2;
import com.telrotro.app.primus.R;
import com.telrotro.app.views.LoadingDialog;
import com.telrotro.app.views.MessageDialogFragment;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import common.text.log.util.HashUtil;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MyProfileEditFragment extends Fragment implements ProfileEditView {

    private SettingsViewModel2 viewModel;
    private ProfileEditBinding binding;
    /**
     * Holds the locale name chosen in the picker, such as "de". It stays null until the picker
     * reports a change, and save then sends an empty locale code.
     */
    private String pendingLocale;
    boolean editing = false;
    /**
     * Reset to zero at each save tap. It rises on LOADING and falls on SUCCESS or ERROR, and the
     * loading dialog closes once it drops to zero or below.
     */
    private int pendingSaves;
    private String selectedLocale;
    /**
     * localeNames and localeCodes are parallel lists, so index i in one matches index i in the
     * other; for example "zh-rTW" pairs with "ZH_TW". A new locale has to be added to both lists
     * at the same position.
     */
    private ArrayList<String> localeNames = new ArrayList<>(Arrays.asList("en", "es", "cs-rCZ", "de", "fr",
            "in", "it", "ja", "ko", "ms", "nl", "pt", "th", "zh-rTW", "zh-rCN","el-rGR", "hu", "pl-rPL", "so"));
    private ArrayList<String> localeCodes = new ArrayList<>(Arrays.asList("EN_US", "ES", "CS_CZ", "DE", "FR",
            "ID", "ITA", "JPN", "KO", "MS", "NL_NL", "PT", "TH", "ZH_TW", "ZH_CN", "EL_GR", "HU", "PL", "SO"));

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_profile_edit, container, false);

        viewModel = ViewModelProviders.of(this).get(SettingsViewModel2.class);
        viewModel.setView(this);

        binding = ProfileEditBinding.inflate(root);
        binding.setViewModel(viewModel);

        getActivity().setTitle(R.string.my_profile);
        setHasOptionsMenu(true);

        User2 data = Session.getCustomer();

        // With no customer, the method returns a null view before setting up the binding, so none
        // of the listeners below are attached.
        if (data == null) {
            CommonUtils.navigateToSplash(getContext());
            return null;
        }

        viewModel.setFirstName(data.getFirstName());
        viewModel.setLastName(data.getLastName());

        List<EmailAddress> emailAddresses = data.getEmailAddresses();
        String address = "";

        // The first address found is kept until a primary address replaces it. For [a, b
        // (primary), c], a is taken first, then b, and c is skipped because an address is already
        // set and c is not primary.
        if (emailAddresses != null) {
            for (EmailAddress emailAddress : emailAddresses) {
                if (TextUtils.isEmpty(address)
                        || emailAddress.getEmailAddressType().isPrimary()) {
                    address = emailAddress.getEmailAddress();
                }
            }
        }

        viewModel.setEmail(address);

        selectedLocale = data.getLocale();
        // The customer's locale code is looked up in localeCodes, and its index gives the matching
        // name. The name is split on "-r" into language and country: "cs-rCZ" becomes Locale("cs",
        // "CZ") and "pt" becomes Locale("pt", ""). A code missing from the list is reported to
        // Sentry, and the display name is left unset.
        int index = localeCodes.indexOf(selectedLocale);
        if (index >= 0) {
            String locale = (selectedLocale == null ? "" : localeNames.get(index));
            String[] localeParts = locale.split("-r");
            String country = localeParts.length > 1 ? localeParts[1] : "";
            Locale cc = new Locale(localeParts[0], country);
            viewModel.setAddress(cc.getDisplayName());
        } else {
            Sentry.captureMessage(HashUtil.newStringBuilder("Profile screen: Couldn't find ")
                    .append(selectedLocale).append(" in local array.")
                    .toString());
        }

        viewModel.setSmsOptOut(data.isUniversalOptOutSms());
        viewModel.setEmailOptOut(data.isUniversalOptOutEmail());

        binding.inputTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String val = charSequence.toString();

                // The listed punctuation is stripped, so "Ann." becomes "Ann". setText fires this
                // watcher again, but the cleaned text then has nothing left to remove, so the loop
                // ends after one pass. setSelection puts the cursor at the end.
                String result = val.replaceAll("[~!@#$%^&*()+=,.<>;:|?/]", "");

                if (!val.equals(result)) {
                    binding.inputTwo.setText(result);
                    binding.inputTwo.setSelection(result.length());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.inputThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String val = charSequence.toString();

                // inputThree is filtered the same way as inputTwo.
                String result = val.replaceAll("[~!@#$%^&*()+=,.<>;:|?/]", "");

                if (!val.equals(result)) {
                    binding.inputThree.setText(result);
                    binding.inputThree.setSelection(result.length());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        Runnable updateUserOptIn = new Runnable() {
            @Override
            public void run() {
                updateOptInState(MyProfileEditFragment.this);
            }
        };

        // Runs once, 500 ms after the view is built, so the opt-in state also reflects the phone
        // field's starting text and not only later edits.
        new Handler().postDelayed(updateUserOptIn, 500);

        // Each change to the phone field re-checks the opt-in state.
        binding.inputFive.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateOptInState(MyProfileEditFragment.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // setEditing(false) below replaces this listener with null, so the picker opens only once
        // editing is turned on.
        binding.layoutOne.setOnClickListener(view -> showLocalePicker());
        // With no movement method and no key listener, inputFour cannot take typed input.
        binding.inputFour.setMovementMethod(null);
        binding.inputFour.setKeyListener(null);
        // Formats the number as it is typed, using the device's country. The opt-in watcher
        // registered above keeps running as well.
        binding.inputFive.addTextChangedListener(new PhoneNumberFormattingTextWatcher(
                Locale.getDefault().getCountry()
        ));

        setEditing(false);

        return root;
    }

    /**
     * An empty phone field turns notifications off and forces toggleTwo off. Any text turns
     * notifications on but leaves the toggle as the user set it. The method is static, so it
     * reaches the binding and view model through the fragment passed in.
     */
    static void updateOptInState(MyProfileEditFragment fragment) {
        if (fragment.binding.inputFive.getText().length() == 0) {
            fragment.viewModel.setNotificationsEnabled(false);
            fragment.binding.toggleTwo.setChecked(false);
        } else {
            fragment.viewModel.setNotificationsEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_edit) {
            setEditing(true);
            return  true;
        } else if (item.getItemId() == R.id.menu_save) {
            pendingSaves = 0;
            String firstName = viewModel.getFirstName();
            String lastName = viewModel.getLastName();

            // The toggles mean opt-in, so the opt-out flags sent are their negations.
            boolean marketingOptOut = !binding.toggleTwo.isChecked();
            boolean emailOptOut = !binding.toggleOne.isChecked();

            String areaCode = viewModel.getPhone();

            String countryCode = "";
            String localNumber = null;
            String cellPrefix = "";
            // With an empty phone field, parsing is skipped, and the save sends an empty country
            // code, an empty prefix and a null local number.
            if (!TextUtils.isEmpty(areaCode)) {
                try {
                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    // The device's country is the default region, so a number without a leading +
                    // is read as a national number. A number that parses but is not valid is
                    // turned into a NumberParseException, so both cases show the same dialog and
                    // stop the save.
                    Phonenumber.PhoneNumber number = phoneUtil.parse(areaCode, Locale.getDefault().getCountry());

                    if (!phoneUtil.isValidNumber(number)) {
                        throw new NumberParseException(NumberParseException.ErrorType.NOT_A_NUMBER, "Error parsing phone number.");
                    }

                    countryCode = Integer.toString(number.getCountryCode());
                    localNumber = phoneUtil.getNationalSignificantNumber(number);

                    // This splits the national significant number. "1234567890" with an area code
                    // of length 3 gives cellPrefix "123" and localNumber "4567890". A length of 0
                    // keeps the whole number in localNumber.
                    int nationalPrefixLength = phoneUtil.getLengthOfGeographicalAreaCode(number);

                    if (nationalPrefixLength > 0) {
                        cellPrefix = localNumber.substring(0, nationalPrefixLength);
                        localNumber = localNumber.substring(nationalPrefixLength);
                    }
                } catch (NumberParseException ne) {
                    MessageDialogFragment errorDialog = MessageDialogFragment.newInstance(
                            getString(R.string.error), getString(R.string.invalid_phone_number),
                            getString(android.R.string.ok)
                    );
                    errorDialog.show(getActivity().getSupportFragmentManager(), "MyProfileEditFragment");

                    return true;
                }
            }


            // With nothing picked, an empty code is sent. Otherwise the picked name's index in
            // localeNames selects the code at the same index in localeCodes.
            String localeCode = (pendingLocale == null ? "" : localeCodes.get(localeNames.indexOf(pendingLocale)));

            boolean changed = false;

            if (!TextUtils.isEmpty(firstName) && !firstName.equals(null)) changed = true;
            if (!TextUtils.isEmpty(lastName) && !lastName.equals(null)) changed = true;
            if (marketingOptOut) changed = true;
            if (emailOptOut) changed = true;
            if (!changed && !viewModel.getPhone().equals(null)) changed = true;

            // When none of the checks above set changed, the tap is consumed and nothing is sent.
            if (!changed) return true;

            LiveData<Resource2<User2>> submission  = viewModel.saveProfile(Session.getUserId(getActivity()), firstName, lastName,
                    marketingOptOut, emailOptOut, countryCode, cellPrefix, localNumber, localeCode);
            submission.observe(this, (profileSubmission) -> {

                if (profileSubmission == null) {
                    return;
                }

                // LOADING shows the dialog only when no save is pending. SUCCESS and ERROR each
                // lower the count, and only SUCCESS also leaves editing mode.
                switch (profileSubmission.status) {
                    case LOADING:
                        if (pendingSaves == 0) {
                            LoadingDialog.showWithMessage(getActivity(), R.string.please_wait);
                        }

                        pendingSaves++;
                        break;
                    case SUCCESS:
                        // Session gets the values captured at tap time, not values read again from
                        // the view model.
                        Session.updateCustomerInfo(firstName, lastName, marketingOptOut, emailOptOut, localeCode);

                        pendingSaves--;

                        if (pendingSaves <= 0) {
                            LoadingDialog.dismissIfShowing();
                            setEditing(false);
                        }

                        User2 customer = profileSubmission.data;

                        // The phone numbers stored are the ones the server returned. A toast tells
                        // the user when the server says an opt-in SMS will be sent.
                        Session.setPhoneNumber(customer.getPhoneNumbers());

                        if (customer.isWillReceiveOptInSMS()) {
                            Toast.makeText(getActivity(), R.string.will_receive_opt_in_sms, Toast.LENGTH_LONG).show();
                        }
                        break;
                    case ERROR:
                        pendingSaves--;

                        if (pendingSaves <= 0) {
                            LoadingDialog.dismissIfShowing();
                        }

                        // The server message is passed through CommonUtils.getErrorMessage, with
                        // update_canceled as a fallback. The code "PHONE_ALREADY_IN_USE" is
                        // replaced by its localized string.
                        String message = CommonUtils.getErrorMessage(profileSubmission.message, getString(R.string.update_canceled));

                        if ("PHONE_ALREADY_IN_USE".equals(message)) {
                            message = getString(R.string.PHONE_ALREADY_IN_USE);
                        }

                        MessageDialogFragment errorDialog = MessageDialogFragment.newInstance(
                                getString(R.string.error), message, getString(android.R.string.ok)
                        );

                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        errorDialog.show(fragmentManager, "NAME_UPDATE");

                        HashUtil.logError(new StringBuilder().append("updateUserProfile:"), profileSubmission.message);
                        break;
                }
            });

            return true;
        }

        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first, so only one of the save and edit menus appears. setEditing
        // triggers this rebuild through invalidateOptionsMenu.
        menu.clear();

        if (editing) getActivity().getMenuInflater().inflate(R.menu.menu_save, menu);
        else getActivity().getMenuInflater().inflate(R.menu.menu_edit, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Enables the inputs and toggles, attaches or removes the locale picker listener, and hides
     * both containers while editing. It reads binding and the activity, so it can run only after
     * onCreateView has set binding up.
     */
    private void setEditing(boolean editing) {
        this.editing = editing;
        binding.inputTwo.setEnabled(editing);
        binding.inputThree.setEnabled(editing);
        binding.inputOne.setEnabled(editing);
        binding.inputFive.setEnabled(editing);
        binding.toggleOne.setClickable(editing);
        binding.toggleTwo.setClickable(editing);
        if (editing) {
            binding.layoutOne.setOnClickListener((v) -> { showLocalePicker();});
            binding.containerOne.setVisibility(View.GONE);
            binding.containerTwo.setVisibility(View.GONE);
        } else {
            binding.layoutOne.setOnClickListener(null);
            binding.containerOne.setVisibility(View.VISIBLE);
            binding.containerTwo.setVisibility(View.VISIBLE);
        }
        getActivity().invalidateOptionsMenu();
    }

    private void showLocalePicker() {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(0);
        // Values run from 0 to size minus 1. displayLocales is built in the same order as
        // localeNames, so picker value i stands for localeNames[i].
        picker.setMaxValue(localeNames.size() - 1);
        final String[] displayLocales = new String[localeNames.size()];

        for (int i = 0; i < localeNames.size(); i++) {
            String locale = localeNames.get(i);
            String[] localeParts = locale.split("-r");
            String country = localeParts.length > 1 ? localeParts[1] : "";
            Locale cc = new Locale(localeParts[0], country);
            displayLocales[i] = cc.getDisplayName();
        }

        picker.setDisplayedValues(displayLocales);
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // This fires only when the value changes. Opening the picker and dismissing it
                // without scrolling leaves pendingLocale as it was. The dialog has no buttons, so
                // the last value scrolled to is the one that counts.
                pendingLocale = localeNames.get(i1);
                viewModel.setAddress(displayLocales[i1]);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(picker);
        Dialog dialog = builder.create();
        dialog.show();
    }
}
