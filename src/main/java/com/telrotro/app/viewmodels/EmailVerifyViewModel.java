/*
 * Backs the email verification screen. It forwards send and resend requests to AccountRepository
 * as LiveData, keeps a verified flag that controls whether the continue control is shown, and
 * routes button clicks back to the attached view. Clicks work only after setView supplies a view,
 * and they cast that view to EmailVerifyActivity, so the attached view must be that activity.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.telrotro.app.activities.EmailVerifyActivity;
import com.telrotro.app.api.Resource2;
import com.telrotro.app.callbacks.EmailVerifyView;
import com.telrotro.app.repository.AccountRepository;
import com.google.gson.JsonObject;

public class EmailVerifyViewModel extends ObservableViewModel {

    private AccountRepository verifyRepository = new AccountRepository();
    private boolean verified = false;
    private EmailVerifyView view;

    public EmailVerifyViewModel(Application app) {
        super(app);
    }

    public LiveData<Resource2<JsonObject>> sendVerifyEmail(String verifiedEmail, String enteredEmail) {
        return verifyRepository.sendEmailVerification(getApplication(), verifiedEmail, enteredEmail);
    }

    public LiveData<Resource2<JsonObject>> getVerifyResult(String email, boolean resend) {
        return verifyRepository.resendVerifyEmail(getApplication(), email, resend);
    }

    /**
     * The SMS control (continue) is shown only after setVerified(true), given for a +1 number.
     * Until then it is GONE.
     */
    public int getSmsVisibility() {
        return verified ? View.VISIBLE : View.GONE;
    }

    public void onResendClicked() {
        // Clicks before setView, or after it stores null, are ignored.
        if (view != null) {
            ((EmailVerifyActivity) view).sendEmailCode();
        }
    }

    public void onContinueClicked() {
        if (view != null) {
            ((EmailVerifyActivity) view).sendSmsCode();
        }
    }

    /**
     * Storing true switches getSmsVisibility from GONE to VISIBLE, and the change is then
     * announced to observers.
     */
    public void setVerified(boolean verified) {
        this.verified = verified;
        notifyPropertyChanged(59);
    }

    public void setView(EmailVerifyView view) {
        this.view = view;
    }
}
