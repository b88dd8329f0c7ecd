/*
 * Drives the account features the way a user taps through them. Each test logs in through AppTest
 * and walks the room, its settings or the main menu, then checks both the screen and what the back
 * end recorded for user 5000 and its related records. The private find overloads idle the main
 * looper, search only visible views depth first and return the first match. Views that depend on
 * network answers appear later, so tests wait with waitUntil before acting on them. roomSettings
 * and tap are the shared routes into the room's settings and rows, and linkPage runs the same
 * check for each aux-funds kind.
 */
package com.telrotro.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.telrotro.app.AppTest;
import com.telrotro.app.Session;
import com.telrotro.app.activities.MainActivity;
import com.telrotro.app.fragments.CardLinkFragment;
import com.telrotro.app.primus.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

/** The account screens, reached from the room, its settings and the main menu. */
public class AccountTest extends AppTest {

    @Test
    public void verifiesThePhoneBySmsFromRoomSettings() {
        // Marking the phone unverified first is what makes tapping Promo code below ask for a
        // country and phone number instead of showing the code field.
        backend.unverifyPhone("5000");
        Activity main = roomSettings();
        click(main, "Promo code");
        // the user picks the country, then types the number
        ((CountryCodePicker) find(main, v -> v instanceof CountryCodePicker)).setCountryForNameCode("US");
        type(main, "Phone number", "2015550123");
        click(main, "Send code");
        waitForText(main, "Tap here to resend the code.");
        // The first code is kept so that the resend can be detected as a different code, and so
        // that it can be typed later as a code that no longer counts.
        String first = backend.smsCode("5000");
        find(main, v -> v instanceof TextView && ((TextView) v).getText().toString().endsWith("resend the code.")).performClick();
        // the app's answer to the resend clears the code field: type once it is in
        waitUntil("a second SMS", () -> !first.equals(backend.smsCode("5000"))
                && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // The superseded first code must be refused with the generic toast before the current code
        // is accepted.
        type(main, "Verification code", first);
        click(main, "Confirm Code");
        waitUntil("the wrong code refused", () -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        type(main, "Verification code", backend.smsCode("5000"));
        click(main, "Confirm Code");
        // the room settings are told and go on to the promo code
        waitUntil("the promo code screen", () -> find(main, v -> v.getId() == R.id.code) != null);
        // valueOf gives stored fields as strings, so the verified flag is compared with "true".
        assertEquals("true", backend.valueOf("users", "5000", "hasVerifiedPhoneNumber"));
        // the number the code went to is the one stored
        assertTrue(api("GET", "users/5000", null).contains("\"telecomContactNumber\":\"2015550123\""));
    }

    @Test
    public void redeemsPromoCodes() {
        Activity main = roomSettings();
        click(main, "Promo code");
        // Applying with the field still empty is expected to tint the code field's background red,
        // which the ColorDrawable check reads back.
        click(main, "Apply");
        EditText code = (EditText) find(main, v -> v.getId() == R.id.code);
        assertEquals(main.getColor(R.color.red), ((ColorDrawable) code.getBackground()).getColor());
        type(main, "Promo code", "NOPE");
        click(main, "Apply");
        // The refusal comes as a toast after the network answer, so the latest toast text is
        // polled instead of read once.
        waitUntil("the invalid code refused", () -> "This promo code is not valid".equals(ShadowToast.getTextOfLatestToast()));
        type(main, "Promo code", "WELCOME5");
        click(main, "Apply");
        waitForText(main, "$5.00 Bonus credit has been added to your account.");
        // Back returns from the success message to the settings, so the promo row can be opened
        // again for the points code.
        main.onBackPressed();
        click(main, "Promo code");
        type(main, "Promo code", "BONUS100");
        click(main, "Apply");
        waitForText(main, "100 Bonus points have been added to your account.");
    }

    @Test
    public void editsTheProfileAndItsLanguage() {
        Activity main = logIn();
        // clickMenuItem fires the options item as if it were picked from the menu. The profile it
        // opens shows the seeded e-mail and the current language.
        shadowOf(main).clickMenuItem(R.id.menu_profile);
        waitForText(main, "demo@example.com");
        assertTrue(screenText(main), screenText(main).contains("English"));
        shadowOf(main).clickMenuItem(R.id.menu_edit);
        type(main, "First name", "Dana");
        find(main, v -> v.getId() == R.id.locale_layout).performClick();
        // The language chooser is a dialog holding a NumberPicker. setValue does not notify
        // listeners, so the listener is called by hand with old value 0 and new value 1, which the
        // save later stores as ES.
        NumberPicker picker = (NumberPicker) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof NumberPicker);
        picker.setValue(1);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 1);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(main).clickMenuItem(R.id.menu_save);
        waitUntil("the profile saved", () -> "Dana".equals(backend.valueOf("users", "5000", "firstName")));
        assertEquals("ES", backend.valueOf("users", "5000", "locale"));
    }

