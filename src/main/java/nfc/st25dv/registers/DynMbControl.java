/*
 * Models the dynamic mailbox control register: MB_EN plus six status flags, each a one-bit field
 * keyed by the name of a Field constant and read and written with the dynamic config commands.
 * Access is fixed to read-write on 8 bits rather than taken from the caller.
 */
package nfc.st25dv.registers;

import java.util.ArrayList;
import nfc.tag.core.Register;
import rfid.iso15693.ConfigCommands;

/**
 * Dynamic register MB_CTRL_Dyn (0x0D): mailbox enable and the mailbox message flags. Only MB_EN
 * can be written; the other bits are set by the tag.
 */
public class DynMbControl extends Register {
	public DynMbControl(ConfigCommands commands, int reg, String shortText, String longText) {
		super(commands, reg, shortText, longText, AccessMode.REGISTER_READ_WRITE, DataWidth.REGISTER_DATA_ON_8_BITS);
		dynamic = true;

		ArrayList<Choice> choices = new ArrayList<Choice>();
		// Keys come from Field.toString, so getField(Field.RF_PUT_MSG.toString()) finds the field;
		// mask 0x08 has no field, so its bit is only carried over as last read when another field
		// is written.
		choices.add(new Choice(Field.MB_EN.toString(), "Mailbox enabled", 0x01));
		choices.add(new Choice(Field.HOST_PUT_MSG.toString(), "Message put by the host (I2C) in the mailbox", 0x02));
		choices.add(new Choice(Field.RF_PUT_MSG.toString(), "Message put by RF in the mailbox", 0x04));
		choices.add(new Choice(Field.HOST_MISS_MSG.toString(), "Host message not read by RF before the watchdog", 0x10));
		choices.add(new Choice(Field.RF_MISS_MSG.toString(), "RF message not read by the host before the watchdog", 0x20));
		choices.add(new Choice(Field.HOST_CURRENT_MSG.toString(), "The mailbox holds the host's message", 0x40));
		choices.add(new Choice(Field.RF_CURRENT_MSG.toString(), "The mailbox holds the RF message", 0x80));
		setChoices(choices);
	}

	public enum Field {
		MB_EN,
		HOST_PUT_MSG,
		RF_PUT_MSG,
		HOST_MISS_MSG,
		RF_MISS_MSG,
		HOST_CURRENT_MSG,
		RF_CURRENT_MSG
	}
}
