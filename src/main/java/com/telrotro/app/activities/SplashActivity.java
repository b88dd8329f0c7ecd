/*
 * Launch screen that decides where the user goes next. onStart first reports a campaign "Open"
 * when the launching intent carries complete campaign extras, then fetches the app configuration.
 * If the configured minimum version compares above the literal "2.79.0", a forced-upgrade dialog
 * is shown; otherwise, or if the fetch fails, checkSession runs. A logged-in user's details are
 * loaded, attached to crash reports and routed to MainActivity or EmailVerifyActivity by email
 * verification; without a session the spinner stops and sign-up and login buttons appear.
 */
package com.telrotro.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProviders;

import com.telrotro.app.Session;
import com.telrotro.app.binding.ActionButtonsBinding;
import com.telrotro.app.callbacks.SplashNavigator;
import com.telrotro.app.api.Status;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.model.Application2;
import com.telrotro.app.model.PhoneNumber;
import com.telrotro.app.model.User2;
import com.telrotro.app.params.CampaignParams;
import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.SplashViewModel;
import com.telrotro.app.views.MessageDialogFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import io.sentry.Sentry;
import io.sentry.protocol.User;

/**
 * Splash screen, bound via data binding to res/layout/activity_splash_slide.xml
 */
public class SplashActivity extends AppCompatActivity implements SplashNavigator {
    private SplashViewModel viewModel;
    /**
     * Created on first call rather than at declaration, so it exists even when getLifecycle is
     * first called during superclass construction.
     */
    LifecycleRegistry lifecycleRegistry;
    private ImageView spinner;

