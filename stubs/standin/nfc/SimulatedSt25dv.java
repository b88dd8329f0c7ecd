// Stand-in for the machine's NFC tag (a device, not available here): a simulated ST25DV04K dynamic
// tag answering the ISO 15693 frames the app's reader sends (system information, the static and
// dynamic configuration registers, the 256-byte fast transfer mailbox). Behind its mailbox sits the
// machine controller (SimulatedMachineHost), which on the real machine talks to the tag over I2C.
package standin.nfc;

import rfid.NfcException;
import rfid.Reader;

/**
 * The tag. {@link #answer} takes one request frame and gives the response frame (null: the tag
 * did not answer, as when the phone moves away). It is also an {@link Reader}, for code that talks
 * to a reader directly; {@link SimulatedNfcTag} makes an {@code android.nfc.Tag} of it.
 */
public class SimulatedSt25dv implements Reader {

    /** The largest frame the simulated NFC-V link carries (a usual Android value). */
    public static final int MAX_TRANSCEIVE = 253;

    // MB_CTRL_Dyn bits
    static final int MB_EN = 0x01;
    static final int HOST_PUT_MSG = 0x02;
    static final int RF_PUT_MSG = 0x04;
    static final int HOST_CURRENT_MSG = 0x40;
    static final int RF_CURRENT_MSG = 0x80;

    private static final int BLOCKS = 128;      // ST25DV04K: 128 blocks of 4 bytes
    private static final int IC_REF = 0x24;     // ST25DV04K
    private static final byte ERR_GENERIC = 0x0F;
    private static final byte ERR_NOT_SUPPORTED = 0x01;
    private static final byte ERR_LOCKED = 0x12;

    /** The UID, most significant byte first (E0, manufacturer 02 = ST, IC reference). */
    private final byte[] uid;
    private final SimulatedMachineHost host;
    /** Static configuration registers (0x00..0x0F). MB_MODE (0x0D) = 1: RF may enable the mailbox. */
    private final int[] config = new int[16];
    private int mbCtrl;
    private byte[] mailbox;
    private int lostWrites;

    public SimulatedSt25dv(byte[] uidMsbFirst, SimulatedMachineHost host) {
        this.uid = uidMsbFirst.clone();
        this.host = host;
        config[0x0D] = 1;
        config[0x05] = config[0x07] = config[0x09] = BLOCKS / 8 - 1;
    }

    /** A tag with the UID E0 02 24 and five serial bytes. */
    public SimulatedSt25dv(SimulatedMachineHost host) {
        this(new byte[]{(byte) 0xE0, 0x02, IC_REF, 0x10, 0x20, 0x30, 0x40, 0x50}, host);
    }

    /** The UID as Android gives it (least significant byte first). */
    public byte[] androidId() {
        return reverse(uid);
    }

    /** The next n mailbox writes from RF get no answer and are lost (the phone moved away). */
    public synchronized void loseMailboxWrites(int n) {
        lostWrites = n;
    }

    public synchronized byte[] answer(byte[] cmd) {
        if (cmd == null || cmd.length < 2) {
            return null;
        }
        int flags = cmd[0] & 0xFF;
        int code = cmd[1] & 0xFF;
        boolean custom = code >= 0xA0;
        // custom commands carry the manufacturer code (02) after the command code
        int at = custom || code == 0x3B ? 3 : 2;
        if (custom && (cmd.length < 3 || cmd[2] != 0x02)) {
            return null;
        }
        if ((flags & 0x20) != 0) {
            if (cmd.length < at + 8 || !matches(cmd, at)) {
                return null;   // addressed to another tag: silence
            }
            at += 8;
        }
        switch (code) {
            case 0x2B:
                return systemInfo(false);
            case 0x3B:
                return systemInfo(true);
            case 0xA0:
                return cmd.length > at && (cmd[at] & 0xFF) < 16 ? ok(config[cmd[at] & 0xFF]) : error(ERR_NOT_SUPPORTED);
            case 0xA1:
                return error(ERR_LOCKED);   // static configuration needs the configuration password
            case 0xAD:
                return cmd.length > at ? readDyn(cmd[at] & 0xFF) : error(ERR_GENERIC);
            case 0xAE:
                return cmd.length > at + 1 ? writeDyn(cmd[at] & 0xFF, cmd[at + 1] & 0xFF) : error(ERR_GENERIC);
            case 0xAB:
                return mailbox == null ? ok(0) : ok(mailbox.length - 1);
            case 0xAC:
                return cmd.length > at + 1 ? readMessage(cmd[at] & 0xFF, cmd[at + 1] & 0xFF) : error(ERR_GENERIC);
            case 0xAA:
                return writeMessage(cmd, at);
            default:
                return error(ERR_NOT_SUPPORTED);
        }
    }

