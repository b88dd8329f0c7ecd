package com.telrotro.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import com.telrotro.app.activities.AuthActivity;
import com.telrotro.app.activities.SplashActivity;
import com.telrotro.app.activities.MercadoPaymentActivity;

import standin.backend.BackendStandIn;

/** Runs the app under Robolectric against a fresh back-end stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendStandIn backend;
    /** The controller of the activity that follow() started last (to hand it new intents). */
    protected static org.robolectric.android.controller.ActivityController<? extends Activity> followed;

    @Before
    public void startBackend() throws java.io.IOException {
        backend = BackendStandIn.start(0);
        System.setProperty("telrotro.api.url", backend.url());
        System.setProperty(MercadoPaymentActivity.HOST_PROPERTY, backend.url());
        // Session keeps the logged-in user in static fields, which outlive one test's application.
        Session.clearSession(RuntimeEnvironment.getApplication());
        // So does SnackbarManager's snackbar on screen: one left by an earlier test (its window gone,
        // its timeout dropped with the looper's messages) would hold back this test's snackbars.
        Object snackbars = ReflectionHelpers.callStaticMethod(
                com.google.android.material.snackbar.Snackbar.class.getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager", "getInstance");
        ReflectionHelpers.setField(snackbars, "currentSnackbar", null);
        ReflectionHelpers.setField(snackbars, "nextSnackbar", null);
    }

    /** The activity that the given one started last, created and resumed as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started by " + from);
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            followed = Robolectric.buildActivity(type, intent).setup();
            return (T) followed.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for a view showing the text (exactly) and clicks it. */
    public static void click(Activity activity, String text) {
        waitUntil("\"" + text + "\" on screen", () -> findByText(activity.getWindow().getDecorView(), text) != null);
        View view = findByText(activity.getWindow().getDecorView(), text);
        if (!view.performClick()) {
            ((View) view.getParent()).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the text field whose hint is given. */
    public static void type(Activity activity, String hint, String text) {
        waitUntil("a field \"" + hint + "\"", () -> findByHint(activity.getWindow().getDecorView(), hint) != null);
        findByHint(activity.getWindow().getDecorView(), hint).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seeded user in from the splash, the way a user does, and returns the main screen. */
    public static Activity logIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash, "Log in");
        AuthActivity auth = follow(splash);
        type(auth, "E-mail", "demo@example.com");
        type(auth, "Password", "Passw0rd!");
        click(auth, "Log in");
        waitUntil("the session", () -> shadowOf(auth).getNextStartedActivity() != null);
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("the main screen", () -> shadowOf(again).peekNextStartedActivity() != null);
        return follow(again);
    }

    protected static View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView findByHint(View view, String hint) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getHint() != null
                && hint.equals(((TextView) view).getHint().toString())) {
            return (TextView) view;
        }
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null
                && hint.equals(((TextInputLayout) view).getHint().toString())) {
            return ((TextInputLayout) view).getEditText();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findByHint(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("telrotro.api.url");
        System.clearProperty(MercadoPaymentActivity.HOST_PROPERTY);
    }

    /** A call to the back end as the demo user (test setup and checks of what it recorded). */
    protected String api(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("alliancels-auth-token", backend.issueToken("5000", 3600));
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return bytes.toString(StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The texts of the visible views of the activity's window, one a line. */
    public static String screenText(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    /** The texts of the visible views under the view (a dialog's window, say), one a line. */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collectText(view, out);
        return out.toString();
    }

    /** The texts of the dialogs (DialogFragments) the activity shows, one a line. */
    public static String dialogText(Activity activity) {
        StringBuilder out = new StringBuilder();
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
            if (d != null && d.isShowing()) {
                out.append(screenText(d.getWindow().getDecorView()));
            }
        }
        return out.toString();
    }

    public static void waitForDialog(Activity activity, String text) {
        waitUntil("a dialog saying \"" + text + "\"", () -> dialogText(activity).contains(text));
    }

    /** Waits for a dialog showing the text and clicks the view with exactly that text. */
    public static void clickInDialog(Activity activity, String text) {
        waitForDialog(activity, text);
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
            View v = d != null && d.isShowing() ? findByText(d.getWindow().getDecorView(), text) : null;
            if (v != null) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }

    /** Waits until the screen shows the text. */
    public static void waitForText(Activity activity, String text) {
        try {
            waitUntil("\"" + text + "\" on screen", () -> screenText(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the screen shows:\n" + screenText(activity));
        }
    }
}