    @Test
    public void changesThePasswordByItsRules() {
        Activity main = logIn();
        shadowOf(main).clickMenuItem(R.id.menu_profile);
        click(main, "Change Password");
        type(main, "Current password", "Passw0rd!");
        // Each row holds the new password, its confirmation and the hint of the field that must
        // show an error: five characters, seven letters with no digit, and two passwords that
        // differ.
        String[][] refused = {{"abc12", "abc12", "New password"}, {"abcdefg", "abcdefg", "New password"},
                {"abcdef1", "abcdef2", "Confirm new password"}};
        for (String[] c : refused) {
            type(main, "New password", c[0]);
            type(main, "Confirm new password", c[1]);
            shadowOf(main).clickMenuItem(R.id.menu_done);
            assertNotNull(c[0], layout(main, c[2]).getError());
            // Clearing the error after each case keeps the next assertion from passing on an error
            // left by the case before.
            layout(main, c[2]).setError(null);
        }
        type(main, "New password", "abcdef1");
        type(main, "Confirm new password", "abcdef1");
        shadowOf(main).clickMenuItem(R.id.menu_done);
        // The stored password is read back from the back end, and the Success toast then shows
        // that the app handled the answer.
        waitUntil("the password changed", () -> "abcdef1".equals(backend.valueOf("users", "5000", "password")));
        waitUntil("the screen closed", () -> "Success".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void readsARoomNotificationAndMarksItRead() {
        Activity main = logIn();
        click(main, "Demo Apartments");
        waitForText(main, "$10.00");
        // The room's rows take clicks on an ancestor of the label, so tap climbs to the clickable
        // view instead of clicking the TextView itself.
        tap(main, "Laundry Room A");
        waitUntil("the notification list", () -> find(main, v -> v.getId() == R.id.mailbox_notification_list
                && ((ViewGroup) v).getChildCount() > 0) != null);
        assertTrue(screenText(main), screenText(main).contains("Welcome to Laundry Room A"));
        assertTrue(screenText(main), screenText(main).contains("10.00 points"));
        ((ViewGroup) find(main, v -> v.getId() == R.id.mailbox_notification_list)).getChildAt(0).performClick();
        // Notification 5006 is the one in the first row, and opening it must set its isRead field
        // in the back end.
        waitUntil("the notification marked read", () -> "true".equals(backend.valueOf("mailboxNotifications", "5006", "isRead")));
        waitForText(main, "Machines can be paid from the app.");
        // read again, it is not marked again
        String readAt = backend.valueOf("mailboxNotifications", "5006", "updatedAt");
        main.onBackPressed();
        // A read notification's subject is drawn in the black text color, so a subject in that
        // color shows that the list has reloaded with the read state.
        int readColor = main.getResources().getColor(R.color.textColorBlack);
        waitUntil("the list again, showing it read", () -> find(main, v -> v.getId() == R.id.subject
                && ((TextView) v).getCurrentTextColor() == readColor) != null);
        ((ViewGroup) find(main, v -> v.getId() == R.id.mailbox_notification_list)).getChildAt(0).performClick();
        waitForText(main, "Machines can be paid from the app.");
        // Keeping updatedAt from the first read and finding it unchanged shows that reopening a
        // read notification wrote nothing again.
        assertEquals(readAt, backend.valueOf("mailboxNotifications", "5006", "updatedAt"));
        // recreated (a turn of the phone), the screen still shows the notification
        waitForText(followed.recreate().get(), "Machines can be paid from the app.");
    }

    @Test
    public void linksAndUnlinksATouchNetAccount() {
        // With this aux-funds kind, the room's rewards row opens a username and password form
        // instead of a web page.
        backend.setAuxFunds("TOUCHNET");
        Activity main = logIn();
        click(main, "Demo Apartments");
        waitForText(main, "$10.00");
        tap(main, main.getString(R.string.room_rewards_title));
        type(main, "Username", "jo");
        type(main, "Password", "pw");
        // find returns the first visible match depth first, which is taken to be the form's submit
        // button.
        find(main, v -> v instanceof Button).performClick();
        // Linking stores on sub-account 5005 an auxFundsId made from the username typed, here
        // "jo".
        waitUntil("linked", () -> "TN-jo".equals(backend.valueOf("sub-accounts", "5005", "auxFundsId")));
        waitForText(main, "$10.00");
        // The room shows its old balance at once; the link screen reads the sub-account that the
        // room fetches again on return, so wait for that answer before opening it.
        waitUntil("the room's linked account", () -> Session.getOrganization() != null
                && "TN-jo".equals(Session.getOrganization().getAuxFundsId()));
        tap(main, main.getString(R.string.room_rewards_title));
        click(main, "Your account is connected. Tap to unlink");
        // Unlinking removes the field, so valueOf returns null.
        waitUntil("unlinked", () -> backend.valueOf("sub-accounts", "5005", "auxFundsId") == null);
    }

    @Test
    public void opensTheAtriumLinkPage() throws Exception {
        linkPage("ATRIUM", "Atrium Balance", "accounts/5004/atrium/link");
    }

    @Test
    public void opensTheItcLinkPage() throws Exception {
        // The ITC link page's address also carries the location's geoBoundaryId as a query
        // parameter, and the comparison includes it.
        linkPage("ITC", "ITC funds Balance", "accounts/5004/itc/link?geoBoundaryId=10");
    }

    /** With aux funds of the kind, the room names the balance, and its rewards row opens the stand-in's link page in a web view. */
    private void linkPage(String kind, String balance, String path) throws Exception {
        backend.setAuxFunds(kind);
        Activity main = logIn();
        click(main, "Demo Apartments");
        waitForText(main, "$10.00");
        waitForText(main, balance);
        tap(main, main.getString(R.string.room_rewards_title));
        // page reads the web view's last loaded URL, and it is compared in full with the back
        // end's base URL plus the path.
        waitUntil("the link page", () -> (backend.url() + path).equals(page(main)));
        // Fetching the loaded address directly checks that it answers with an HTML page.
        try (java.io.InputStream in = new java.net.URL(page(main)).openStream()) {
            assertTrue(new String(in.readAllBytes()).contains("<html"));
        }
    }

    @Test
    public void showsTheMemberQrCode() throws Exception {
        MainActivity main = (MainActivity) logIn();
        // opened the way MainActivity's menu opens it
        main.showFragment(new CardLinkFragment(), true, "CardLink", true);
        // The QR bitmap is set after the screen opens, so the wait is for any visible ImageView
        // that already holds a BitmapDrawable.
        waitUntil("the QR code", () -> find(main, v -> v instanceof ImageView
                && ((ImageView) v).getDrawable() instanceof BitmapDrawable) != null);
        waitForText(main, "Telrotro card");
        Bitmap qr = ((BitmapDrawable) ((ImageView) find(main, v -> v instanceof ImageView
                && ((ImageView) v).getDrawable() instanceof BitmapDrawable)).getDrawable()).getBitmap();
        // getPixels fills a width-by-height ARGB array row by row, which is the layout
        // RGBLuminanceSource takes.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The PURE_BARCODE hint tells the reader that the image holds only the code, so it is
        // decoded directly without searching a photo for it.
        String read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, true)).getText();
        // The code must encode the session token of the logged-in user.
        assertEquals(Session.getToken(main), read);
    }

