package nfc.tag.core;

import rfid.NfcException;

/**
 * The bits of a register picked by a mask, as an unsigned number (shifted down to bit 0).
 */
public class RegisterField {

    protected final Register register;
    protected final String name;
    protected final String description;
    protected final int mask;
    private final int shift;

    public RegisterField(Register register, String name, String description, int mask) {
        this.register = register;
        this.name = name;
        this.description = description;
        this.mask = mask & 0xFF;
        this.shift = Integer.numberOfTrailingZeros(this.mask);
    }

    public int getValue() throws NfcException {
        return (register.getRegisterValue() & mask) >>> shift;
    }

    /** Writes the register with this field set to value and the other bits kept. */
    public void setValue(int value) throws NfcException {
        int current = register.getRegisterValue();
        register.setRegisterValue((current & ~mask) | ((value << shift) & mask));
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /** A field of one bit. */
    public static class Bit extends RegisterField {

        public Bit(Register register, String name, String description, int mask) {
            super(register, name, description, mask);
        }

        /** @param refresh read the register from the tag first */
        public int getBit(boolean refresh) throws NfcException {
            if (refresh) {
                register.readValue();
            }
            return getValue();
        }

        /** @param refresh read the register from the tag first, so the other bits are current */
        public void write(int value, boolean refresh) throws NfcException {
            if (refresh) {
                register.readValue();
            }
            setValue(value != 0 ? 1 : 0);
        }
    }
}
