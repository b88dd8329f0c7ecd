package nfc.tag.core.device;

import java.util.ArrayList;
import java.util.List;
import nfc.tag.core.Register;
import rfid.NfcException;
import rfid.Reader;
import rfid.iso15693.ConfigCommands;

/**
 * An ISO 15693 tag reached through a Reader: its UID (most significant byte first), its memory
 * layout from the system information, and the registers its subclass registers.
 */
public abstract class Device {

    /** The parts of a device that refresh() brings up to date. */
    public static class Registry {
        private final List<Register> registers = new ArrayList<>();

        public void register(Register register) {
            registers.add(register);
        }

        /** A link has no value to refresh. */
        public void register(DeviceLink link) {
        }

        void invalidate() {
            for (Register register : registers) {
                register.invalidate();
            }
        }
    }

    /** A device feature that can be switched on or off. */
    public static class Control {
        private boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    protected final Reader reader;
    /** The UID, most significant byte first. */
    protected final byte[] data;
    protected final ConfigCommands commands;
    protected final Registry registry = new Registry();
    protected final Control eventControl = new Control();
    protected final Control powerControl = new Control();
    protected DeviceLink link;

    private int blockCount;
    private int blockSize;
    private int memoryBlocks;

    public Device(Reader reader, byte[] uid) throws NfcException {
        if (reader == null || uid == null || uid.length != 8) {
            throw new NfcException(NfcException.ErrorCode.BAD_PARAMETER);
        }
        this.reader = reader;
        this.data = uid.clone();
        this.commands = new ConfigCommands(reader, this.data);
    }

    /**
     * Reads the system information (block count and size) again and drops the register values
     * read before, so they are read from the tag when next asked.
     */
    public void refresh() throws NfcException {
        readSystemInfo();
        registry.invalidate();
    }

    private void readSystemInfo() throws NfcException {
        try {
            // Extended form: 2-byte block count, for tags of more than 256 blocks
            byte[] info = commands.getExtendedSystemInfo();
            int index = memorySizeIndex(info, 3);
            if (index >= 0) {
                blockCount = ((info[index] & 0xFF) | ((info[index + 1] & 0xFF) << 8)) + 1;
                blockSize = (info[index + 2] & 0x1F) + 1;
                return;
            }
        } catch (NfcException e) {
            if (e.getError() == NfcException.ErrorCode.TAG_NOT_IN_THE_FIELD) {
                throw e;
            }
        }
        byte[] info = commands.getSystemInfo();
        int index = memorySizeIndex(info, 2);
        if (index < 0) {
            throw new NfcException(NfcException.ErrorCode.CMD_FAILED, info);
        }
        blockCount = (info[index] & 0xFF) + 1;
        blockSize = (info[index + 1] & 0x1F) + 1;
    }

    /**
     * Where the memory size starts in a (extended) system information answer: after the flags,
     * the info flags, the UID, and the DSFID and AFI when present; -1 when the answer holds no
     * memory size of the given length.
     */
    public static int memorySizeIndex(byte[] info, int length) {
        int index = 10;
        int flags = info[1];
        if ((flags & 0x01) != 0) index++;            // DSFID
        if ((flags & 0x02) != 0) index++;            // AFI
        return (flags & 0x04) != 0 && info.length >= index + length ? index : -1;
    }

    /** Sets the user memory to the first blocks of the tag. */
    public void initMemory(int blocks) {
        memoryBlocks = blocks;
    }

    public int getBlockCount() {
        return blockCount;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public Reader getReader() {
        return reader;
    }

    public byte[] getUid() {
        return data.clone();
    }

    public abstract int getSize(int zone) throws NfcException;

    public abstract int getFreeSize(int zone) throws NfcException;

    public abstract int getNbAreas() throws NfcException;
}
