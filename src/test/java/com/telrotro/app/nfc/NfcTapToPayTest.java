/*
 * Runs NFC tap-to-pay through the app's classes against SimulatedSt25dv tags wrapped around
 * SimulatedMachineHost machines, with one BackendStandIn started for the whole class. startBackend
 * points the app's API address and NFC root key at that back end through system properties before
 * any test runs, and stopBackend clears them at the end. Each tap installs a FlowListener that
 * records every tag and flow status as a "tag N message" or "flow N message" string. When the tag
 * is ready, the listener starts a MessageTokenStore flow, and until polls the main looper until
 * the tap ends. The tests check that event list, the machine's vend count and the account balance
 * read over HTTP. NfcTagManager.INSTANCE keeps its credentials between tests, so signIn only
 * requests a certificate when none is held yet.
 */
package com.telrotro.app.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import com.google.gson.JsonParser;
import com.telrotro.app.Session;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.nfc.proto.items.ItemRegistry;
import com.telrotro.app.nfc.proto.room.NodeRoomProto;
import com.telrotro.app.nfc.proto.room.SessionTokenProto;
import com.telrotro.app.nfc.proto.room.SessionTokenProto2;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import nfc.st25dv.registers.St25dvTag;
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.backend.BackendStandIn;
import standin.nfc.SimulatedMachineHost;
import standin.nfc.SimulatedNfcTag;
import standin.nfc.SimulatedSt25dv;

/**
 * Tap to pay through the app's own NFC code: a discovered tag goes to TagDiscoveryTask and
 * NfcTagManager, the session runs the handshake and items against the simulated machine, the back
 * end charges the account (nfc/vend) and the machine acknowledges the payment message.
 */
@RunWith(RobolectricTestRunner.class)
// the NFC stack needs only the application context (its singleton takes it from the running app)
@Config(application = Application.class)
public class NfcTapToPayTest {

