/*
 * Covers the settings side of the room account: saved cards, adding a card through the Stripe,
 * Omise and Mercado Pago screens, auto-recharge, paying at a value-transfer kiosk, and the history
 * with its e-mailed receipt. Each test logs in and opens the room, mostly through openSettings,
 * then works the UI with the AppTest helpers and checks the outcome on screen and through api
 * calls to the back end. The approval switches of BackendStandIn, StripeStandIn and OmiseStandIn
 * are static. A test turns one on to get past a first decline, and declineAgain turns them all off
 * after each test. The private helpers search the view tree, type a kiosk code, and swipe a list
 * row through the list's ItemTouchHelper callback.
 */
package com.telrotro.app.money;

import static com.telrotro.app.money.AddCreditTest.topFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import co.omise.android.OmiseStandIn;
import com.stripe.android.StripeStandIn;
import com.stripe.android.view.CardInputWidget;
import com.telrotro.app.AppTest;
import com.telrotro.app.fragments.FindKioskFragment;
import com.telrotro.app.fragments.PaymentMethodsFragment;
import com.telrotro.app.primus.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import standin.backend.BackendStandIn;

/** Cards (through each gateway), auto-recharge, the kiosk of a VTM room, history and receipts. */
public class CardsAndSettingsTest extends AppTest {

    @After
    public void declineAgain() {
        BackendStandIn.approveCardPaymentsForTest(false);
        StripeStandIn.setApproving(false);
        OmiseStandIn.setApproving(false);
    }

