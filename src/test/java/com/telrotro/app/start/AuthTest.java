/*
 * Tests of the log-in and sign-up forms on AuthActivity, reached each time from a new splash by
 * tapping its button. open, fillSignUp and signUp chain together: signUp fills the form, submits
 * it, follows the auth screen to the restarted splash and then to the screen the splash starts,
 * which EmailVerifyTest also uses. The tests check field validation errors, server error dialogs,
 * the stored session, moving between forms across a recreate, the social sign-in callbacks, the
 * password reset and the terms and support pages.
 */
package com.telrotro.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.telrotro.app.AppTest;
import com.telrotro.app.Session;
import com.telrotro.app.activities.AuthActivity;
import com.telrotro.app.activities.EmailVerifyActivity;
import com.telrotro.app.activities.SplashActivity;
import com.telrotro.app.fragments.LoginFragment;
import com.telrotro.app.fragments.SignUpFragment;
import com.telrotro.app.primus.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Log in, sign up and the pages the two forms open, from the splash's buttons. */
public class AuthTest extends AppTest {

    /** The auth screen the splash button with this text opens. */
    static AuthActivity open(String button) {
        // A new splash is set up each time; follow returns the activity the tapped button started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash, button);
        return follow(splash);
    }

    /** Fills in the sign-up form (country from the picker) and accepts the terms. */
    static AuthActivity fillSignUp(String email, String phone, String password) {
        AuthActivity auth = open("Sign up");
        type(auth, "First name", "Ann");
        type(auth, "Last name", "Lee");
        type(auth, "E-mail", email);
        ((CountryCodePicker) auth.findViewById(R.id.ccp)).setCountryForNameCode("US");
        type(auth, "Phone number", phone);
        type(auth, "Password", password);
        ((Switch) auth.findViewById(R.id.t_of_c_opt_in)).setChecked(true);
        return auth;
    }

    /** Signs a new user up and returns the screen the restarted splash routes to. */
    static EmailVerifyActivity signUp(String email) {
        // The password "secret77" has 8 characters, the minimum the form accepts.
        AuthActivity auth = fillSignUp(email, "2125550100", "secret77");
        click(auth, "Sign up");
        // Each wait watches for a started activity before follow moves on: first the splash
        // restarted by the new session, then the screen that splash routes to.
        waitUntil("the session", () -> shadowOf(auth).peekNextStartedActivity() != null);
        SplashActivity splash = follow(auth);
        waitUntil("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return follow(splash);
    }

    private static CharSequence error(Activity activity, int layout) {
        // getError is null when the field has no error.
        return ((TextInputLayout) activity.findViewById(layout)).getError();
    }

    /**
     * Bad input gives field errors, a wrong password gives a dialog and no session, and the right
     * one stores the user id, token and Firebase token before restarting the splash.
     */
    @Test
    public void logsInAndStoresTheSession() {
        Context app = RuntimeEnvironment.getApplication();
        AuthActivity auth = open("Log in");
        type(auth, "E-mail", "demo@example");
        ((TextInputLayout) auth.findViewById(R.id.password_layout)).getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Please enter a valid e-mail address", error(auth, R.id.email_layout));
        assertEquals("Password must be at least 8 characters", error(auth, R.id.password_layout));

        type(auth, "E-mail", "demo@example.com");
        type(auth, "Password", "wrong-password");
        click(auth, "Log in");
        waitForDialog(auth, "Incorrect user or password");
        clickInDialog(auth, "OK");
        // The rejected attempt must not leave a session behind.
        assertFalse(Session.isLoggedIn(app));

        type(auth, "Password", "Passw0rd!");
        click(auth, "Log in");
        waitUntil("the session", () -> shadowOf(auth).peekNextStartedActivity() != null);
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5000", Session.getUserId(app));
        assertFalse(Session.getToken(app).isEmpty());
        assertFalse(Session.getFirebaseToken(app).isEmpty());
    }

    @Test
    public void signsUpAndGoesOnToTheEmailVerification() {
        EmailVerifyActivity verify = signUp("ann@example.com");
        assertEquals("ann@example.com", verify.getIntent().getStringExtra("EXTRA_EMAIL"));
        assertEquals("1", verify.getIntent().getStringExtra("EXTRA_INT_CODE"));
        // A new account gets an id other than 5000, the seeded user's.
        assertFalse(Session.getUserId(verify).equals("5000"));
    }

    @Test
    public void signUpRules() {
        // "ann@example" and the 6-character "secret" fail validation, while the names and phone
        // pass; the button follows the terms switch.
        AuthActivity auth = fillSignUp("ann@example", "2125550100", "secret");
        Switch terms = auth.findViewById(R.id.t_of_c_opt_in);
        terms.setChecked(false);
        assertFalse(auth.findViewById(R.id.signup_button).isEnabled());
        terms.setChecked(true);
        assertTrue(auth.findViewById(R.id.signup_button).isEnabled());

        click(auth, "Sign up");
        assertEquals("Please enter a valid e-mail address", error(auth, R.id.email_layout));
        assertEquals("Password must be at least 8 characters", error(auth, R.id.password_layout));
        // Valid fields carry no error, so getError is null.
        assertNull(error(auth, R.id.firstname_layout));
        assertNull(error(auth, R.id.phone_layout));

        // The seeded user's phone: the server's code is shown translated.
        type(auth, "E-mail", "ann@example.com");
        type(auth, "Phone number", "5551234567");
        type(auth, "Password", "secret77");
        click(auth, "Sign up");
        // The phone 5551234567 is already taken, and the dialog shows the server's error code as
        // readable text.
        waitForDialog(auth, "This phone number is already in use by another account");
    }

    @Test
    public void goesFromLogInToSignUpAndBack() {
        AuthActivity auth = open("Log in");
        click(auth, "Sign up");
        // The sign-up form is a fragment in main_content, so the check reads the fragment manager
        // instead of the title.
        waitUntil("the sign-up form", () -> auth.getSupportFragmentManager()
                .findFragmentById(R.id.main_content) instanceof SignUpFragment);
        // recreated (a turn of the phone), the screen keeps the chosen form and the way back
        AuthActivity again = (AuthActivity) followed.recreate().get();
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof SignUpFragment);
        // android.R.id.home is the up button, which returns to the log-in form after the recreate.
        shadowOf(again).clickMenuItem(android.R.id.home);
        // The looper is idled so the fragment change is done before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof LoginFragment);
        assertEquals("Log In", again.getTitle().toString());
    }

