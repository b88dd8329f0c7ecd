/*
 * Robolectric tests of the location list, adding a location by PIN or QR code, the room screen and
 * its settings, the main menu and an NFC tap to pay, each starting from a logged-in main activity.
 * The tests navigate by visible text and content descriptions using the inherited helpers and the
 * window helpers at the end of the class. Those helpers read every window's root views through
 * WindowManagerGlobal, so dialogs, sheets and the NFC card can be searched as well as the
 * activity. NFC state lives in a process-wide singleton and in a system property, so noNfc resets
 * both after every test.
 */
package com.telrotro.app.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.telrotro.app.AppTest;
import com.telrotro.app.Session;
import com.telrotro.app.activities.SplashActivity;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.fragments.AccountTransactionsFragment;
import com.telrotro.app.fragments.AutoRechargeFragment;
import com.telrotro.app.fragments.CardLinkFragment;
import com.telrotro.app.fragments.LocationListFragment;
import com.telrotro.app.fragments.MachineFragment;
import com.telrotro.app.fragments.MyProfileEditFragment;
import com.telrotro.app.fragments.PaymentMethodsFragment;
import com.telrotro.app.fragments.PromoCodeFragment;
import com.telrotro.app.fragments.QrScanFragment;
import com.telrotro.app.fragments.RoomFragment;
import com.telrotro.app.fragments.RoomSettingsFragment;
import com.telrotro.app.nfc.NfcTagManager;
import com.telrotro.app.primus.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import standin.nfc.SimulatedMachineHost;
import standin.nfc.SimulatedNfcTag;
import standin.nfc.SimulatedSt25dv;

/** My locations, adding one (PIN, QR code), the room screen, its settings, the menu, NFC tap to pay. */
// a phone's screen (Robolectric's default 320x470dp leaves the machine list no room)
@Config(qualifiers = "w360dp-h800dp")
public class RoomTest extends AppTest {

    /**
     * Tapping a location replaces the list with RoomFragment, and back restores the list with the
     * location still in it.
     */
    @Test
    public void myLocationOpensItsRoomAndBackReturnsToTheList() {
        Activity main = logIn();
        click(main, "Demo Apartments");
        waitForText(main, "Laundry Room A");
        assertTrue(shown(main) instanceof RoomFragment);
        main.onBackPressed();
        waitUntil("the location list", () -> shown(main) instanceof LocationListFragment);
        waitForText(main, "Demo Apartments");
    }

    /**
     * The room shows the balance, the machines and a notifications button, and the Dryers filter
     * hides the washers before a dryer opens MachineFragment.
     */
    @Test
    public void roomShowsBalanceMachinesWithLiveStatusAndTheFilter() {
        Activity main = logIn();
        click(main, "Demo Apartments");
        waitForText(main, "$10.00");
        waitForText(main, "Washer");
        waitForText(main, "Available");
        assertTrue(screenText(main).contains("Rewards"));
        assertTrue(described(main, "Notifications").isShown());
        click(main, "Dryers");
        // The text is lower-cased so the check holds however the status is capitalised.
        waitUntil("the dryers", () -> screenText(main).toLowerCase().contains("out of order"));
        // The screen text is passed as the message, so a failure shows what was on screen.
        assertFalse(screenText(main), screenText(main).contains("Washer\n"));
        click(main, "Dryer");
        waitUntil("the machine screen", () -> shown(main) instanceof MachineFragment);
    }

    /**
     * PIN 654321 adds Demo Campus, which the user record on the server then includes, and its new
     * room C starts at a zero balance.
     */
    @Test
    public void addsALocationByPinAndChoosesOneOfItsRooms() {
        Activity main = logIn();
        addLocation(main, "654321");
        assertTrue(api("GET", "users/5000?include=all", null).contains("\"geoBoundaryName\":\"Demo Campus\""));
        click(main, "Demo Campus");
        waitForText(main, "Laundry Room B");
        click(main, "Laundry Room C");
        waitUntil("the room", () -> shown(main) instanceof RoomFragment);
        waitForText(main, "$0.00");
    }

