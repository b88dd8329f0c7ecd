/*
 * Signs a new user up through AuthTest.signUp, then drives the verification screen: an empty code,
 * resending by e-mail and SMS, a wrong code, the right code from the back end, and leaving by the
 * up arrow. After a correct code, a new splash routes to MainActivity; the up arrow ends the
 * session.
 */
package com.telrotro.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telrotro.app.AppTest;
import com.telrotro.app.Session;
import com.telrotro.app.activities.EmailVerifyActivity;
import com.telrotro.app.activities.MainActivity;
import com.telrotro.app.activities.SplashActivity;
import com.telrotro.app.primus.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The e-mail verification screen a new user reaches after signing up. */
public class EmailVerifyTest extends AppTest {

    @Test
    public void verifiesTheEmailWithTheCodeSent() {
        // The user id is read now so the back end can be asked for that user's code later.
        EmailVerifyActivity verify = AuthTest.signUp("ann@example.com");
        String userId = Session.getUserId(verify);

        // Done with an empty code is refused before any request.
        shadowOf(verify).clickMenuItem(R.id.menu_done);
        waitForDialog(verify, "Please enter the verification code");
        clickInDialog(verify, "OK");

        click(verify, "Resend the code by e-mail");
        waitForDialog(verify, "We sent a verification code to ann@example.com.");
        clickInDialog(verify, "OK");
        click(verify, "Send the code by SMS");
        waitForDialog(verify, "by text message to +1(212) 555-0100");
        clickInDialog(verify, "OK");

        EditText code = verify.findViewById(R.id.verification_code);
        // The wrong code is always the other one: if the back end's code is "000000", "111111" is
        // used, otherwise "000000".
        code.setText("000000".equals(backend.emailCode(userId)) ? "111111" : "000000");
        shadowOf(verify).clickMenuItem(R.id.menu_done);
        waitForDialog(verify, "INVALID_CODE");
        clickInDialog(verify, "OK");
        // After the refusal the field is emptied for a new try.
        assertEquals("", code.getText().toString());

        code.setText(backend.emailCode(userId));
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A correct code closes the screen, and a new splash then goes to the main screen.
        waitUntil("the screen to close", verify::isFinishing);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The up arrow leaves the screen and the session.
        EmailVerifyActivity again = Robolectric.buildActivity(EmailVerifyActivity.class, verify.getIntent()).setup().get();
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertTrue(again.isFinishing());
        assertFalse(Session.isLoggedIn(again));
    }
}