    @Test
    public void setsTheDefaultCardAndDeletesOneBySwiping() throws IOException {
        // A second card is added through the API before the screen opens, so the list holds it
        // next to the card already on the account.
        api("POST", "accounts/5004/paymentMethods", "{\"paymentNonce\":\"tok_5555\"}");
        Activity main = openSettings();
        click(main, "Payment methods");
        click(main, "Card x5555");
        clickInDialog(main, "OK");
        // (?s) lets the dots match across line breaks, so the pattern can look through the whole
        // JSON body.
        waitUntil("the new default", () -> api("GET", "accounts/5004/paymentMethods", null)
                .matches("(?s).*\"isDefault\":true.*\"lastFour\":\"5555\".*"));
        waitUntil("the list marks the new default alone", () -> screenText(main).contains("Card x5555\nDefault\n")
                && screenText(main).split("\nDefault\n", -1).length == 2);

        RecyclerView list = main.findViewById(R.id.payment_methods_recycler_view);
        // Row 0 is the add-card row; swiping it must not open a confirmation, which the empty
        // dialog text shows.
        swipe(list, 0);
        assertEquals("the add-card row stays", "", AddCreditTest.dialogText(main));
        // Row 2 is the x5555 card; its swipe opens a confirmation, and OK deletes the card on the
        // back end.
        swipe(list, 2);
        clickInDialog(main, "OK");
        waitUntil("the card deleted", () -> !api("GET", "accounts/5004/paymentMethods", null).contains("5555"));
        // Two rows remain after the deletion: the add-card row and the card that is left.
        waitUntil("the list without it", () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void addsACardThroughStripe() {
        // Stripe (the seeded gateway): declined, then a token for the card
        Activity main = openSettings();
        click(main, "Payment methods");
        click(main, "Add Credit or Debit Card");
        // The card entry screen is its own activity, and the test drives it directly.
        Activity stripe = follow(main);
        ((CardInputWidget) stripe.findViewById(R.id.card_input_widget)).setCardNumber("4000056655665556");
        ((CardInputWidget) stripe.findViewById(R.id.card_input_widget)).setExpiryDate(12, 2030);
        type(stripe, "CVC", "123");
        click(stripe, "Pay");
        waitForText(stripe, "The transaction failed. Please try again.");
        StripeStandIn.setApproving(true);
        click(stripe, "Pay");
        waitUntil("the token", stripe::isFinishing);
        // Robolectric does not pass results between activities by itself, so the finished screen's
        // result code and intent are handed to the main activity here.
        shadowOf(main).receiveResult(stripe.getIntent(), shadowOf(stripe).getResultCode(), shadowOf(stripe).getResultIntent());
        // The new card is listed by the last four digits of the number typed in.
        waitForText(main, "Visa x5556");
    }

    @Test
    public void addsACardThroughOmise() {
        // Switching the gateway makes the add-card button open the Omise form, which has separate
        // text fields instead of the card widget.
        backend.setPaymentGateway("OMISE", false);
        Activity main = openSettings();
        click(main, "Payment methods");
        click(main, "Add Credit or Debit Card");
        Activity omise = follow(main);
        type(omise, "Name on card", "Demo User");
        type(omise, "Card number", "4242424242421881");
        type(omise, "Expiry month (MM)", "12");
        type(omise, "Expiry year (YYYY)", "2030");
        type(omise, "Security code", "123");
        click(omise, "Submit");
        waitForText(omise, "The card was declined.");
        OmiseStandIn.setApproving(true);
        click(omise, "Submit");
        waitUntil("the token", omise::isFinishing);
        shadowOf(main).receiveResult(omise.getIntent(), shadowOf(omise).getResultCode(), shadowOf(omise).getResultIntent());
        waitForText(main, "Visa x1881");
    }

    @Test
    public void addsACardThroughMercadoPago() {
        backend.setPaymentGateway("MERCADO", false);
        Activity main = openSettings();
        click(main, "Payment methods");
        click(main, "Add Credit or Debit Card");
        Activity mercado = follow(main);
        // The form needs the identification types loaded from the back end before a card can be
        // sent, so the test waits for that list to be filled.
        waitUntil("the identification types", () -> !com.telrotro.app.activities.MercadoPaymentActivity
                .getIdentificationTypes((com.telrotro.app.activities.MercadoPaymentActivity) mercado).isEmpty());
        type(mercado, "Name on card", "Demo User");
        type(mercado, "Document number", "12345678");
        ((CardInputWidget) mercado.findViewById(R.id.card_input_widget)).setCardNumber("5031755734530604");
        ((CardInputWidget) mercado.findViewById(R.id.card_input_widget)).setExpiryDate(11, 2030);
        type(mercado, "CVC", "123");
        click(mercado, "Pay");
        // The latest dialog right after Pay is the loading one. Its closing marks the decline
        // coming back, and the screen staying open shows nothing was saved.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil("the decline", () -> !loading.isShowing());
        assertFalse(mercado.isFinishing());
        BackendStandIn.approveCardPaymentsForTest(true);
        click(mercado, "Pay");
        waitUntil("the card saved", mercado::isFinishing);
        // Three pieces means the marker appears twice in the body: the card already on the account
        // and the one just saved.
        assertEquals(3, api("GET", "accounts/5004/paymentMethods", null).split("\"payment-methods\"").length);
    }

    @Test
    public void turnsAutoRechargeOnAndChoosesItsAmountAndCard() {
        Activity main = openSettings();
        click(main, "Auto recharge");
        // geoBoundaryId=10 is the room's location, used in each replenishment query here.
        waitUntil("auto-recharge on", () -> api("GET", "accounts/5004/replenishmentDefaults?geoBoundaryId=10", null)
                .contains("\"autoReplenishmentEnabled\":true"));
        click(main, "Auto recharge settings");
        waitForText(main, "Visa ending in 4242");
        waitForText(main, "When your balance falls below $5.00");
        SeekBar slider = main.findViewById(R.id.credit_amount_slider);
        // a SeekBar starts with max 100; the screen sets it to the last index of the amounts
        waitUntil("the credit values on the slider", () -> slider.getMax() < 100);
        // Index 2 is saved as 2000, that is $20.00 in cents.
        slider.setProgress(2);
        click(main, "Save");
        waitUntil("the amount saved", () -> api("GET", "accounts/5004/replenishmentDefaults?geoBoundaryId=10", null)
                .contains("\"replenishmentValueAmount\":2000"));
        click(main, "Auto recharge settings");
        // Tapping the chosen card opens the list of payment methods to pick another.
        click(main, "Visa ending in 4242");
        waitUntil("the cards to choose from", () -> topFragment(main) instanceof PaymentMethodsFragment);
    }

    @Test
    public void autoRechargeStaysOffWhenTheServerCannotBeReached() {
        Activity main = openSettings();
        View screen = main.getWindow().getDecorView();
        // the switch shows once the room's auto-recharge defaults have loaded
        waitUntil("the auto-recharge switch", () -> findByText(screen, "Auto recharge") != null);
        // The view that carries this text is the switch itself, so its checked state can be read
        // after the failure.
        CompoundButton autoRecharge = (CompoundButton) findByText(screen, "Auto recharge");
        // With the back end stopped, the toggle request cannot succeed, so the test expects an
        // error dialog and the switch to stay off.
        backend.stop();
        click(main, "Auto recharge");
        waitForDialog(main, "Error");
        assertFalse(autoRecharge.isChecked());
    }

    @Test
    public void choosesTheKioskInARoomWithAValueTransferMachine() {
        // In a room with a value-transfer machine, Add Credit offers Mobile payment and Cash
        // instead of going straight to the purchase screen.
        backend.setRoomHasVtm(true);
        Activity main = logIn();
        click(main, "Demo Apartments");
        waitForText(main, "$10.00");
        click(main, "Add Credit");
        waitForText(main, "Mobile payment");
        click(main, "Cash");
        waitUntil("the kiosk screen", () -> topFragment(main) instanceof FindKioskFragment);
        enterKioskCode(main, "VTM9");
        // An unknown kiosk code produces an error dialog, and the screen then takes another code.
        waitForDialog(main, "Value station VTM9 not found");
        clickInDialog(main, "OK");
        enterKioskCode(main, "VTM1");
        waitForDialog(main, "OK");
        // Keeps only the first key of the top-level JSON object; for {"abc":{...}} it yields abc,
        // the session the kiosk deposit goes to.
        String session = api("GET", "firebase/vtmSession", null).replaceAll("(?s)^\\{\"([^\"]+)\".*", "$1");
        // A deposit into that session is what makes the app show the credit toast.
        backend.vtmDeposit(session, 500);
        waitUntil("the credit", () -> "The value station added your credit.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listsTheHistoryAndEmailsAReceipt() {
        BackendStandIn.approveCardPaymentsForTest(true);
        // A purchase is made through the API with approval on, so the history holds a credit row
        // before the screen opens.
        api("POST", "accounts/5004/addCredit", "{\"amount\":500,\"paymentMethodId\":\"1\",\"geoBoundaryId\":\"10\"}");
        Activity main = openSettings();
        click(main, "History");
        waitForText(main, "Credit purchased");
        click(main, "E-mail receipt");
        waitUntil("the receipt", () -> "A copy of the receipt was sent to your e-mail.".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ------------------------------------------------------------------ helpers

    /** On the kiosk screen: the kiosk's code typed in instead of scanned. */
    private static void enterKioskCode(Activity main, String code) {
        // Goes from the scanner to manual entry, then fills the first text field of the dialog
        // that opens and presses its positive button.
        click(main, "Scan QR code");
        click(main, "Enter code manually");
        AlertDialog entry = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(entry.getWindow().getDecorView()).setText(code);
        entry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The Settings button is looked up again on each pass, because it only appears once the
     * account has loaded. Each pass clicks it if found and idles the main looper so the click's
     * work runs, until the settings list is shown.
     */
    private static Activity openSettings() {
        Activity main = logIn();
        click(main, "Demo Apartments");
        // the settings open once the room's account has loaded
        waitUntil("the settings", () -> {
            android.view.View settings = findDescribed(main.getWindow().getDecorView(), "Settings");
            if (settings != null) {
                settings.performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            return screenText(main).contains("Payment methods");
        });
        return main;
    }

    private static android.view.View findDescribed(android.view.View view, String description) {
        // A null content description is compared as an empty string, so a view without one never
        // matches a non-empty description.
        if (description.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())) {
            return view;
        }
        // Depth-first, in child order; the first match found is returned, and null if nothing
        // matches.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findDescribed(((android.view.ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText findEdit(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof test in the loop condition stops the search at leaf views, so only
        // ViewGroups are walked into.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A swipe of the row, handed to the list's ItemTouchHelper callback (the app's SwipeDeleteCallback). */
    private static void swipe(RecyclerView list, int position) {
        try {
            // The ItemTouchHelper must be the last decoration added to the list; otherwise the
            // cast throws.
            ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(list.getItemDecorationCount() - 1);
            // The callback is held in the private field mCallback, so it is read by reflection and
            // its onSwiped is called as a left swipe would call it.
            java.lang.reflect.Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
            field.setAccessible(true);
            ((ItemTouchHelper.Callback) field.get(helper)).onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an AssertionError, so the test fails.
            throw new AssertionError(e);
        }
        // Runs the work that the swipe posted to the main thread, such as the confirmation dialog
        // or the list update.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
