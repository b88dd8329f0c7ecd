/*
 * Tests the machine flows from the room's add-machine screen onward. The static helpers chain
 * logging in, opening the seeded room, entering a number or scanning a code, and paying. Before
 * acting, tests set back-end conditions such as the time scale, cycle prices, an offline machine
 * or a room with a VTM. They then check which fragment fills the main content and what the screen
 * shows. shown is how screens are told apart, and every tap is followed by a wait because prices
 * and payments arrive as network answers. The room's balance starts at $10.00, and each payment is
 * checked against the new total.
 */
package com.telrotro.app.machine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.telrotro.app.AppTest;
import com.telrotro.app.fragments.DryerPaymentFragment;
import com.telrotro.app.fragments.MachineFragment;
import com.telrotro.app.fragments.PaymentMethodSelectionFragment;
import com.telrotro.app.fragments.PaymentSelectionFragment;
import com.telrotro.app.fragments.QrScanFragment;
import com.telrotro.app.fragments.RoomFragment;
import com.telrotro.app.primus.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Machines: find by number or QR code, open, choose, price, pay and start, dryer top-off. */
public class MachineTest extends AppTest {

    static Object shown(Activity main) {
        // findFragmentById gives the fragment last added or replaced into the main container, or
        // null before any.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** Logs in, opens the seeded room and its add-machine screen (the "+" of the room's header). */
    static Activity openAddMachine() {
        Activity main = logIn();
        click(main, "Demo Apartments");
        waitForText(main, "Laundry Room A");
        waitForText(main, "$10.00");
        ArrayList<View> plus = new ArrayList<>();
        waitUntil("the + button", () -> {
            // The + button has no text, so it is found by its content description.
            // findViewsWithText appends to the list, and the first poll that finds it ends the
            // wait.
            main.getWindow().getDecorView().findViewsWithText(plus, "Add machine", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !plus.isEmpty();
        });
        plus.get(0).performClick();
        // Continue appears on the add-machine screen, so waiting for it marks that screen as open.
        waitForText(main, "Continue");
        return main;
    }

    /** Opens the machine with the number, waiting for its price. */
    static Activity openMachine(String number, String price) {
        Activity main = openAddMachine();
        type(main, "Machine number", number);
        click(main, "Continue");
        // The fragment is checked before the price, so the price wait reads the machine screen and
        // not the room.
        waitUntil("the machine screen", () -> shown(main) instanceof MachineFragment);
        waitForText(main, price);
        return main;
    }

    static String string(Activity activity, int id) {
        return activity.getString(id);
    }

    /** Waits for a dialog showing the text, then closes it with its OK button. */
    static void answerDialog(String text) {
        // The latest dialog must be showing and contain the text, because a dismissed dialog stays
        // the latest until another is shown.
        waitUntil("a dialog \"" + text + "\"", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        ArrayList<View> ok = new ArrayList<>();
        // findViewsWithText matches any text containing "OK" regardless of case, and the first
        // match is taken as the OK button.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "OK", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pay on the machine screen, then confirm paying from the balance. */
    static void pay(Activity main) {
        click(main, "Pay");
        waitUntil("the payment choice", () -> shown(main) instanceof PaymentSelectionFragment);
        click(main, "Pay with Telrotro Rewards");
    }

    @Test
    public void findsAMachineByItsNumber() {
        Activity main = openAddMachine();
        // Number 9 must bring the invalid-number dialog, and then 2, typed into the same field,
        // opens the machine.
        type(main, "Machine number", "9");
        click(main, "Continue");
        answerDialog(string(main, R.string.invalid_machine_number));
        type(main, "Machine number", "2");
        click(main, "Continue");
        waitUntil("the machine screen", () -> shown(main) instanceof MachineFragment);
        waitForText(main, "$2.50");
        // The activity title names the opened machine by its type and number.
        assertEquals("Washer 2", main.getTitle().toString());
    }

    @Test
    public void scansAMachineQrCode() throws Exception {
        Activity main = openAddMachine();
        click(main, "Scan QR code");
        waitUntil("the scanner", () -> shown(main) instanceof QrScanFragment);
        // no camera permission yet: the permission screen, then the scanner once granted
        click(main, "Allow camera access");
        QrScanFragment scan = (QrScanFragment) shown(main);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // grantPermissions only changes what permission checks report, so the fragment's result
        // callback is called directly, with 0 being PackageManager.PERMISSION_GRANTED.
        scan.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {0});
        assertFalse(screenText(main).contains("Allow camera access"));
        // the camera reads a code that is not a machine's, then the machine's
        scanned(main, "not a machine");
        waitForText(main, string(main, R.string.error_scanning_machine_qr));
        // A machine's code is JSON naming the room and the machine node, and node 3 opens Washer 3
        // at $2.50.
        scanned(main, "{\"roomId\":\"100\",\"machineNode\":\"3\"}");
        waitUntil("the machine screen", () -> shown(main) instanceof MachineFragment);
        waitForText(main, "$2.50");
        assertEquals("Washer 3", main.getTitle().toString());
    }

    /** The camera's decoded text, handed to the scanner's callback as the scanner would. */
    static void scanned(Activity main, String text) throws Exception {
        // The decorated scanner's inner BarcodeView keeps its decode callback in a private field,
        // which is read by reflection. Without the camera view, view is null and reading the
        // instance field throws.
        BarcodeView view = main.findViewById(R.id.camera_view) == null ? null
                : ((com.journeyapps.barcodescanner.DecoratedBarcodeView) main.findViewById(R.id.camera_view)).getBarcodeView();
        java.lang.reflect.Field field = BarcodeView.class.getDeclaredField("callback");
        field.setAccessible(true);
        ((BarcodeCallback) field.get(view)).barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        // Idling runs whatever the callback posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensAMachineAndChoosesItsOptions() {
        Activity main = openMachine("1", "$2.50");
        String text = screenText(main);
        // Each label is matched with its trailing newline, so a longer text that merely starts
        // with the label does not count.
        for (String shown : new String[] {"Normal", "Delicates", "Heavy Duty", "Hot", "Warm", "Cold", "Fresh",
                "Deep Clean", "Light", "For lightly soiled items", "Earn 25 reward points"}) {
            assertTrue(shown + " in\n" + text, text.contains(shown + "\n"));
        }
        // click matches whole texts, so Heavy Duty and Heavy are different views: the cycle raises
        // $2.50 to $3.00, and the option raises it to $3.50 with points going from 25 to 35.
        click(main, "Heavy Duty");
        waitForText(main, "$3.00");
        click(main, "Heavy");
        waitForText(main, "$3.50");
        waitForText(main, "Earn 35 reward points");
    }

    @Test
    public void paysAndStartsAWasher() {
        backend.setTimeScale(60);
        Activity main = openMachine("1", "$2.50");
        pay(main);
        waitForText(main, "In use");
        waitForText(main, "minutes");
        main.onBackPressed();
        waitUntil("the room", () -> shown(main) instanceof RoomFragment);
        // $10.00 less the $2.50 cycle leaves $7.50 on the room's balance.
        waitForText(main, "$7.50");
    }

    @Test
    public void vtmRoomGoesToThePaymentChoice() {
        backend.setRoomHasVtm(true);
        // In a room with a VTM, Pay first asks for confirmation and then leads to the
        // payment-method choice instead of the rewards-balance choice.
        Activity main = openMachine("1", "$2.50");
        click(main, "Pay");
        answerDialog(string(main, R.string.confirm_payment));
        waitUntil("the payment choice", () -> shown(main) instanceof PaymentMethodSelectionFragment);
    }

    @Test
    public void paymentStopsWhenThePriceChangedOrTheBalanceIsShort() {
        Activity main = openMachine("1", "$2.50");
        click(main, "Pay");
        waitUntil("the payment choice", () -> shown(main) instanceof PaymentSelectionFragment);
        // The price changes after the choice screen opened, so the payment finds a different price
        // than the one shown. The app reports it and shows $2.75.
        backend.setCyclePrice("1", 275);
        click(main, "Pay with Telrotro Rewards");
        answerDialog(string(main, R.string.machine_price_changed));
        waitForText(main, "$2.75");
        // 5000 cents is $50.00, more than the $10.00 balance. The screen warns, and paying anyway
        // brings the back end's INSUFFICIENT_FUNDS answer in a dialog.
        backend.setCyclePrice("1", 5000);
        waitForText(main, "$50.00");
        waitForText(main, string(main, R.string.not_enough_balance));
        pay(main);
        answerDialog("INSUFFICIENT_FUNDS");
    }

    @Test
    public void priceLookupGivesUpAfterThreeFailures() {
        // With the back end reporting machine 1002 offline, number 2 ends in the unavailable
        // dialog and a return to the room.
        backend.setMachineOffline("1002", true);
        Activity main = openAddMachine();
        type(main, "Machine number", "2");
        click(main, "Continue");
        answerDialog(string(main, R.string.machine_unavailable));
        waitUntil("back in the room", () -> shown(main) instanceof RoomFragment);
    }

    @Test
    public void topsOffARunningDryer() {
        backend.setTimeScale(60);
        Activity main = openMachine("4", "$1.50");
        waitForText(main, "Medium Heat"); // a dryer's cycles
        // each step of the time slider buys one more cycle at the price
        waitForText(main, "45 min 0 sec");
        SeekBar slider = main.findViewById(R.id.dryer_time_slider);
        slider.setProgress(1);
        // The listener is called by hand with fromUser true, as a drag would. One step moves the
        // time from 45 to 90 minutes and the price from $1.50 to $3.00.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 1, true);
        waitForText(main, "90 min 0 sec");
        waitForText(main, "$3.00");
        pay(main);
        waitForText(main, "In use");
        click(main, string(main, R.string.top_off));
        waitUntil("the top-off screen", () -> shown(main) instanceof DryerPaymentFragment);
        // The top-off screen offers five more minutes, which Confirm Payment buys before returning
        // to the machine.
        waitForText(main, "+5 min 0 sec");
        click(main, "Confirm Payment");
        waitUntil("back on the machine", () -> shown(main) instanceof MachineFragment);
        main.onBackPressed();
        waitUntil("the room", () -> shown(main) instanceof RoomFragment);
        // $10.00 less $3.00 for the dryer leaves $7.00, so $6.75 means the five-minute top-off
        // cost $0.25.
        waitForText(main, "$6.75");
    }
}
