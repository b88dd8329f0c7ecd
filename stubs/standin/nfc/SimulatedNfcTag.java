// Stand-in for a tag in the phone's NFC field (a device, not available here): makes the
// android.nfc.Tag that Android hands an app when the phone touches the machine's simulated ST25DV.
// The Tag's NFC service (INfcTag, normally the system NFC service) passes every NfcV frame to the
// simulated tag, so the app's own discovery and transport code (NfcV.get(tag).transceive) runs.
package standin.nfc;

import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.os.Bundle;
import android.os.IBinder;

/** An android.nfc.Tag of an NFC-V (ISO 15693) tag: the simulated ST25DV. */
public final class SimulatedNfcTag implements INfcTag {

    /** TagTechnology.NFC_V (a hidden framework constant). */
    private static final int NFC_V = 5;

    private final SimulatedSt25dv tag;
    private SimulatedNfcTag(SimulatedSt25dv tag) {
        this.tag = tag;
    }

    /** The Tag of the simulated tag, as an NFC intent or reader-mode callback would give it. */
    public static Tag of(SimulatedSt25dv tag) {
        Bundle extras = new Bundle();
        extras.putByte("respflags", (byte) 0);
        extras.putByte("dsfid", (byte) 0);
        Tag androidTag = new Tag(tag.androidId(), new int[]{NFC_V}, new Bundle[]{extras}, 1, 1L, new SimulatedNfcTag(tag));
        // NfcV.connect() records the connected technology in the Tag; Robolectric's shadow of
        // connect() only keeps a flag, so the Tag is handed over already connected to NFC-V.
        androidTag.setConnectedTechnology(NFC_V);
        return androidTag;
    }

    @Override
    public int connect(int handle, int technology) {
        return technology == NFC_V ? 0 : -1;
    }

    @Override
    public int reconnect(int handle) {
        return 0;
    }

    @Override
    public int[] getTechList(int handle) {
        return new int[]{NFC_V};
    }

    @Override
    public boolean isNdef(int handle) {
        return false;
    }

    @Override
    public boolean isPresent(int handle) {
        return true;
    }

    @Override
    public TransceiveResult transceive(int handle, byte[] data, boolean raw) {
        byte[] response = tag.answer(data);
        return response == null
                ? new TransceiveResult(TransceiveResult.RESULT_TAGLOST, null)
                : new TransceiveResult(TransceiveResult.RESULT_SUCCESS, response);
    }

    @Override
    public NdefMessage ndefRead(int handle) {
        return null;
    }

    @Override
    public int ndefWrite(int handle, NdefMessage message) {
        return -1;
    }

    @Override
    public int ndefMakeReadOnly(int handle) {
        return -1;
    }

    @Override
    public boolean ndefIsWritable(int handle) {
        return false;
    }

    @Override
    public int formatNdef(int handle, byte[] key) {
        return -1;
    }

    @Override
    public Tag rediscover(int handle) {
        return null;
    }

    @Override
    public int setTimeout(int technology, int timeout) {
        return 0;
    }

    @Override
    public int getTimeout(int technology) {
        return 0;
    }

    @Override
    public void resetTimeouts() {
    }

    @Override
    public boolean canMakeReadOnly(int ndefType) {
        return false;
    }

    @Override
    public int getMaxTransceiveLength(int technology) {
        return SimulatedSt25dv.MAX_TRANSCEIVE;
    }

    @Override
    public boolean getExtendedLengthApdusSupported() {
        return false;
    }

    @Override
    public boolean isTagUpToDate(long cookie) {
        return true;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