    /**
     * The decoder's private callback is fetched by reflection and fed a QR result, so no camera
     * frame is needed; a JSON payload with the PIN adds the location as a typed PIN does.
     */
    @Test
    public void addsALocationByQrCode() {
        Activity main = logIn();
        click(main, "Add Location");
        click(main, "Scan the location's QR code");
        waitUntil("the scanner", () -> shown(main) instanceof QrScanFragment);
        BarcodeView view = ((DecoratedBarcodeView) main.findViewById(R.id.camera_view)).getBarcodeView();
        // Reflection reaches the callback that the scanner fragment installed on the BarcodeView.
        BarcodeCallback callback = ReflectionHelpers.getField(view, "callback");
        callback.barcodeResult(new BarcodeResult(new Result("{\"locationNumber\":\"654321\"}", null, null, BarcodeFormat.QR_CODE), null));
        waitForText(main, "Demo Campus");
        assertTrue(shown(main) instanceof LocationListFragment);
        assertTrue(api("GET", "users/5000?include=all", null).contains("\"geoBoundaryName\":\"Demo Campus\""));
    }

    /**
     * A first add with a refused token must fail without leaving state behind, so a second add
     * with the real token succeeds.
     */
    @Test
    public void aLocationWhoseAddFailedIsAddedByTheNextTry() {
        Activity main = logIn();
        findLocation(main, "654321");
        String token = Session.getToken(main);
        Session.setToken(main, "refused");
        // The toast count is taken before the click, so the wait below sees a new toast and not
        // one from earlier steps.
        int toasts = ShadowToast.shownToastCount();
        click(main, "Add Location");
        waitUntil("the error", () -> ShadowToast.shownToastCount() > toasts);
        // The saved token is restored before the retry, so only the first add is refused.
        Session.setToken(main, token);
        click(main, "Add Location");
        waitUntil("the location list", () -> shown(main) instanceof LocationListFragment);
        assertTrue(api("GET", "users/5000?include=all", null).contains("\"geoBoundaryName\":\"Demo Campus\""));
    }

    /**
     * A five-character PIN leaves the add button disabled, and a six-character PIN is upper-cased
     * by the field before the lookup.
     */
    @Test
    public void pinsOtherThanSixCharactersCannotBeLookedUpAndAnUnknownPinIsRefused() {
        Activity main = logIn();
        click(main, "Add Location");
        type(main, "Location PIN (6 characters)", "12345");
        click(main, "Find location");
        // The check comes after the Find click, so it shows that no lookup enabled the button.
        assertFalse(main.findViewById(R.id.add_button_card).isEnabled());
        type(main, "Location PIN (6 characters)", "99999x");
        // The typed lower-case x is shown as X, so "99999x" becomes "99999X".
        assertEquals("99999X", ((TextView) main.findViewById(R.id.address_input)).getText().toString());
        click(main, "Find location");
        // The error is searched in every window because it is not on the activity's own screen.
        waitUntil("the error", () -> windowsText().contains("Invalid location PIN"));
    }

    /**
     * Walks every entry of the room settings in turn, ending by removing the location, which drops
     * it from both the list and the server.
     */
    @Test
    public void roomSettingsContactClearTokensOpenTheirScreensAndRemoveTheLocation() {
        Activity main = logIn();
        addLocation(main, "654321");
        click(main, "Demo Campus");
        click(main, "Laundry Room C");
        waitForText(main, "$0.00");
        clickDescribed(main, "Settings");
        waitUntil("the settings", () -> shown(main) instanceof RoomSettingsFragment);

        click(main, "Contact the laundry service");
        waitUntil("the support sheet", () -> windowsText().contains("E-mail service@example.com"));
        clickAnywhere("E-mail service@example.com");
        // getNextStartedActivity consumes the intent, so the mail intent is the one checked here.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(main).getNextStartedActivity().getAction());

        File cache = new File(main.getFilesDir(), "map");
        click(main, "Clear the NFC token cache");
        clickAnywhere("OK");
        assertEquals("Successfully Cleared Tokens", ShadowToast.getTextOfLatestToast());
        assertTrue(cache.length() > 0);

        // Each entry is opened and closed in turn, returning to the settings screen before the
        // next one.
        openAndGoBack(main, "History", AccountTransactionsFragment.class);
        openAndGoBack(main, "Promo code", PromoCodeFragment.class);
        openAndGoBack(main, "Payment methods", PaymentMethodsFragment.class);
        openAndGoBack(main, "Auto recharge settings", AutoRechargeFragment.class);

        // Removal needs the confirmation dialog's OK before the list comes back.
        click(main, "Remove location");
        clickAnywhere("OK");
        waitUntil("the location list", () -> shown(main) instanceof LocationListFragment);
        waitForText(main, "Demo Apartments");
        assertFalse(screenText(main).contains("Demo Campus"));
        // The location is also gone from the user record on the server, not only from the screen.
        assertFalse(api("GET", "users/5000?include=all", null).contains("\"geoBoundaryName\":\"Demo Campus\""));
    }

