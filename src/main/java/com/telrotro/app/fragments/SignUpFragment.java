/*
 * Runs the sign-up screen: text inputs bound to LoginViewModel, a country code picker and several
 * switches. Text watchers recompute whether the submit button is enabled and strip listed symbols
 * from two inputs, and focus listeners clear a field's error when it gains focus. setBusy
 * validates the fields and calls signUp only when none fail. On success, the observed result
 * stores the new user's id and token and restarts the app at SplashActivity. onCreateView also
 * sets up Facebook login and Google Sign-In, whose results onActivityResult passes on, and onStart
 * builds the clickable terms footer and the newsletter switch listener.
 */
package com.telrotro.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.telrotro.app.Session;
import com.telrotro.app.activities.AuthActivity;
import com.telrotro.app.activities.SplashActivity;
import com.telrotro.app.binding.SignupBinding;
import com.telrotro.app.callbacks.SignUpNavigator;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.model.User2;
import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.LoginViewModel;
import com.telrotro.app.views.LoadingDialog;
import com.telrotro.app.views.MessageDialogFragment;
import com.facebook.FacebookException;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.hbb20.CountryCodePicker;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import outline.HashUtil;

import java.util.Locale;

import timber.log.Timber;

public class SignUpFragment extends Fragment implements SignUpNavigator {
    /**
     * Receives Facebook login results. It is created in onCreateView and fed from
     * onActivityResult, so it must exist before any activity result arrives.
     */
    private CallbackManager callbackManager;
    private GoogleSignInClient googleSignInClient;
    private LoginViewModel viewModel;
    private SignupBinding binding;
    private Button signUpButton;

    /**
     * Submit is enabled only when the email, password, phone and name inputs are all non-empty and
     * the newsletter switch is on; confirmInput is not part of this check.
     */
    private void updateSubmitButton() {
        boolean valid = binding.emailInput.getText().length() > 0
                && binding.passwordInput.getText().length() > 0
                && binding.phoneInput.getText().length() > 0
                && binding.nameInput.getText().length() > 0
                && binding.newsletterSwitch.isChecked();
        signUpButton.setEnabled(valid);
    }

    /**
     * Called from the confirmInput watcher and the country picker. If confirmInput is empty, the
     * terms flag is cleared and marketingSwitch is unchecked; any text sets the flag.
     */
    static void onPhoneChanged(SignUpFragment signUpFragment) {
        if (signUpFragment.binding.confirmInput.getText().length() == 0) {
            signUpFragment.viewModel.setTermsAccepted(false);
            signUpFragment.binding.marketingSwitch.setChecked(false);
            return;
        }
        signUpFragment.viewModel.setTermsAccepted(true);
    }

    public void showGoogle() {
        // Request code 1 is the value onActivityResult checks to pick out the Google result.
        startActivityForResult(googleSignInClient.getSignInIntent(), 1);
    }