    /** The address the visible web view loaded. */
    private static String page(Activity activity) {
        // Only a visible web view is found, so null means none is on screen yet and keeps the wait
        // in linkPage polling.
        View web = find(activity, v -> v instanceof android.webkit.WebView);
        return web == null ? null : shadowOf((android.webkit.WebView) web).getLastLoadedUrl();
    }

    /** The room of the seeded location, then its settings (the header's settings button). */
    private static Activity roomSettings() {
        Activity main = logIn();
        click(main, "Demo Apartments");
        waitForText(main, "$10.00");
        // The header's settings button has no text, only a content description, so it is matched
        // by that. String.valueOf turns a missing description into "null" instead of throwing.
        find(main, v -> "Settings".contentEquals(String.valueOf(v.getContentDescription()))).performClick();
        waitForText(main, "Promo code");
        return main;
    }

    /** Taps the text, which the nearest view with a click listener around it takes. */
    private static void tap(Activity activity, String text) {
        waitUntil(text, () -> find(activity, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())) != null);
        View view = find(activity, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        // Climbs from the label to the nearest ancestor with a click listener. The label must sit
        // under one, or the climb reaches the window root, which is not a View.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static TextInputLayout layout(Activity activity, String hint) {
        // String.valueOf makes a layout without a hint compare as "null" instead of throwing.
        return (TextInputLayout) find(activity, v -> v instanceof TextInputLayout
                && hint.equals(String.valueOf(((TextInputLayout) v).getHint())));
    }

    private static View find(Activity activity, Predicate<View> match) {
        // Idling first runs posted work, such as fragment transactions, so the search sees the
        // current views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return find(activity.getWindow().getDecorView(), match);
    }

    private static View find(View view, Predicate<View> match) {
        // An invisible or gone view hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The view is tested before its children, so a matching parent wins over any matching
        // child.
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