    /**
     * With a session, the fetchDetails result drives navigation. SUCCESS with a customer routes
     * onward, while SUCCESS with no customer shows a dialog whose dismissal clears the session and
     * recreates. ERROR shows a toast, clears the session and recreates. LOADING is ignored, so the
     * spinner keeps turning meanwhile.
     */
    private void checkSession() {
        if (Session.isLoggedIn(this)) {
            viewModel.fetchDetails(Session.getUserId(this)).observe(this, res -> {
                if (res != null)
                    switch (res.status) {
                        case SUCCESS:
                            User2 customer = res.data;
                            if (customer != null) {
                                // log the customer info for crash reports
                                FirebaseCrashlytics.getInstance().setUserId(customer.getId());
                                // Only non-empty values are set on the crash-report user: the id,
                                // the first email address, and a name joined from first and last
                                // name. With first name F and last name L the name is "F L"; with
                                // only a last name it is " L".
                                User user = new User();
                                if (!TextUtils.isEmpty(customer.getId()))
                                    user.setId(customer.getId());
                                if (customer.getEmailAddresses() != null && customer.getEmailAddresses().size() > 0 && !TextUtils.isEmpty(customer.getEmailAddresses().get(0).getEmailAddress()))
                                    user.setEmail(customer.getEmailAddresses().get(0).getEmailAddress());
                                String custName = "";
                                if (!TextUtils.isEmpty(customer.getFirstName()))
                                    custName += customer.getFirstName();
                                if (!TextUtils.isEmpty(customer.getLastName()))
                                    custName += " " + customer.getLastName();
                                if (!TextUtils.isEmpty(custName))
                                    user.setUsername(custName);
                                Sentry.setUser(user);

                                // Only verified customers are stored in Session and sent to
                                // MainActivity. The flags clear the task so back cannot return to
                                // this splash screen.
                                if (customer.isEmailVerified()) {
                                    Session.setCustomer(customer);
                                    Intent intent = new Intent(this, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                } else {
                                    // Unverified customers go to EmailVerifyActivity with the
                                    // extras it reads. Email and phone are optional, and only the
                                    // first entry of each list is used.
                                    Intent intent = new Intent(this, EmailVerifyActivity.class);
                                    intent.putExtra("EXTRA_USER_ID", customer.getId());
                                    if (customer.getEmailAddresses() != null && customer.getEmailAddresses().size() > 0)
                                        intent.putExtra("EXTRA_EMAIL", customer.getEmailAddresses().get(0).getEmailAddress());
                                    if (customer.getPhoneNumbers() != null && customer.getPhoneNumbers().size() > 0) {
                                        PhoneNumber phoneNumber = customer.getPhoneNumbers().get(0);
                                        intent.putExtra("EXTRA_INT_CODE", phoneNumber.getTelecomInternationalCode());
                                        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                                        String phone;
                                        try {
                                            // With a null region the leading + is what lets parse
                                            // find the country. For example codes "1", "212" and
                                            // "5550100" give "+12125550100", formatted nationally
                                            // as "(212) 555-0100". If parsing fails, area code and
                                            // number are simply joined.
                                            phone = phoneUtil.format(phoneUtil.parse("+"+phoneNumber.getTelecomInternationalCode() + phoneNumber.getTelecomAreaCode() + phoneNumber.getTelecomContactNumber(), null),
                                                    PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                                        } catch (NumberParseException e) {
                                            phone = phoneNumber.getTelecomAreaCode() + phoneNumber.getTelecomContactNumber();
                                        }
                                        intent.putExtra("EXTRA_CONTACT_PHONE", phone);
                                    }
                                    startActivity(intent);
                                }
                            } else {
                                // A SUCCESS result without customer data cannot be routed, so the
                                // user is asked to restart and the session is reset on dismissal.
                                MessageDialogFragment dialog = MessageDialogFragment.newInstance(getString(R.string.error), getString(R.string.restart_app), getString(android.R.string.ok));
                                dialog.setDismissListener(new SessionResetDismissListener(this));
                                dialog.show(getSupportFragmentManager(), "VERIFY");
                            }
                            break;
                        case ERROR:
                            Toast.makeText(this, CommonUtils.getErrorMessage(res.message, getString(R.string.login_auth_request_error)), Toast.LENGTH_SHORT).show();
                            Session.clearSession(this);
                            // Recreating runs onCreate and onStart again, so the configuration
                            // fetch and checkSession repeat with the session cleared.
                            this.recreate(); // restart
                            break;
                    }
            });
        } else {
            /* clear animation and hide indeterminateSpinner view from UI.*/
            spinner.clearAnimation();
            spinner.setVisibility(View.GONE);

            /* show the buttons for login and sign up.*/
            ((Button) this.findViewById(R.id.splash_sign_up_button)).setVisibility(View.VISIBLE);
            ((Button) this.findViewById(R.id.splash_login_button)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = new LifecycleRegistry(this);
        }
        return this.lifecycleRegistry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(SplashViewModel.class);
        viewModel.setView(this);

        // The binding exposes the view model to the layout's buttons and gives direct access to
        // titleView.
        ActionButtonsBinding binding = (ActionButtonsBinding) DataBindingUtil.setContentView(this, R.layout.activity_splash_slide);
        binding.setButtonsModel(viewModel);
        String title = CommonUtils.getStringResourceByName(this, getString(R.string.splash_screen_title));
        binding.titleView.setText(title);

        // Lets the layout draw behind the status bar while keeping the insets the layout sees
        // stable.
        getWindow().getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // The spinner keeps running until checkSession hides it for a visitor without a session;
        // with a session it runs until another screen starts.
        spinner = findViewById(R.id.indeterminate_spinner);
        Animation spinnerAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
        spinner.startAnimation(spinnerAnimation);
        spinner.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onStart() {
        super.onStart();
        String campaignId = getIntent().getStringExtra("campaignId");
        // A campaign open is reported only when campaignId and all five other extras are
        // non-empty. If campaignId is present but any other extra is empty, a Sentry message lists
        // all their values instead.
        if (!TextUtils.isEmpty(campaignId)) {
            String runId = getIntent().getStringExtra("runId");
            String messageId = getIntent().getStringExtra("messageId");
            String organizationId = getIntent().getStringExtra("organizationId");
            String userId = getIntent().getStringExtra("userId");
            String deliveryMethodLookupKey = getIntent().getStringExtra("deliveryMethodLookupKey");
            if (!TextUtils.isEmpty(runId) && !TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(organizationId) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(deliveryMethodLookupKey)) {
                CampaignParams campaignSend = new CampaignParams(messageId, userId, runId, organizationId, "Open", deliveryMethodLookupKey);
                // Only an ERROR result is acted on, by reporting it with the campaign id; success
                // and loading are ignored and do not hold up the configuration step.
                viewModel.fetchProfile(campaignId, campaignSend).observe(this, res -> {
                    if ((res != null) && (res.status == Status.ERROR))
                        CommonUtils.reportError("Campaign("+ campaignId +"):"+ res.message);
                });
            } else {
                Sentry.captureMessage("Campaign missing data(runId:"+ runId +" messageId:"+ messageId +" organizationId:"+ organizationId +" userId:"+ userId +" deliveryMethodLookupKey:"+ deliveryMethodLookupKey +")");
            }
        }
        // onStart runs each time the activity returns to the foreground, so the configuration
        // check and the routing after it repeat each time, not only at launch.
        viewModel.fetchConfig().observe(this, res -> {
            if (res != null)
                switch (res.status) {
                    case ERROR:
                        checkSession();
                        break;
                    case SUCCESS:
                        Application2 config = res.data;
                        boolean isNewVersion = false;
                        if (config != null) {
                            // compare the required minimum version with this build's version
                            double minVersion = CommonUtils.compareVersions(config.getMinVersion(), "2.79.0");
                            // Only a strictly positive comparison forces the upgrade. A null
                            // config, or a result of zero or below, goes straight to checkSession.
                            isNewVersion = minVersion > 0;
                        }
                        if (isNewVersion) {
                            // This path never reaches checkSession. Dismissing the dialog hands
                            // control to ForceUpgradeDismissListener, which opens the store or app
                            // URL and finishes this activity.
                            MessageDialogFragment dialog = MessageDialogFragment.newInstance(getString(R.string.error), config.getForceUpgradeMessage(), getString(android.R.string.ok));
                            dialog.setDismissListener(new ForceUpgradeDismissListener(this, config));
                            dialog.show(getSupportFragmentManager(), "APPLICATION");
                        } else {
                            checkSession();
                        }
                        break;
                }
        });
    }
}