    private byte[] systemInfo(boolean extended) {
        byte[] r = new byte[extended ? 16 : 15];
        r[1] = 0x0F;   // DSFID, AFI, memory size and IC reference present
        System.arraycopy(reverse(uid), 0, r, 2, 8);
        int i = 12;
        r[i++] = (byte) (BLOCKS - 1);
        if (extended) {
            r[i++] = (byte) ((BLOCKS - 1) >> 8);
        }
        r[i++] = 3;    // 4-byte blocks
        r[i] = IC_REF;
        return r;
    }

    private byte[] readDyn(int address) {
        switch (address) {
            case 0x0D:
                return ok(mbCtrl);
            case 0x00:
            case 0x02:
                return ok(0);
            default:
                return error(ERR_NOT_SUPPORTED);
        }
    }

    private byte[] writeDyn(int address, int value) {
        if (address != 0x0D) {
            return address == 0x00 || address == 0x02 ? ok() : error(ERR_NOT_SUPPORTED);
        }
        if (config[0x0D] == 0) {
            return error(ERR_GENERIC);
        }
        if ((value & MB_EN) != 0) {
            mbCtrl |= MB_EN;
        } else {
            mbCtrl = 0;          // disabling the mailbox empties it
            mailbox = null;
        }
        return ok();
    }

    /** ReadMessage: pointer and count - 1 (0: the rest of the message). Reading the last byte frees the mailbox. */
    private byte[] readMessage(int pointer, int countMinusOne) {
        if ((mbCtrl & HOST_PUT_MSG) == 0 || mailbox == null || pointer >= mailbox.length) {
            return error(ERR_GENERIC);
        }
        int count = countMinusOne == 0 ? mailbox.length - pointer : countMinusOne + 1;
        if (pointer + count > mailbox.length) {
            return error(ERR_GENERIC);
        }
        byte[] r = new byte[count + 1];
        System.arraycopy(mailbox, pointer, r, 1, count);
        if (pointer + count == mailbox.length) {
            mbCtrl &= ~(HOST_PUT_MSG | HOST_CURRENT_MSG);
            mailbox = null;
            deliverHostMessage();
        }
        return r;
    }

    /** WriteMessage: count - 1, then the bytes; only into an enabled, empty mailbox. */
    private byte[] writeMessage(byte[] cmd, int at) {
        if ((mbCtrl & MB_EN) == 0 || (mbCtrl & (HOST_PUT_MSG | RF_PUT_MSG)) != 0 || cmd.length <= at) {
            return error(ERR_GENERIC);
        }
        int count = (cmd[at] & 0xFF) + 1;
        if (cmd.length != at + 1 + count) {
            return error(ERR_GENERIC);
        }
        if (lostWrites > 0) {
            lostWrites--;
            return null;
        }
        byte[] message = new byte[count];
        System.arraycopy(cmd, at + 1, message, 0, count);
        mbCtrl |= RF_PUT_MSG | RF_CURRENT_MSG;
        // the controller is told (GPO) and reads the message at once, which frees the mailbox
        mbCtrl &= ~(RF_PUT_MSG | RF_CURRENT_MSG);
        host.receive(message);
        deliverHostMessage();
        return ok();
    }

    /** The controller puts its next message into the mailbox when the mailbox is free. */
    private void deliverHostMessage() {
        if (mailbox == null && (mbCtrl & MB_EN) != 0) {
            byte[] next = host.nextChunk();
            if (next != null) {
                mailbox = next;
                mbCtrl |= HOST_PUT_MSG | HOST_CURRENT_MSG;
            }
        }
    }

    private boolean matches(byte[] cmd, int at) {
        for (int i = 0; i < 8; i++) {
            if (cmd[at + i] != uid[7 - i]) {
                return false;
            }
        }
        return true;
    }

    private static byte[] ok(int value) {
        return new byte[]{0, (byte) value};
    }

    private static byte[] ok() {
        return new byte[]{0};
    }

    private static byte[] error(byte code) {
        return new byte[]{1, code};
    }

    private static byte[] reverse(byte[] b) {
        byte[] r = new byte[b.length];
        for (int i = 0; i < b.length; i++) {
            r[i] = b[b.length - 1 - i];
        }
        return r;
    }

    @Override
    public byte[] transceive(Object context, String format, byte[] cmd) throws NfcException {
        byte[] response = answer(cmd);
        if (response == null) {
            throw new NfcException(NfcException.ErrorCode.TAG_NOT_IN_THE_FIELD);
        }
        return response;
    }

    @Override
    public int getMaxTransceiveSize() {
        return MAX_TRANSCEIVE;
    }

    @Override
    public int getMaxTransceiveLength2() {
        return MAX_TRANSCEIVE;
    }
}
