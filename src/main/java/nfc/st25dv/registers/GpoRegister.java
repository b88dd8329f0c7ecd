/*
 * Models the static GPO register as eight one-bit fields covering the whole byte, each a Bit field
 * built by setChoices.
 */
package nfc.st25dv.registers;

import java.util.ArrayList;
import nfc.tag.core.Register;
import rfid.iso15693.ConfigCommands;

/**
 * Static register GPO (0x00): which events the GPO pin reports.
 */
public class GpoRegister extends Register {
	public GpoRegister(ConfigCommands commands, int reg, String shortText, String longText, AccessMode rights, Register.DataWidth width) {
		super(commands, reg, shortText, longText, rights, width);

		ArrayList<Choice> choices = new ArrayList<Choice>();
		// Writing one field rewrites the whole byte from the value read last, so a stale cached
		// value would overwrite the other seven enables; Bit.write with refresh rereads first. For
		// example, 0x82 reads GPO_EN and RF_ACTIVITY_EN as 1.
		choices.add(new Choice("RF_USER_EN", "GPO follows the RF user state", 0x01));
		choices.add(new Choice("RF_ACTIVITY_EN", "GPO reports RF activity", 0x02));
		choices.add(new Choice("RF_INTERRUPT_EN", "GPO reports RF interrupts", 0x04));
		choices.add(new Choice("FIELD_CHANGE_EN", "GPO reports RF field changes", 0x08));
		choices.add(new Choice("RF_PUT_MSG_EN", "GPO reports a message put by RF in the mailbox", 0x10));
		choices.add(new Choice("RF_GET_MSG_EN", "GPO reports a mailbox message read by RF", 0x20));
		choices.add(new Choice("RF_WRITE_EN", "GPO reports RF writes to EEPROM", 0x40));
		choices.add(new Choice("GPO_EN", "GPO output enabled", 0x80));
		setChoices(choices);
	}
}
