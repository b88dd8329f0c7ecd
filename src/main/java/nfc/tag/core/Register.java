package nfc.tag.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import rfid.NfcException;
import rfid.iso15693.ConfigCommands;

/**
 * One 8-bit configuration register of the tag. Static registers are read and written with
 * ReadConfig/WriteConfig, dynamic ones with ReadDynConfig/WriteDynConfig. The value read last is
 * kept until the device is refreshed; the named fields (choices) pick bits out of it.
 */
public class Register {

    public enum AccessMode {
        REGISTER_READ_ONLY,
        REGISTER_WRITE_ONLY,
        REGISTER_READ_WRITE
    }

    public enum DataWidth {
        REGISTER_DATA_ON_8_BITS,
        REGISTER_DATA_ON_16_BITS,
        REGISTER_DATA_ON_32_BITS
    }

    /** A named group of bits of the register. */
    public static class Choice {
        public final String name;
        public final String description;
        public final int mask;

        public Choice(String name, String description, int mask) {
            this.name = name;
            this.description = description;
            this.mask = mask;
        }
    }

    /** Told after the register's value was written. */
    public interface Listener {
        void onRegisterChanged() throws NfcException;
    }

    protected final ConfigCommands commands;
    protected final int address;
    protected final String name;
    protected final String description;
    protected final AccessMode accessMode;
    protected final DataWidth dataWidth;
    /** true for the dynamic registers (ReadDynConfig / WriteDynConfig). */
    protected boolean dynamic;

    private final Map<String, RegisterField> fields = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private int value;
    private boolean valueKnown;

    public Register(ConfigCommands commands, int address, String name, String description,
                    AccessMode accessMode, DataWidth dataWidth) {
        this.commands = commands;
        this.address = address;
        this.name = name;
        this.description = description;
        this.accessMode = accessMode;
        this.dataWidth = dataWidth;
    }

    public void setChoices(List<Choice> choices) {
        fields.clear();
        for (Choice choice : choices) {
            RegisterField field = Integer.bitCount(choice.mask & 0xFF) == 1
                    ? new RegisterField.Bit(this, choice.name, choice.description, choice.mask)
                    : new RegisterField(this, choice.name, choice.description, choice.mask);
            fields.put(choice.name, field);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Reads the register from the tag and keeps the value. */
    public int readValue() throws NfcException {
        byte[] response = dynamic
                ? commands.readDynConfig((byte) address)
                : commands.readConfig((byte) address);
        if (response == null || response.length < 2) {
            throw new NfcException(NfcException.ErrorCode.CMD_FAILED, response);
        }
        value = response[1] & 0xFF;
        valueKnown = true;
        return value;
    }

    /** The value read last; read from the tag if none was read since the last refresh. */
    public int getRegisterValue() throws NfcException {
        if (!valueKnown) {
            readValue();
        }
        return value;
    }

    /** Writes the register on the tag, keeps the value and tells the listeners. */
    public void setRegisterValue(int newValue) throws NfcException {
        if (accessMode == AccessMode.REGISTER_READ_ONLY) {
            throw new NfcException(NfcException.ErrorCode.BAD_PARAMETER);
        }
        if (dynamic) {
            commands.writeDynConfig((byte) address, (byte) newValue);
        } else {
            commands.writeConfig((byte) address, (byte) newValue);
        }
        value = newValue & 0xFF;
        valueKnown = true;
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onRegisterChanged();
        }
    }

    /** Forgets the value read last, so the next read goes to the tag. */
    public void invalidate() {
        valueKnown = false;
    }

    public RegisterField getField(String fieldName) {
        return fields.get(fieldName);
    }

    public int getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
