/*
 * Drives the Add Credit screen from login to a finished payment, once per payment route: a saved
 * card, a saved card with a CVV prompt, a redirect page, Google Pay and a new-card form. Each test
 * opens the screen through openAddCredit, then acts through the AppTest click and wait helpers and
 * checks dialogs, screen text, the Session and the back end. The approval switches of
 * BackendStandIn and GooglePayStandIn are static and shared between tests. A test turns them on
 * partway through, so the first attempt fails and a later one succeeds, and declineAgain turns
 * them off after each test. topFragment is also used by CardsAndSettingsTest.
 */
package com.telrotro.app.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.wallet.GooglePayStandIn;
import com.telrotro.app.AppTest;
import com.telrotro.app.Session;
import com.telrotro.app.StartTest;
import com.telrotro.app.fragments.AddCardFragment;
import com.telrotro.app.primus.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

import standin.backend.BackendStandIn;

/** Adding credit to the room account: saved card, CVV, redirect (PlaceToPay), Google Pay, new card. */
public class AddCreditTest extends AppTest {

    /**
     * Runs after every test, even a failed one, so an approval turned on in one test cannot leak
     * into the next; each test here expects its first payment to be declined.
     */
    @After
    public void declineAgain() {
        BackendStandIn.approveCardPaymentsForTest(false);
        GooglePayStandIn.setApproving(false);
    }

    @Test
    public void addsCreditWithTheSavedCard() throws IOException {
        Activity main = openAddCredit();
        waitForText(main, "Visa ending in 4242");
        SeekBar slider = main.findViewById(R.id.credit_amount_slider);
        // A zero height or a missing thumb means the slider was laid out with nothing to drag, so
        // setting its progress would show nothing.
        assertTrue("a track to drag", slider.getHeight() > 0 && slider.getThumb() != null);
        // The progress is an index into the credit amounts, not a dollar value; index 2 is the
        // amount that earns the $2.00 reward checked next.
        slider.setProgress(2);
        waitForText(main, "Receive $2.00 extra in rewards");
        StartTest.save(main, "add_credit"); // draws the slider's ticks
        click(main, "Purchase");
        // Card payments are declined until the approval switch is turned on, so the first Purchase
        // must end in the failure dialog.
        waitForDialog(main, "FAILED_TRANSACTION");
        clickInDialog(main, "OK");

        BackendStandIn.approveCardPaymentsForTest(true);
        click(main, "Purchase");
        waitForDialog(main, "$20.00 has been added to your account. You also received $2.00 of bonus credit.");
        // The balance is in cents: 3000 is the $30.00 the screen shows next, the $10.00 seen on
        // opening plus the $20.00 purchase.
        assertEquals(3000.0, Session.getOrganization().getBalance(), 0.001);
        clickInDialog(main, "OK");
        waitForText(main, "$30.00");
    }

    @Test
    public void asksForTheCvvWhenTheOrganizationWantsIt() {
        // With this gateway and the flag set to true, Purchase asks for the CVV instead of
        // charging the card at once.
        backend.setPaymentGateway("1", true);
        Activity main = openAddCredit();
        click(main, "Purchase");
        AlertDialog cvv = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(screenText(cvv.getWindow().getDecorView()).contains("Enter the CVV of the card ending in 4242"));
        cvv.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog must stay open when its positive button is pressed with the field still
        // empty.
        assertTrue("an empty CVV keeps the dialog open", cvv.isShowing());
        ((EditText) shadowOf(cvv).getView()).setText("123");
        cvv.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(cvv.isShowing());
        // The entered CVV still reaches a back end that declines, so the flow ends in the usual
        // failure.
        waitForDialog(main, "FAILED_TRANSACTION");
    }