    /**
     * Static so a single back end, and its signing keys, serves every test in the class.
     */
    private static BackendStandIn backend;
    /**
     * Issued once and used both as the app's session token and as the auth header in balance.
     */
    private static String token;

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so this list starts empty each time; tests clear
     * it between taps themselves.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The data of the most recent flow event, replaced on each one.
     */
    private JSONObject lastData;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start(0);
        System.setProperty("telrotro.api.url", backend.url());
        // The app checks machine certificates against this hex-encoded key, which is what
        // handshakeIsRefusedWithoutTheRootKey relies on.
        System.setProperty(NfcTagManager.ROOT_KEY_PROPERTY, CommonUtils.bytesToHex(backend.nfcRootPublicKey()));
        token = backend.issueToken("5000", 3600);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("telrotro.api.url");
        System.clearProperty(NfcTagManager.ROOT_KEY_PROPERTY);
    }

    /** The user is signed in and holds an NFC certificate from the back end. */
    @Before
    public void signIn() {
        Session.setToken(context, token);
        // The singleton keeps its certificate across tests, so only the first test pays for the
        // request.
        if (!NfcTagManager.INSTANCE.hasCredentials()) {
            NfcTagManager.INSTANCE.requestCertificate();
            // The request completes in the background, so this polls the manager until it holds
            // credentials.
            until(NfcTagManager.INSTANCE::hasCredentials);
        }
    }

    @Test
    public void machineFailureLeavesTriesAndTheNextTapResendsThePaidMessage() throws Exception {
        SimulatedMachineHost machine = machine();
        // The vend failure reports 5 and "Door open", which the flow's failure event repeats word
        // for word.
        machine.failVends(1, 5, "Door open");
        int before = balance();

        tap(new SimulatedSt25dv(machine));
        // The first tag event starts the flow; the flow then runs through its steps and ends in
        // the failure event.
        assertEquals("[tag 10, flow 50, flow 60, flow 70, flow 0 Vending failed: 5, Door open]", events.toString());
        assertEquals(3, lastData.getInt(MessageTokenStore.getRetriesKey()));
        // No vend happened, but the payment data still records a retry count of 3.
        assertEquals(0, machine.vends());

        events.clear();
        tap(new SimulatedSt25dv(machine));
        // The second tap skips straight to the final steps and ends in flow 10. With one vend in
        // all and the balance down by one price, the account was charged once across both taps.
        assertEquals("[tag 10, flow 70, flow 10]", events.toString());
        assertEquals(1, machine.vends());
        assertEquals(before - machine.price, balance());
    }

    @Test
    public void handshakeIsRefusedWithoutTheRootKey() throws Exception {
        byte[] otherRoot = new byte[32];
        // A random 32-byte seed serves as a second Ed25519 root that the back end knows nothing
        // about.
        new SecureRandom().nextBytes(otherRoot);
        int before = balance();

        // the machine's certificate is signed by another key
        tap(new SimulatedSt25dv(new SimulatedMachineHost(backend.nfcRootPublicKey(),
                m -> SimulatedMachineHost.sign(otherRoot, m))));
        // Index 1 is the event after the first tag event; the app rejects a certificate that the
        // trusted root did not sign.
        assertTrue(events.toString(), events.get(1).contains("INVALID_RESPONSE_CERT_SIG"));

        // the machine trusts another root, so it refuses the user's certificate
        events.clear();
        // The public key of the other root, so this machine trusts it and refuses the user's
        // certificate signed by the back end.
        byte[] otherPublic = new Ed25519PrivateKeyParameters(otherRoot).generatePublicKey().getEncoded();
        tap(new SimulatedSt25dv(new SimulatedMachineHost(otherPublic, backend::nfcSign)));
        assertTrue(events.toString(), events.get(1).startsWith("tag 0 Exchange error: Unexpected response message 2"));
        // Neither refused handshake charged the account.
        assertEquals(before, balance());
    }

    @Test
    public void lostChunkIsResentButDamagedChunkEndsTheTap() throws Exception {
        SimulatedMachineHost machine = machine();
        SimulatedSt25dv tag = new SimulatedSt25dv(machine);
        // One mailbox write is dropped; the tap still ends with flow 10 as its last event.
        tag.loseMailboxWrites(1);
        tap(tag);
        assertEquals("flow 10", events.get(events.size() - 1));

        events.clear();
        SimulatedMachineHost damaged = machine();
        // A damaged reply chunk is not resent: the tap ends in a handshake error and no vend takes
        // place.
        damaged.corruptReplyChunks(1);
        tap(new SimulatedSt25dv(damaged));
        assertTrue(events.toString(), events.get(1).startsWith("tag 0 Exchange error: Failed to send handshake"));
        assertEquals(0, damaged.vends());
    }

    @Test
    public void tagZonesUnknownItemsAndMessageTextRead() throws Exception {
        tap(new SimulatedSt25dv(machine()));
        // one zone: the tag's whole user memory (tag commands run off the UI thread)
        St25dvTag tag = NfcTagManager.INSTANCE.getTag();
        // The size of zone 1 is 512 bytes.
        assertEquals(512, (int) Executors.newSingleThreadExecutor().submit(() -> tag.getSize(1)).get());
        // Looking up a null id gives null instead of throwing.
        assertNull(ItemRegistry.getInstance().findItemById(null));
        // parsed messages give their text form (protobuf's reflection reaches every field)
        byte[] room = {0x08, 0x07, 0x15, 0x09, 0, 0, 0};
        // The bytes are read with the message's own parser, and the check only looks for a field
        // and its value in the text form.
        assertTrue(NodeRoomProto.NodeRoom.getDefaultInstance().getParserForType().parseFrom(room)
                .toString().contains("room_id_number: 9"));
        byte[] token = {0x0A, 0x01, 0x41, 0x12, 0x01, 0x05, 0x1A, 0x01, 0x06, 0x22, 0x01, 0x07};
        assertTrue(SessionTokenProto.CertificateData.getDefaultInstance().getParserForType().parseFrom(token)
                .toString().contains("session_token_sig: 7"));
        // The same bytes are parsed as a second message type, which names the fields by its own
        // schema.
        assertTrue(SessionTokenProto2.SessionTokenData.getDefaultInstance().getParserForType().parseFrom(token)
                .toString().contains("certificate_sig: 5"));
    }

    private static SimulatedMachineHost machine() {
        // The machine trusts the back end's root and signs with its key. Each call builds a new
        // machine, so failure settings and vend counts never carry over.
        return new SimulatedMachineHost(backend.nfcRootPublicKey(), backend::nfcSign);
    }

    /** Touches the phone to the tag and waits until the tap ends (an error or success). */
    private void tap(SimulatedSt25dv tag) {
        FlowListener listener = new FlowListener() {
            @Override
            public void onNfcTagResult(NfcTagStatus status, String message, Object data) {
                // A null message is left out, and trim drops the trailing space, so an event reads
                // like "tag 10".
                events.add(("tag " + status.getCode() + " " + (message == null ? "" : message)).trim());
                // The flow can only start once the tag reports it is ready, so it is started from
                // inside the tag callback.
                if (status.getCode() == NfcStatuses.getTagReadyStatus().getCode()) {
                    try {
                        // The listener passes itself in, so flow statuses come back to
                        // onNfcPaymentResult; "5004" and "10" are the account and location that
                        // balance reads.
                        new MessageTokenStore(this, context, "5004", "10", "100").startFlow();
                    } catch (Exception e) {
                        // A failure to start becomes an event, so until stops instead of waiting
                        // out its 30 seconds.
                        events.add("start failed " + e.getMessage());
                    }
                }
            }

            @Override
            public void onNfcPaymentResult(NfcFlowStatus status, String message, JSONObject data) {
                events.add(("flow " + status.getCode() + " " + (message == null ? "" : message)).trim());
                lastData = data;
            }
        };
        // Set before the task runs, so no status from the new tag is missed.
        NfcTagManager.INSTANCE.setFlowListener(listener);
        new TagDiscoveryTask(NfcTagManager.INSTANCE).execute(new android.nfc.Tag[]{SimulatedNfcTag.of(tag)});
        // The tap is over on a tag or flow status 0, on flow 10, or when the flow could not start.
        until(() -> events.stream().anyMatch(e -> e.startsWith("tag 0") || e.startsWith("flow 0")
                || e.equals("flow 10") || e.startsWith("start failed")));
    }

    private void until(BooleanSupplier done) {
        // Thirty seconds from now; past it the test fails and prints the events gathered so far.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; events " + events);
            }
            // Each pass runs the main thread's pending work, where the NFC callbacks are
            // delivered, then sleeps 10 ms.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle delivers anything posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The balance of the seeded user's account at location 10, from the back end. */
    private int balance() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "accounts/5004/balance?geoBoundaryId=10").openConnection();
        // The same token as the app's session, sent in the header the back end reads.
        c.setRequestProperty("alliancels-auth-token", token);
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            // The balance sits at data.attributes.balance in the JSON reply and is read as an int.
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data")
                    .getAsJsonObject("attributes").get("balance").getAsInt();
        }
    }
}
