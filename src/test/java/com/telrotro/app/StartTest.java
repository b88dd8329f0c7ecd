/*
 * Smoke tests of the app's launch. Each test builds an activity through AppTest's Robolectric
 * helpers and waits on the main looper until the back end's answers reach the screen. It then
 * prints the visible text and writes a PNG of the window with save. save draws the decor view at
 * whatever size it was laid out to, so it is called only after the activity is set up and its
 * content has appeared.
 */
package com.telrotro.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telrotro.app.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start: ThisApplication and the launcher SplashActivity against the back-end
 * stand-in. Prints what the screen shows and saves a screenshot to target/screenshots/start.png
 * (drawn when run with -Drobolectric.graphicsMode=NATIVE, as the README's start command does).
 */
public class StartTest extends AppTest {

    @Test
    public void startsAtTheSplashWithLogInAndSignUp() throws IOException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity activity = splash.get();
        // The splash shows its login button only once it has settled, so polling the button's
        // visibility keeps the text from being read too early. The id must resolve to a view, or
        // the lambda throws instead of waiting.
        waitUntil("the splash buttons", () -> activity.findViewById(com.telrotro.app.primus.R.id.splash_login_button)
                .getVisibility() == View.VISIBLE);
        String text = screenText(activity);
        System.out.println("== screen\n" + text);
        save(activity, "start");
        // screenText ends each visible text with a newline, so "Log in\n" only matches a text that
        // ends in that label, and the whole screen text becomes the failure message.
        assertTrue(text, text.contains("Log in\n") && text.contains("Sign up\n"));
    }

    @Test
    public void logsInToTheLocationList() throws IOException {
        Activity main = logIn();
        // The seeded location's name appears only after the location list arrives from the back
        // end, so the screenshot is taken of the loaded list.
        waitForText(main, "Demo Apartments");
        System.out.println("== screen\n" + screenText(main));
        save(main, "main");
    }

    /** Draws the activity's window into target/screenshots/NAME.png. */
    public static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A window that is not yet laid out reports 0 by 0, and createBitmap rejects a zero size,
        // so each side is clamped to at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        // mkdirs returns false when the folder already exists, so its result is not checked; the
        // stream below fails if the folder is still missing.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + new File(dir, name + ".png").getAbsolutePath());
    }
}