    /**
     * Each menu item opens its screen, and logging out starts the splash and empties the stored
     * token.
     */
    @Test
    public void menuOpensProfileAndMemberCardAndLogsOut() {
        Activity main = logIn();
        waitForText(main, "Demo Apartments");
        // Menu items are clicked through the shadow, so the toolbar does not need to be laid out.
        shadowOf(main).clickMenuItem(R.id.menu_card_link);
        waitUntil("the member card", () -> shown(main) instanceof CardLinkFragment);
        main.onBackPressed();
        shadowOf(main).clickMenuItem(R.id.menu_profile);
        waitUntil("the profile", () -> shown(main) instanceof MyProfileEditFragment);
        main.onBackPressed();
        shadowOf(main).clickMenuItem(R.id.menu_log_out);
        // Logging out starts a new activity instead of replacing a fragment, so the wait watches
        // started activities.
        waitUntil("the splash", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(android.text.TextUtils.isEmpty(Session.getToken(main)));
    }

    /**
     * The +xhdpi qualifier is added to the class's screen size, giving a density of 2 for the
     * width check.
     */
    @Test
    @Config(qualifiers = "+xhdpi")
    public void tapToPayInAnNfcRoom() throws Exception {
        // nfcRoom leaves the scan card showing and returns the simulated machine the tag will
        // reach.
        SimulatedMachineHost machine = nfcRoom();
        // the scan card's button is 100dp wide: 200 pixels on this screen
        View cancel = windows().stream().map(root -> find(root, "Cancel", new StringBuilder()))
                .filter(view -> view != null).findFirst().get();
        assertEquals(200, cancel.getLayoutParams().width);
        // Delivering a tech-discovered intent with a simulated ST25DV tag stands for the phone
        // touching the machine.
        followed.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, SimulatedNfcTag.of(new SimulatedSt25dv(machine))));
        waitUntil("the payment", () -> windowsText().contains("Successful Payment"));
        // One vend shows that the tap paid for and started the machine exactly once.
        assertEquals(1, machine.vends());
        // The room's balance drops from the $10.00 shown before the tap to $7.50.
        waitForText(followed.get(), "$7.50");
    }

    /**
     * Runs after every test, so later tests in the same JVM start with no root key and no stored
     * NFC credentials.
     */
    @After
    public void noNfc() {
        System.clearProperty(NfcTagManager.ROOT_KEY_PROPERTY);
        clearNfcCredentials();
    }

    private static Context nfcContext() {
        // The singleton's context is read by reflection because it may belong to an application
        // created by an earlier test.
        return ReflectionHelpers.getField(NfcTagManager.INSTANCE, "context");
    }

    /** NfcTagManager (a process-wide singleton) would keep the credentials of a back end that is gone. */
    private static void clearNfcCredentials() {
        // Mode 0 is MODE_PRIVATE, and commit writes synchronously, so the preferences are empty
        // before the next step.
        nfcContext().getSharedPreferences("CredentialsPreferences", 0).edit().clear().commit();
    }

    /**
     * A phone with NFC on, in room 101 (NFC only, $10.00 on the account there): "Select Machine"
     * asks for the tap, and the machine behind the tag trusts the back end's root key.
     */
    private SimulatedMachineHost nfcRoom() throws Exception {
        // NFC hardware, the system feature and the root key are set, and old credentials cleared,
        // before logging in, so the app starts with NFC available and no stored certificate.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        System.setProperty(NfcTagManager.ROOT_KEY_PROPERTY, CommonUtils.bytesToHex(backend.nfcRootPublicKey()));
        clearNfcCredentials();
        Activity main = logIn();
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(main);
        // The shadow adapter is switched on, so the app sees NFC as enabled and not just present.
        shadowOf(adapter).setEnabled(true);
        // NfcTagManager, a process-wide singleton, asks the application it first saw (in the test
        // JVM maybe an earlier test's, whose NFC service found no hardware) for the adapter
        ReflectionHelpers.setField(nfcContext().getSystemService(Context.NFC_SERVICE), "mAdapter", adapter);
        // PIN 654321 adds the campus that holds the NFC room used below.
        addLocation(main, "654321");
        backend.adjustBalance("5004", "20", 1000);
        click(main, "Demo Campus");
        click(main, "Laundry Room B");
        waitForText(main, "$10.00");
        // Select Machine is tapped only after the singleton holds credentials from the back end.
        waitUntil("the NFC certificate", NfcTagManager.INSTANCE::hasCredentials);
        click(main, "Select Machine");
        waitUntil("the scan card", () -> windowsText().contains("Ready to Scan"));
        // The machine is given the back end's root key and signing function, so it accepts what
        // the app presents.
        return new SimulatedMachineHost(backend.nfcRootPublicKey(), backend::nfcSign);
    }

    /**
     * Looks up the PIN, then adds the location and waits until the list shows Demo Campus, which
     * is the location PIN 654321 finds.
     */
    private void addLocation(Activity main, String pin) {
        findLocation(main, pin);
        click(main, "Add Location");
        waitUntil("the location list", () -> shown(main) instanceof LocationListFragment);
        waitForText(main, "Demo Campus");
    }

    /**
     * Stops once the lookup result offers Add Location, leaving the caller to add the location or
     * to test the add.
     */
    private void findLocation(Activity main, String pin) {
        click(main, "Add Location");
        type(main, "Location PIN (6 characters)", pin);
        click(main, "Find location");
        waitUntil("the location", () -> screenText(main).contains("Add Location"));
    }

    private void openAndGoBack(Activity main, String entry, Class<?> screen) {
        // auto recharge opens only once the settings screen has its defaults again: tap again
        long[] nextTap = {0};
        waitUntil(entry, () -> {
            if (screen.isInstance(shown(main))) {
                return true;
            }
            // Retaps at most once a second, for example at t and again at t+1000 ms, until the
            // wanted screen shows.
            if (System.currentTimeMillis() >= nextTap[0]) {
                click(main, entry);
                nextTap[0] = System.currentTimeMillis() + 1000;
            }
            return false;
        });
        // Going back and waiting for the settings screen means the next entry is tapped from the
        // settings again.
        main.onBackPressed();
        waitUntil("the settings", () -> shown(main) instanceof RoomSettingsFragment);
    }

    /** The fragment shown in MainActivity's content. */
    private static Object shown(Activity main) {
        ((FragmentActivity) main).getSupportFragmentManager().executePendingTransactions();
        // Pending transactions are run first, so a replace that was just committed is already
        // reflected here.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** The root views of every window (the activity, dialogs, sheets, the NFC card), last on top. */
    private static List<View> windows() {
        try {
            // WindowManagerGlobal is a hidden platform class, so reflection reaches its mViews
            // list of attached root views; any reflection failure fails the test as an
            // AssertionError.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            return ReflectionHelpers.getField(global, "mViews");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Passing a null text matches no view, so find walks every visible view and collects all texts
     * of all windows, one per line.
     */
    private static String windowsText() {
        StringBuilder out = new StringBuilder();
        for (View root : windows()) {
            find(root, null, out);
        }
        return out.toString();
    }

    /** Clicks the text in the topmost window showing it. */
    private static void clickAnywhere(String text) {
        // Waiting first makes sure some window shows the text before the search.
        waitUntil("\"" + text + "\" in a window", () -> windowsText().contains(text));
        List<View> roots = windows();
        // Roots are searched from the last one down, so a dialog over the activity is clicked
        // before the same text behind it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), text, new StringBuilder());
            if (view != null) {
                // performClick returns false when the view has no click listener, so a plain label
                // inside a clickable row passes the click to its parent.
                if (!view.performClick()) {
                    ((View) view.getParent()).performClick();
                }
                // Idling the main looper runs the work posted by the click before the caller goes
                // on.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    private static View described(Activity main, String description) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // get(0) throws if no view has the description, which fails the test right there.
        return found.get(0);
    }

    private static void clickDescribed(Activity main, String description) {
        described(main, description).performClick();
        // The looper is idled so the click's effects are in place when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible view showing the text (and collects all visible texts). */
    private static View find(View view, String text, StringBuilder out) {
        // A view that is not VISIBLE is skipped along with its children, so hidden text neither
        // matches nor is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            out.append(shown).append('\n');
            // Matching is exact: "Dryer" matches a view showing "Dryer" but not one showing
            // "Dryers". The first match in depth-first order ends the search, so out then holds
            // only the texts seen up to it.
            if (shown.equals(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, out);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no visible view in this subtree shows the text.
        return null;
    }
}
