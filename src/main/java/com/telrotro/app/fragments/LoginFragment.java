/*
 * Email sign-in screen that also wires up Facebook and Google sign-in. onCreateView creates the
 * view model and data binding, then attaches listeners. Text watchers keep the login button
 * enabled only while both fields have text, focus listeners clear field errors, and the keyboard
 * Done action or the submit button runs attemptLogin. attemptLogin validates the input, calls the
 * view model's email login and observes the result it returns: it shows a loading dialog, an error
 * dialog, or finishes through onAuthenticated, which saves the session and restarts at the splash
 * screen. Google results come back through onActivityResult with request code 1, and every
 * activity result also goes to the Facebook callback manager.
 */
package com.telrotro.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.telrotro.app.Session;
import com.telrotro.app.activities.AuthActivity;
import com.telrotro.app.activities.SplashActivity;
import com.telrotro.app.binding.LoginBinding;
import com.telrotro.app.callbacks.LoginView;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.model.User2;
import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.SocialLoginViewModel;
import com.telrotro.app.views.LoadingDialog;
import com.telrotro.app.views.MessageDialogFragment;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import io.sentry.Sentry;
import timber.log.Timber;

/**
 * Registered with its view model through setView in onCreateView.
 */
public class LoginFragment extends Fragment implements LoginView {

    /**
     * Created in onCreateView. Every listener, updateSubmitEnabled and attemptLogin read the
     * fields through it, so none of them may run before the view exists.
     */
    private LoginBinding binding;
    private SocialLoginViewModel viewModel;
    /**
     * Receives Facebook login results, but only because onActivityResult forwards each result to
     * it.
     */
    private CallbackManager callbackManager;
    /**
     * Built in onCreateView and used by startGoogleSignIn to produce the sign-in intent.
     */
    private GoogleSignInClient googleClient;
    /**
     * Assigned only when a LOADING state arrives, and dismissed on ERROR or SUCCESS.
     */
    private LoadingDialog loadingDialog;

    /**
     * Enables the login button only when both fields hold at least one character. With email "a"
     * and an empty password, disableProperty is true and the button is off. It takes the fragment
     * as a parameter; both text watchers pass LoginFragment.this.
     */
    private static void updateSubmitEnabled(LoginFragment thisFragment) {
        int emailLength = thisFragment.binding.emailField.getText().length();
        int passwordLength = thisFragment.binding.passwordField.getText().length();
        boolean disableProperty = emailLength <= 0 || passwordLength <= 0;
        thisFragment.binding.loginButton.setEnabled(!disableProperty);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first, whatever its request code,
        // before the Google branch is checked.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one startGoogleSignIn uses, so only Google sign-in results enter
        // this branch.
        if (requestCode == 1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);

            } catch (ApiException e) {
                // A failed Google sign-in is logged with its exception and reported; this method
                // shows the user nothing.
                Timber.w(e, "LoginFragment loginResult:failed code");
                CommonUtils.reportError("GoogleSignInAccount");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_login, container, false);

        // The view model is scoped to this fragment and given a reference back to it before the
        // binding uses it.
        viewModel = ViewModelProviders.of(this).get(SocialLoginViewModel.class);
        viewModel.setView(this);

        binding = LoginBinding.bind(contentView);
        binding.setViewModel(viewModel);

        getActivity().setTitle(R.string.log_in);
        // Required for onOptionsItemSelected to receive the home item.
        setHasOptionsMenu(true);