    @Test
    public void facebookAndGoogleSignInCallbacksRun() {
        // The log is cleared so entries from earlier tests cannot satisfy the checks.
        ShadowLog.clear();
        AuthActivity auth = open("Log in");
        click(auth, "Continue with Facebook");
        waitUntil("the Facebook callback", () -> ShadowLog.getLogsForTag("LoginFragment").stream()
                .anyMatch(l -> l.msg.equals("onCancel")));

        click(auth, "Continue with Google");
        // The Google sign-in intent is answered with RESULT_CANCELED, which must reach the error
        // report.
        Intent google = shadowOf(auth).getNextStartedActivityForResult().intent;
        shadowOf(auth).receiveResult(google, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("reportError: GoogleSignInAccount")));
    }

    @Test
    public void forgotPasswordSendsTheReset() {
        AuthActivity auth = open("Log in");
        click(auth, "Forgot password?");
        // "demo@" fails validation, so the done item sends nothing.
        type(auth, "E-mail", "demo@");
        shadowOf(auth).clickMenuItem(R.id.menu_done);
        assertEquals("Please enter a valid e-mail address", error(auth, R.id.email_layout));

        type(auth, "E-mail", "Demo@Example.com");
        shadowOf(auth).clickMenuItem(R.id.menu_done);
        waitForDialog(auth, "If demo@example.com has an account, we sent it the instructions");
        clickInDialog(auth, "OK");
        waitUntil("the login form", () -> auth.getSupportFragmentManager()
                .findFragmentById(R.id.main_content) instanceof LoginFragment);
    }

    @Test
    public void showsTheTermsAndTheSupportChat() {
        AuthActivity auth = open("Sign up");
        TextView link = auth.findViewById(R.id.t_of_c_link);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Terms of Service", auth.getTitle().toString());
        assertEquals("https://www.example.com/telrotro/terms",
                shadowOf((WebView) auth.findViewById(R.id.webview)).getLastLoadedUrl());

        AuthActivity login = open("Log in");
        click(login, "Contact us");
        assertEquals("Contact Us", login.getTitle().toString());
        // The support page is loaded as data, so its HTML is read back from the shadow WebView.
        String page = shadowOf((WebView) login.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // The page has to carry its heading and the version, and the <EMAIL> placeholder must be
        // filled in.
        assertTrue(page, page.contains("<h1>Telrotro Support</h1>") && page.contains("Version 2.79.0 (279)")
                && !page.contains("<EMAIL>"));
    }
}
