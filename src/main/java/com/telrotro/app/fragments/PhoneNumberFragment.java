/*
 * Collects a phone number in one of two modes, chosen by the VERIFY argument that onCreateView
 * copies into viewModel.loading. Without it, submitPhoneNumber checks the input with
 * libphonenumber, sends the normalized digits through viewModel.fetchTransaction, adds the
 * returned PhoneNumber to the session customer and closes. With it, a country code picker judges
 * validity and sendVerificationCode calls viewModel.fetchReceipt. onVerifyPhoneResult then turns
 * the same input into an SMS code field, whose button and Done action go through the listener
 * classes to requestSmsCode and finally finishVerification. The phoneNumber and phoneValid fields
 * carry the number and its validity between these steps.
 */
package com.telrotro.app.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.telrotro.app.Session;
import com.telrotro.app.api.Resource2;
import com.telrotro.app.binding.PhoneNumberBinding;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.model.PhoneNumber;
import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.TransactionViewModel;
import com.telrotro.app.views.LoadingDialog;
import com.telrotro.app.views.MessageDialogFragment;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import common.text.log.util.HashUtil;

import java.util.Locale;

public class PhoneNumberFragment extends BackPolicyFragment {

    /**
     * Package-visible so ResendSmsClickListener can read it. It holds the digits-only number after
     * an add, or the first number accepted by sendVerificationCode, which every later resend
     * reuses.
     */
    String phoneNumber;
    private PhoneNumberBinding binding;
    TransactionViewModel viewModel;
    /**
     * Kept so onVerifyPhoneResult can detach the formatter once the field starts taking the SMS
     * code.
     */
    private TextWatcher phoneWatcher;
    /**
     * Written by the picker's validity listener in verify mode and by the libphonenumber check in
     * add mode.
     */
    private boolean phoneValid;

    public PhoneNumberFragment() {
    }

    /**
     * Submit the phone number if it is valid
     */
    private void submitPhoneNumber() {
        // In verify mode the value goes straight to sendVerificationCode, whose only gate is
        // phoneValid, not the parse check below.
        String phoneNumber = viewModel.getQuery();
        if (viewModel.loading) {
            sendVerificationCode(phoneNumber);
        } else {
            // Empty input does nothing: there is no request and no dialog.
            if (!TextUtils.isEmpty(phoneNumber)) {
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                try {
                    // The default locale's country is the region for numbers without a leading +,
                    // so with a US locale a ten-digit local number parses as a US number.
                    phoneValid = phoneUtil.isValidNumber(phoneUtil.parse(phoneNumber, Locale.getDefault().getCountry()));
                } catch (NumberParseException e) {
                    phoneValid = false;
                    // The parse failure is reported and then treated as invalid, so the invalid
                    // number dialog below is shown.
                    CommonUtils.reportError("phoneUtil.parse:" + phoneNumber);
                }
                if (phoneValid) {
                    // Only digits are kept, e.g. +1 (555) 010-0100 becomes 15550100100, and this
                    // form is both stored and sent.
                    this.phoneNumber = PhoneNumberUtil.normalizeDigitsOnly(phoneNumber);
                    viewModel.fetchTransaction(Session.getUserId(getActivity()), this.phoneNumber)
                            .observe(this, resource -> {
                                        if (resource != null) {
                                            switch (resource.status) {
                                                case SUCCESS:
                                                    // The success payload is cast to PhoneNumber and
                                                    // added to the session customer before this screen
                                                    // is popped.
                                                    Session.getCustomer().addPhoneNumber((PhoneNumber) resource.data);
                                                    LoadingDialog.dismissIfShowing();
                                                    getActivity().getSupportFragmentManager().popBackStack();

                                                    // Only a MachineFragment target gets a callback once
                                                    // the number is added; other targets are left as
                                                    // they are.
                                                    Fragment fragment = getTargetFragment();
                                                    if (fragment instanceof MachineFragment) {
                                                        ((MachineFragment) fragment).setRunning(true);
                                                    }
                                                    break;
                                                case ERROR:
                                                    LoadingDialog.dismissIfShowing();
                                                    Toast.makeText(getActivity(), (resource.message != null) ? resource.message : "ERROR: addPhoneNumber", Toast.LENGTH_LONG).show();
                                                    HashUtil.logError(new StringBuilder().append("addPhoneNumber(").append(viewModel.getQuery()).append("):"), resource.message);
                                                    break;
                                                case LOADING:
                                                    LoadingDialog.showWithMessage(getActivity(), R.string.please_wait);
                                                    break;
                                            }
                                        }
                                    }
                            );
                } else {
                    MessageDialogFragment.newInstance(getString(R.string.error), getString(R.string.invalid_phone_number), getString(android.R.string.ok)).show(getActivity().getSupportFragmentManager(), "MyProfileEditFragment");
                }
            }
        }
    }