        // Focusing the email field clears the error that attemptLogin puts on passwordLayout for
        // an invalid email.
        binding.emailField.setOnFocusChangeListener((focusedView, gainFocus) -> {
                if (gainFocus) {
                    binding.passwordLayout.setError(null);
                }
            });
        binding.emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitEnabled(LoginFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Focusing the password field clears the error that attemptLogin puts on
        // forgotPasswordLayout.
        binding.passwordField.setOnFocusChangeListener((focusedView, gainFocus) -> {
                if (gainFocus) {
                    binding.forgotPasswordLayout.setError(null);
                }
            });
        binding.passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitEnabled(LoginFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The keyboard Done action submits the same way as the login button. Returning true
        // consumes the action; any other action returns false and gets default handling.
        binding.passwordField.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                    return true;
                }
                return false;
            });

        callbackManager = new CallbackManagerImpl();
        // The callback is registered on the shared LoginManager with this fragment's callback
        // manager, so it fires only for results that onActivityResult forwards.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() {
                @Override
                public void onCancel() {
                    Timber.d("onCancel");
                }

                @Override
                public void onSuccess(Object result) {
                    LoginResult result2 = (LoginResult) result;
                    result2.getAccessToken();
                }

                @Override
                public void onError(FacebookException error) {
                    // A Facebook error is shown in a dialog with the exception's localized
                    // message, under the tag "SIGN_UP".
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance(
                            getString(R.string.error), error.getLocalizedMessage(), getString(android.R.string.ok));
                    dialog.show(getActivity().getSupportFragmentManager(), "SIGN_UP");
                }
            });

        // Google sign-in uses the default options and also requests the user's email address.
        GoogleSignInOptions.Builder b = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        b.requestEmail();
        GoogleSignInOptions gso = b.build();

        // To connect with Google Play Services and Sign In
        googleClient = GoogleSignIn.getClient(getActivity(), gso);

        // The "Forgot password?" row opens the reset form over the login form.
        contentView.findViewById(R.id.forgot_password_layout).setOnClickListener(
                v -> ((AuthActivity) getActivity()).replaceFragment(new ForgotPasswordFragment(), true));

        return contentView;
    }

    private void attemptLogin() {
        // Moves focus off the text fields and hides the keyboard before validating.
        binding.buttonRow.requestFocus();
        CommonUtils.hideKeyboard(getActivity());

        // Both checks always run, so every failing field shows its error in one pass.
        // cancelProperty blocks the request if either check fails.
        boolean cancelProperty = false;

        if (!CommonUtils.isValidEmail(viewModel.getEmailText())) {
            binding.passwordLayout.setError(getString(R.string.invalid_email));
            cancelProperty = true;
        }
        // Here the view model's name text holds the password. An empty value fails; any non-empty
        // value passes.
        if (viewModel.getNameText().isEmpty()) {
            binding.forgotPasswordLayout.setError(getString(R.string.invalid_password));
            cancelProperty = true;
        }
        if (!cancelProperty) {
            // The email is lowercased before sending and the password is sent as typed. The device
            // identifier is the Android id with a fixed suffix appended.
            viewModel.loginWithEmail(getContext(),
                    viewModel.getEmailText().toLowerCase(),
                    viewModel.getNameText(),
                    Session.getAndroidId(getContext()) + "prodCustomer_app_primus")
                    .observe(
                    this,
                    loginResult -> {
                        // A null result is ignored. ERROR and SUCCESS dismiss the dialog that
                        // LOADING created, so they rely on a LOADING state arriving first.
                        if (loginResult != null) {
                            switch (loginResult.status) {
                                case ERROR:
                                    loadingDialog.dismiss();
                                    showLoginError(loginResult.message);
                                    break;
                                case LOADING:
                                    loadingDialog =
                                            LoadingDialog.showWithMessage(getContext(),
                                                    R.string.login_auth_request_started);
                                    break;
                                case SUCCESS:
                                    loadingDialog.dismiss();
                                    onAuthenticated((User2) loginResult.data);
                                    break;
                            }
                        }
                    });
        }
    }

    private void showLoginError(String errorMessage) {
        // CommonUtils.getErrorMessage receives the server message alongside the generic login
        // error text.
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(
                getString(R.string.error),
                CommonUtils.getErrorMessage(errorMessage,
                        getString(R.string.login_auth_request_error)),
                getString(android.R.string.ok));
        dialog.show(getActivity().getSupportFragmentManager(), "LOGIN");

        if (!TextUtils.isEmpty(errorMessage) && !errorMessage.contains("Incorrect user or password")) {
            Sentry.captureMessage(
                    new StringBuilder("authenticate(").append(
                    viewModel.getEmailText()).append("):").append(errorMessage).toString());
        }
    }

    private void onAuthenticated(User2 loginResult) {
        // A successful response with no user is shown as the generic login error.
        if (loginResult != null) {
            // Stores the user id and Firebase token in the session before leaving this screen.
            Session.setUserId(getActivity(), loginResult.getId());
            Session.setFirebaseToken(getActivity(), loginResult.getFbToken());
            Intent intent = new Intent(getActivity(), SplashActivity.class);
            // CLEAR_TASK together with NEW_TASK discards the current task, so pressing back on the
            // splash screen cannot return to this form.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            showLoginError(getString(R.string.login_auth_request_error));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void openSignUp() {
        // Clears the name text, which attemptLogin reads as the password, then passes the typed
        // email to sign-up under the key "EMAIL".
        viewModel.setNameText("");
        // The host must be an AuthActivity; otherwise the cast throws ClassCastException.
        AuthActivity activity = (AuthActivity) getActivity();
        String email = viewModel.getEmailText();
        Fragment fragment = new SignUpFragment();
        Bundle args = new Bundle();
        args.putString("EMAIL", email);
        fragment.setArguments(args);
        activity.replaceFragment(fragment, true);
    }

    public void onSubmitClicked() {
        attemptLogin();
    }

    public void startGoogleSignIn() {
        // Request code 1 sends the result back to the Google branch of onActivityResult.
        Intent singInIntent = googleClient.getSignInIntent();
        startActivityForResult(singInIntent, 1);
    }
}