    public void setBusy() {
        this.binding.formContainer.requestFocus();
        CommonUtils.hideKeyboard(getActivity());
        // Every check runs even after one fails, so all failing layouts are marked in one pass.
        boolean hasError = false;
        if (viewModel.getEmail().isEmpty()) {
            this.binding.emailLayout.setError(getString(R.string.invalid_first_name));
            hasError = true;
        }
        if (viewModel.getPassword().isEmpty()) {
            this.binding.passwordLayout.setError(getString(R.string.invalid_last_name));
            hasError = true;
        }
        if (!CommonUtils.isValidEmail(viewModel.getName())) {
            this.binding.phoneLayout.setError(getString(R.string.invalid_email));
            hasError = true;
        }
        // The phone number must be 7 to 20 characters long and contain at least one digit: "12345"
        // fails on length and "abcdefg" fails the digit check.
        if (viewModel.getPhoneNumber().length() < 7 || viewModel.getPhoneNumber().length() > 20 || !CommonUtils.containsDigit(viewModel.getPhoneNumber())) {
            this.binding.nameLayout.setError(getString(R.string.invalid_password));
            hasError = true;
        }
        // The surname value is optional. When given, it must be an optional plus sign followed by
        // 8 to 13 digits: "+4915112345" passes, while "1234567" (7 digits) and "12-345-678" fail.
        if (!android.text.TextUtils.isEmpty(viewModel.getSurname()) && !viewModel.getSurname().matches("^[+]?[0-9]{8,13}$")) {
            this.binding.confirmLayout.setError(getString(R.string.invalid_phone_number));
            hasError = true;
        }
        // The newsletter switch is only checked once every field has passed, so the toast never
        // appears together with field errors.
        if (!hasError && !binding.newsletterSwitch.isChecked()) {
            Toast.makeText(getActivity(), R.string.agree_terms_of_service, Toast.LENGTH_LONG).show();
            hasError = true;
        }
        if (!hasError) {
            // The name value is lowercased before sending, both the marketing and terms switch
            // values are sent inverted, and the last argument appends a fixed suffix to the
            // device's Android id.
            viewModel.signUp(getContext(), this.viewModel.getEmail(), this.viewModel.getPassword(), this.viewModel.getName().toLowerCase(), this.binding.countryCodePicker.getSelectedCountryNameCode(), this.binding.countryCodePicker.getSelectedCountryCode(), this.viewModel.getSurname(), this.viewModel.getPhoneNumber(), !this.binding.marketingSwitch.isChecked(), !this.binding.termsSwitch.isChecked(), Session.getAndroidId(getContext()) + "prodCustomer_app_primus").observe(this, response -> {
                if (response != null) {
                    int ordinal = response.status.ordinal();
                    // Ordinal 0 carries the created User2, ordinal 1 carries an error message, and
                    // ordinal 2 marks the request as running and shows the progress dialog.
                    if (ordinal == 0) {
                        LoadingDialog.dismissIfShowing();
                        Session.setUserId(SignUpFragment.this.getActivity(), ((User2) response.data).getId());
                        Session.setFirebaseToken(SignUpFragment.this.getActivity(), ((User2) response.data).getFbToken());
                        // The user id and token are stored before the restart. The new, cleared
                        // task leaves no sign-up screen to return to.
                        Intent splashIntent = new Intent(SignUpFragment.this.getActivity(), SplashActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                        splashIntent.addFlags(268468224);
                        SignUpFragment.this.startActivity(splashIntent);
                    } else if (ordinal == 1) {
                        LoadingDialog.dismissIfShowing();
                        String errorMessage = CommonUtils.getErrorMessage(response.message, SignUpFragment.this.getString(R.string.sign_up_auth_request_error));
                        // The server code PHONE_ALREADY_IN_USE is replaced by its localized text;
                        // any other message is shown as returned, or as the generic fallback.
                        if ("PHONE_ALREADY_IN_USE".equals(errorMessage)) {
                            errorMessage = SignUpFragment.this.getString(R.string.PHONE_ALREADY_IN_USE);
                        }
                        MessageDialogFragment.newInstance(SignUpFragment.this.getString(R.string.error), errorMessage, SignUpFragment.this.getString(android.R.string.ok)).show(SignUpFragment.this.getActivity().getSupportFragmentManager(), "SIGN_UP");
                        HashUtil.logError(new StringBuilder().append("register:"), response.message);
                    } else if (ordinal == 2) {
                        LoadingDialog.showWithMessage(SignUpFragment.this.getContext(), R.string.login_auth_request_started);
                    }
                }
            });
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityResult(int resCode, int resStatus, Intent data) {
        super.onActivityResult(resCode, resStatus, data);
        // Every result is first passed to the Facebook callback manager, which is how Facebook
        // login results reach the callbacks registered in onCreateView.
        this.callbackManager.onActivityResult(resCode, resStatus, data);
        if (resCode == 1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in did not succeed; that case is logged
                // and reported, and nothing else happens.
                GoogleSignInAccount account = task.getResult(ApiException.class);
            } catch (ApiException e) {
                Timber.w(e, "SignUpFragment");
                CommonUtils.reportError("SignUpFragment Google Sign in");
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_signup, container, false);
        // Taken directly from root rather than from the binding, and set before any watcher can
        // call updateSubmitButton.
        signUpButton = (Button) root.findViewById(R.id.signup_button);
        this.viewModel = (LoginViewModel) ViewModelProviders.of(this).get(LoginViewModel.class);
        viewModel.setLoginListener(this);
        this.binding = SignupBinding.bind(root);
        this.binding.setViewModel(this.viewModel);
        getActivity().setTitle(R.string.sign_up);
        setHasOptionsMenu(true);
        // Each input's focus listener clears its own layout's error when the user returns to that
        // input.
        this.binding.emailInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                SignUpFragment.this.binding.emailLayout.setError(null);
            }
        });
        this.binding.emailInput.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SignUpFragment.this.updateSubmitButton();
                // Removes every character in the set on each change; for example, "a.b" becomes
                // "ab" and the cursor moves to the end.
                String newEmail = s.toString().replaceAll("[~!@#$%^&*()+=,.<>;:|?/]", "");
                if (!s.toString().equals(newEmail)) {
                    // setText triggers onTextChanged again, but the second pass finds nothing to
                    // strip, so the repeat stops after one round.
                    SignUpFragment.this.binding.emailInput.setText(newEmail);
                    SignUpFragment.this.binding.emailInput.setSelection(newEmail.length());
                }
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
            }
        });
        this.binding.passwordInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                SignUpFragment.this.binding.passwordLayout.setError(null);
            }
        });
        this.binding.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SignUpFragment.this.updateSubmitButton();
                // Applies the same symbol stripping as the email input, here to passwordInput.
                String newEmail = s.toString().replaceAll("[~!@#$%^&*()+=,.<>;:|?/]", "");
                if (!s.toString().equals(newEmail)) {
                    SignUpFragment.this.binding.passwordInput.setText(newEmail);
                    SignUpFragment.this.binding.passwordInput.setSelection(newEmail.length());
                }
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
            }
        });
        this.binding.phoneInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                SignUpFragment.this.binding.phoneLayout.setError(null);
            }
        });
        this.binding.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SignUpFragment.this.updateSubmitButton();
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
            }
        });
        this.binding.confirmInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                SignUpFragment.this.binding.confirmLayout.setError(null);
            }
        });
        this.binding.confirmInput.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // confirmInput drives the terms flag through onPhoneChanged rather than the submit
                // button.
                SignUpFragment.onPhoneChanged(SignUpFragment.this);
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
            }
        });
        this.binding.countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override // com.hbb20.CountryCodePicker.OnCountryChangeListener
            public void onCountrySelected() {
                // Changing the country applies the same rule again; confirmInput's text is
                // unchanged.
                SignUpFragment.onPhoneChanged(SignUpFragment.this);
            }
        });
        this.binding.nameInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                SignUpFragment.this.binding.nameLayout.setError(null);
            }
        });
        this.binding.nameInput.setOnEditorActionListener((textView, actionId, event) -> {
            // actionId 6 is EditorInfo.IME_ACTION_DONE. Done on this input only hides the keyboard
            // and does not submit the form.
            if (actionId != 6) {
                return false;
            }
            InputMethodManager in = (InputMethodManager) getActivity().getSystemService("input_method");
            in.hideSoftInputFromWindow(this.binding.nameInput.getWindowToken(), 0);
            return true;
        });
        this.binding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SignUpFragment.this.updateSubmitButton();
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
            }
        });
        // Built directly from the library's implementation class; onActivityResult forwards
        // results to it.
        this.callbackManager = new com.facebook.internal.CallbackManagerImpl();
        // Callback slots: onCancel, onSuccess, onError. Only the error path shows a
        // dialog.
        LoginManager.getInstance().registerCallback(this.callbackManager, new com.facebook.FacebookCallback() {
            @Override // com.facebook.FacebookCallback
            public void onCancel() {
                Timber.d("onCancel");
            }

            @Override // com.facebook.FacebookCallback
            public void onSuccess(Object obj) {
                LoginResult loginResult = (LoginResult) obj;
                loginResult.getAccessToken();
            }

            @Override // com.facebook.FacebookCallback
            public void onError(FacebookException error) {
                MessageDialogFragment.newInstance(SignUpFragment.this.getString(R.string.error), error.getLocalizedMessage(), SignUpFragment.this.getString(android.R.string.ok)).show(SignUpFragment.this.getActivity().getSupportFragmentManager(), "SIGN_UP");
            }
        });
        // Uses default sign-in with the email scope added; showGoogle launches the resulting
        // client.
        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        gsoBuilder.requestEmail();
        GoogleSignInOptions gso = gsoBuilder.build();
        this.googleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public boolean onOptionsItemSelected(MenuItem item) {
        // 16908332 is android.R.id.home, the toolbar's up arrow, which is handled as a back press.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        getActivity().onBackPressed();
        return true;
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        // The link text is the app name followed by the terms title, or the title alone when the
        // default locale's country is Japan. The same string is then found inside the instructions
        // and made clickable.
        String terms = getString(R.string.text_space_text, getString(R.string.app_name), getString(R.string.t_of_s));
        if ("jp".equals(Locale.getDefault().getCountry().toLowerCase())) {
            terms = getString(R.string.t_of_s);
        }
        SpannableString instructions = new SpannableString(getString(R.string.t_of_s_instructions, terms));
        CommonUtils.setClickableSpan(instructions, terms, new ClickableSpan() {
            @Override // android.text.style.ClickableSpan
            public void onClick(View widget) {
                // The host must be an AuthActivity for this cast. The page URL is built by putting
                // the short app name into the terms_url template.
                widget.cancelPendingInputEvents();
                ((AuthActivity) SignUpFragment.this.getActivity()).replaceFragment(WebViewFragment.Factory.createWithUrl(R.string.t_of_s, String.format(SignUpFragment.this.getString(R.string.terms_url), SignUpFragment.this.getString(R.string.app_name_short))), true);
            }
        });
        this.binding.footerText.setText(instructions);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        this.binding.footerText.setMovementMethod(LinkMovementMethod.getInstance());
        // Registered in onStart, so it is set again each time the fragment starts. Toggling the
        // switch also refreshes the options menu and the submit button.
        this.binding.newsletterSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            getActivity().invalidateOptionsMenu();
            updateSubmitButton();
        });
    }
}
