/*
 * Screen where a user enters a verification code. The code field's Done key or the toolbar's done
 * item calls submitCode, which sends the code with the user id through EmailVerifyViewModel and
 * reacts to LOADING, SUCCESS and ERROR results. Those results show a loading dialog, close the
 * screen or show an error dialog. The user id, email, phone and country code arrive as intent
 * extras and are kept in fields for later requests and messages. sendEmailCode and sendSmsCode
 * request a new code, say where it was sent, and clear the input when that dialog is dismissed;
 * the up arrow clears the session before leaving.
 */
package com.telrotro.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.telrotro.app.Session;
import com.telrotro.app.binding.FormBinding;
import com.telrotro.app.callbacks.EmailVerifyView;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.EmailVerifyViewModel;
import com.telrotro.app.views.LoadingDialog;
import com.telrotro.app.views.MessageDialogFragment;

public class EmailVerifyActivity extends AppCompatActivity implements EmailVerifyView {
    private EmailVerifyViewModel viewModel;
    /**
     * Filled from intent extras in onCreate. email, phone and countryCode fall back to empty
     * strings when missing, but userId can stay null.
     */
    private String userId, email, phone, countryCode;
    private EditText codeInput;

    /**
     * An empty field only shows the enter-code error and sends nothing. Otherwise each call
     * attaches a new observer, tied to this activity's lifecycle, to what sendVerifyEmail returns;
     * LOADING shows the wait dialog and the other states dismiss it first.
     */
    private void submitCode() {
        String code = codeInput.getText().toString();
        if (!TextUtils.isEmpty(code)) {
            viewModel.sendVerifyEmail(userId, code).observe(this, res -> {
                if (res != null) {
                    switch (res.status) {
                        case SUCCESS:
                            LoadingDialog.dismissIfShowing();
                            // After a successful verification the screen is left the same way the
                            // back key would leave it.
                            this.onBackPressed();
                            break;
                        case LOADING:
                            LoadingDialog.showWithMessage(this, R.string.please_wait);
                            break;
                        case ERROR:
                            LoadingDialog.dismissIfShowing();
                            MessageDialogFragment dialog = MessageDialogFragment.newInstance(getString(R.string.error), CommonUtils.getErrorMessage(res.message, getString(R.string.error)), getString(android.R.string.ok));
                            // After an error the field is emptied only once the user dismisses the
                            // dialog, ready for another attempt.
                            dialog.setDismissListener(() -> {
                                this.codeInput.setText("");
                            });
                            dialog.show(getSupportFragmentManager(), "VERIFY_EMAIL");
                            break;
                    }
                }
            });
        } else {
            MessageDialogFragment.newInstance(getString(R.string.error), getString(R.string.enter_code), getString(android.R.string.ok)).show(getSupportFragmentManager(), "VERIFY_EMAIL");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders returns the same view model across configuration changes, so setView
        // is called again to point it at the current activity.
        viewModel = ViewModelProviders.of(this).get(EmailVerifyViewModel.class);
        viewModel.setView(this);
        // Data binding inflates the layout and sets it as content; the cast relies on FormBinding
        // being the binding class generated for this layout.
        FormBinding binding = (FormBinding) DataBindingUtil.setContentView(this, R.layout.activity_email_verify);
        binding.setViewModel(viewModel);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Intent intent = getIntent();
        userId = intent.getStringExtra("EXTRA_USER_ID");
        email = intent.getStringExtra("EXTRA_EMAIL");
        // Missing extras become empty strings so the message text built later does not contain
        // "null".
        email = (email != null) ? email : "";
        phone = intent.getStringExtra("EXTRA_CONTACT_PHONE");
        phone = (phone != null) ? phone : "";
        codeInput = (EditText) findViewById(R.id.verification_code);
        // Only the IME Done action submits. Returning false for any other action lets the keyboard
        // handle it normally.
        codeInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitCode();
                return true;
            }
            return false;
        });

        countryCode = intent.getStringExtra("EXTRA_INT_CODE");
        countryCode = (countryCode != null) ? countryCode : "";
        // The verified flag is true only for the exact country code "1"; for example "44" or a
        // missing extra (now "") gives false.
        viewModel.setVerified(!TextUtils.isEmpty(countryCode) && countryCode.equals("1"));

        // Setting font on toolbar title
        for (int i=0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof AppCompatTextView) {
                ((AppCompatTextView) child).setTypeface(ResourcesCompat.getFont(this, R.font.gothammedium));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the R.id.menu_done item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // clear the session and close the activity if back arrow is pressed
            Session.clearSession(this);
            onBackPressed();
            return true;
        } else if (id == R.id.menu_done) {
            // The toolbar's done item submits exactly as the keyboard's Done key does.
            submitCode();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes false to getVerifyResult. On success the fixed viaSms flag selects the check_email
     * text, which names the stored email, and dismissing that dialog clears the code field.
     */
    public void sendEmailCode() {
        viewModel.getVerifyResult(userId, false).observe(this, res -> {
            if (res != null) {
                switch (res.status) {
                    case SUCCESS:
                        LoadingDialog.dismissIfShowing();
                        String twilioPhone = "+"+ this.countryCode + this.phone;
                        boolean viaSms = false;
                        String statusMsg = viaSms ? this.getString(R.string.check_sms, twilioPhone) : this.getString(R.string.check_email, this.email);
                        MessageDialogFragment dialog = MessageDialogFragment.newInstance(getString(R.string.success), statusMsg, getString(android.R.string.ok));
                        dialog.setDismissListener(() -> {
                            this.codeInput.setText("");
                        });
                        dialog.show(getSupportFragmentManager(), "VERIFY_EMAIL");
                        break;
                    case LOADING:
                        LoadingDialog.showWithMessage(this, R.string.please_wait);
                        break;
                    case ERROR:
                        LoadingDialog.dismissIfShowing();
                        MessageDialogFragment.newInstance(getString(R.string.error), CommonUtils.getErrorMessage(res.message, getString(R.string.error)), getString(android.R.string.ok)).show(getSupportFragmentManager(), "VERIFY_EMAIL");
                        break;
                }
            }
        });
    }

    public void sendSmsCode() {
        // Same as sendEmailCode except that it passes true and viaSms is true. The success text
        // therefore names the phone number: countryCode "1" and phone "(212) 555-0100" give
        // "+1(212) 555-0100".
        viewModel.getVerifyResult(userId, true).observe(this, res -> {
            if (res != null) {
                switch (res.status) {
                    case SUCCESS:
                        LoadingDialog.dismissIfShowing();
                        String twilioPhone = "+"+ this.countryCode + this.phone;
                        boolean viaSms = true;
                        String statusMsg = viaSms ? this.getString(R.string.check_sms, twilioPhone) : this.getString(R.string.check_email, this.email);
                        MessageDialogFragment dialog = MessageDialogFragment.newInstance(getString(R.string.success), statusMsg, getString(android.R.string.ok));
                        dialog.setDismissListener(() -> {
                            this.codeInput.setText("");
                        });
                        dialog.show(getSupportFragmentManager(), "VERIFY_EMAIL");
                        break;
                    case LOADING:
                        LoadingDialog.showWithMessage(this, R.string.please_wait);
                        break;
                    case ERROR:
                        LoadingDialog.dismissIfShowing();
                        MessageDialogFragment.newInstance(getString(R.string.error), CommonUtils.getErrorMessage(res.message, getString(R.string.error)), getString(android.R.string.ok)).show(getSupportFragmentManager(), "VERIFY_EMAIL");
                        break;
                }
            }
        });
    }
}