    /**
     * Call the sms API to send verification code to customer's phone then prompt for verification
     */
    final void sendVerificationCode(String phoneNumber) {
        // The first call fixes the number. A valid picker state stores the argument, while an
        // invalid one shows the dialog and sends nothing. Once a number is stored, the argument is
        // ignored and the stored number is sent.
        if (this.phoneNumber == null) {
            if (phoneValid) {
                this.phoneNumber = phoneNumber;
            } else {
                MessageDialogFragment.newInstance(getString(R.string.error), getString(R.string.invalid_phone_number), getString(android.R.string.ok)).show(getActivity().getSupportFragmentManager(), "MyProfileEditFragment");
                return;
            }
        } else {
            phoneNumber = this.phoneNumber;
        }
        // The picker's selected country code is sent alongside the number.
        String countryCode = binding.countryCodePicker.getSelectedCountryCode();
        // onVerifyPhoneResult handles every state of this request, including the switch to code
        // entry on success.
        viewModel.fetchReceipt(Session.getUserId(getActivity()), phoneNumber, countryCode).observe(this, this::onVerifyPhoneResult);
    }

    /**
     * viewOnly is stored under VERIFY and includePromo under SHOW_PROMO; onCreateView copies them
     * into viewModel.loading and viewModel.empty.
     */
    public static PhoneNumberFragment newInstance(boolean viewOnly, boolean includePromo) {
        PhoneNumberFragment fragment = new PhoneNumberFragment();
        Bundle args = new Bundle();
        args.putBoolean("VERIFY", viewOnly);
        args.putBoolean("SHOW_PROMO", includePromo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pops this screen, then notifies the target according to its type, with each type checked on
     * its own. RoomFragment receives the SHOW_PROMO flag kept in viewModel.empty.
     */
    private void finishVerification() {
        getActivity().getSupportFragmentManager().popBackStack();
        Fragment fragment = getTargetFragment();
        if (fragment instanceof RoomSettingsFragment) {
            ((RoomSettingsFragment) fragment).markPhoneVerified();
        }
        if (fragment instanceof RoomFragment) {
            ((RoomFragment) fragment).onPromoSelected(viewModel.empty);
        }
    }

    /**
     * Static and package-visible so the code-entry listeners can call it. It observes
     * viewModel.fetchDetails with the fragment as lifecycle owner and finishes verification on
     * success.
     */
    static void requestSmsCode(PhoneNumberFragment fragment, String code) {
        fragment.viewModel.fetchDetails(Session.getUserId(fragment.getActivity()), code)
            .observe(fragment, resource -> {
                        if (resource != null) {
                            switch (resource.status) {
                                case SUCCESS:
                                    LoadingDialog.dismissIfShowing();
                                    fragment.finishVerification();
                                    break;
                                case ERROR:
                                    LoadingDialog.dismissIfShowing();
                                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.error_try_again), Toast.LENGTH_LONG).show();
                                    // At this step getQuery holds the entered code, so the code is
                                    // what gets logged, not the phone number.
                                    HashUtil.logError(new StringBuilder().append("verifySmsCode(").append(fragment.viewModel.getQuery()).append("):"), resource.message);
                                    break;
                                case LOADING:
                                    LoadingDialog.showWithMessage(fragment.getActivity(), R.string.please_wait);
                                    break;
                            }
                        }
                    }
            );
    }