    @Test
    public void addsCreditThroughTheRedirectAndRemembersThePendingPayment() throws IOException {
        backend.setPaymentGateway("PLACE_TO_PAY", false);
        Activity main = openAddCredit();
        click(main, "Purchase");
        clickInDialog(main, "OK");
        // The redirect gateway pays on an outside page that the app opens as a new activity, so
        // the test polls until one has been started.
        waitUntil("the payment page", () -> shadowOf(main).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the queue, so the later peek only sees a
        // page opened after this point.
        String page = shadowOf(main).getNextStartedActivity().getDataString();
        assertTrue(page.contains("/accounts/5004/paymentsForm"));
        // The account id is kept as a pending payment on the device; this is what blocks the
        // second purchase below.
        assertTrue(Session.getPendingPayments(main).contains("5004"));

        purchaseAgain(main);
        waitForDialog(main, "A payment is still pending. Please wait for it to complete before adding more credit.");
        clickInDialog(main, "OK");
        // the customer pays on the page in the browser (no session token); that ends the pending payment
        assertTrue(browse(page, null).contains("Card number"));
        BackendStandIn.approveCardPaymentsForTest(true);
        // The form is posted while approval is on, so the page approves it and the pending payment
        // ends.
        assertTrue(browse(page, "cardNumber=4111111111111111&expiry=12%2F30&cvv=123").contains("Payment approved."));
        // Turned off again at once so that only the page payment is approved.
        BackendStandIn.approveCardPaymentsForTest(false);
        purchaseAgain(main);
        // With nothing pending, a new page opens instead of the pending-payment warning.
        waitUntil("a new payment page", () -> shadowOf(main).peekNextStartedActivity() != null);
        waitForText(main, "$15.00");
    }

    /** Add Credit past the app's pending-payment warning, then Purchase. */
    private static void purchaseAgain(Activity main) {
        // Continue gets past the warning about the pending payment, and OK accepts the dialog that
        // Purchase shows for the redirect gateway before the page opens.
        click(main, "Add Credit");
        clickInDialog(main, "Continue");
        click(main, "Purchase");
        clickInDialog(main, "OK");
    }

    /** A page as the browser loads it, or the form posted to it. */
    private static String browse(String url, String form) throws IOException {
        // No session token or auth header is sent, as in a browser. With a form, setDoOutput turns
        // the request into a POST whose body is the URL-encoded fields in UTF-8.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException on an error status, so a failing page fails the
        // test.
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    @Test
    public void paysWithGooglePay() {
        Activity main = openAddCredit();
        waitForText(main, "Visa ending in 4242");
        // The Google Pay button only shows once GooglePayStandIn approves, so it is absent here;
        // going back leaves the screen so that reopening checks again.
        assertFalse("no Google Pay on this device", screenText(main).contains("Pay with Google Pay"));
        main.onBackPressed();

        // Approving Google Pay only gets past the wallet; the back end still declines the charge
        // until its own approval is turned on.
        GooglePayStandIn.setApproving(true);
        click(main, "Add Credit");
        click(main, "Pay with Google Pay");
        waitForDialog(main, "FAILED_TRANSACTION");
        clickInDialog(main, "OK");
        BackendStandIn.approveCardPaymentsForTest(true);
        click(main, "Pay with Google Pay");
        waitForDialog(main, "$5.00 has been added to your account.");
    }

    @Test
    public void opensThePaymentsFormForANewCard() {
        Activity main = openAddCredit();
        click(main, "Pay with a new card");
        // Both conditions are needed: the AddCardFragment on top and the WebView having loaded its
        // form data.
        waitUntil("the card form", () -> topFragment(main) instanceof AddCardFragment
                && shadowOf((android.webkit.WebView) main.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        String form = shadowOf((android.webkit.WebView) main.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // The form carries the amount in cents, 500 being $5.00; the form text is the failure
        // message, so it is printed if the check fails.
        assertTrue(form, form.contains("amount=500"));
    }

    // ------------------------------------------------------------------ helpers

    static Activity openAddCredit() {
        // Logs in, opens the room, opens Add Credit and waits for the slider's amounts, then
        // returns the main activity with the purchase screen ready; the other tests start from
        // here.
        Activity main = logIn();
        click(main, "Demo Apartments");
        waitForText(main, "$10.00");
        waitForText(main, "Laundry Room A"); // shown once the rewards program is in
        click(main, "Add Credit");
        waitForText(main, "Purchase");
        waitForText(main, "Slide for more options"); // the credit values are on the slider
        return main;
    }

    /**
     * Walks the fragment list from the end back to the start and returns the last one that is
     * visible and is not a dialog. It returns null if none matches, so a caller's instanceof check
     * is simply false.
     */
    static Fragment topFragment(Activity main) {
        java.util.List<Fragment> fragments = ((FragmentActivity) main).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (!(fragments.get(i) instanceof DialogFragment) && fragments.get(i).isVisible()) {
                return fragments.get(i);
            }
        }
        return null;
    }
}