    /**
     * Public so it can be passed to observe as a method reference. On success it reuses the same
     * input views instead of opening another screen.
     */
    public void onVerifyPhoneResult(Resource2 resource) {
        if (resource != null) {
            switch (resource.status) {
                case SUCCESS:
                    LoadingDialog.dismissIfShowing();

                    // Set Title
                    getActivity().setTitle(getString(R.string.enter_sms_code));

                    // Toggle the text view
                    String smsInstruction = getString(R.string.enter_sms_code_instructions, phoneNumber);
                    String resendCodeHint = getString(R.string.tap_to_resend_sms);
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    SpannableString str1 = new SpannableString(resendCodeHint);
                    // Color and bold span only the resend hint, so the instruction before it keeps
                    // its normal style; a tap anywhere on the label resends.
                    str1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), 0, resendCodeHint.length(), 0);
                    str1.setSpan(new StyleSpan(Typeface.BOLD), 0, resendCodeHint.length(), 0);
                    builder.append(smsInstruction).append(" ").append(str1);
                    binding.codeLabel.setText(builder);
                    binding.codeLabel.setOnClickListener(new ResendSmsClickListener(this));
                    binding.countryCodePicker.setVisibility(View.GONE);

                    // Change Phone Number field to Code field
                    binding.phoneInput.setText("");
                    // Plain text input, together with removing the formatting watcher, keeps the
                    // code from being reformatted as a phone number.
                    binding.phoneInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    binding.phoneInput.setHint(R.string.verification_code);
                    binding.phoneInput.removeTextChangedListener(phoneWatcher);
                    binding.submitButtonLabel.setText(R.string.confirm_code);

                    // Send button and keyboard action now confirm the code
                    binding.submitButton.setOnClickListener(new VerifySmsClickListener(this));
                    binding.phoneInput.setOnEditorActionListener(new SmsCodeEditorActionListener(this));
                    break;
                case ERROR:
                    LoadingDialog.dismissIfShowing();
                    // Any error shows the phone-already-in-use text whatever the server message
                    // says; the message itself only goes to the log.
                    Toast.makeText(getActivity(), getString(R.string.PHONE_ALREADY_IN_USE), Toast.LENGTH_LONG).show();
                    HashUtil.logError(new StringBuilder().append("verifyPhoneNumber(").append(viewModel.getQuery()).append("):"), resource.message);
                    break;
                case LOADING:
                    LoadingDialog.showWithMessage(getActivity(), R.string.please_wait);
                    break;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflated with the activity's inflater; the save item is handled in
        // onOptionsItemSelected.
        getActivity().getMenuInflater().inflate(R.menu.menu_save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_phone_number, container, false);


        // Find the view model
        viewModel = ViewModelProviders.of(this).get(TransactionViewModel.class);

        // Content View
        binding = PhoneNumberBinding.bind(view);
        binding.setPhoneModel(viewModel);
        // The arguments are required here. The two flags decide the title, the picker wiring and
        // the path submitPhoneNumber takes.
        viewModel.loading = getArguments().getBoolean("VERIFY");
        viewModel.empty = getArguments().getBoolean("SHOW_PROMO");

        if (viewModel.loading) {
            getActivity().setTitle(R.string.verify_phone);

            // The picker watches the input and reports validity into phoneValid only in verify
            // mode.
            binding.countryCodePicker.registerCarrierNumberEditText(binding.phoneInput);
            binding.countryCodePicker.setPhoneNumberValidityChangeListener(isValid -> phoneValid = isValid);
        } else {
            getActivity().setTitle(R.string.phone_number);
        }

        setHasOptionsMenu(true);

        // Set the auto formatting of phone numbers
        phoneWatcher = new PhoneNumberFormattingTextWatcher(Locale.getDefault().getCountry());
        // The formatter follows the default locale's country and stays attached until the code
        // step removes it.
        binding.phoneInput.addTextChangedListener((TextWatcher) phoneWatcher);
        binding.submitButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitPhoneNumber();
                    }
                });
        binding.phoneInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Done submits; other actions return false, so the default handling still
                // runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitPhoneNumber();
                    return true;
                }
                return false;
            }
        });

        // Set the focus
        binding.phoneInput.requestFocus();
        // The input gets focus and the keyboard opens as soon as the view is built.
        CommonUtils.showKeyboard(getActivity());

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The save item submits the same way as the button does during the phone step.
        if (id == R.id.menu_save) {
            submitPhoneNumber();
            return true;
        }
        return false;
    }

    @Override
    public boolean isBackAllowed() {
        // Pops the back stack itself and then reports true.
        getActivity().getSupportFragmentManager().popBackStack();
        return true;
    }
}
