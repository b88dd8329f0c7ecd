/*
 * Models the static IT_TIME register as one three-bit field holding 0 to 7.
 */
package nfc.st25dv.registers;

import java.util.ArrayList;
import nfc.tag.core.Register;
import rfid.iso15693.ConfigCommands;

/**
 * Static register IT_TIME (0x01): interrupt pulse duration.
 */
public class ItTimeRegister extends Register {
	public ItTimeRegister(ConfigCommands commands, int reg, String shortText, String longText, AccessMode rights, Register.DataWidth width) {
		super(commands, reg, shortText, longText, rights, width);

		ArrayList<Choice> choices = new ArrayList<Choice>();
		// Mask 0x07 has more than one bit, so this is a plain field; per its text, 3 gives 301 - 3
		// x 37.65 = 188.05us.
		choices.add(new Choice("IT_TIME", "Pulse duration = 301us - IT_TIME x 37.65us", 0x07));
		setChoices(choices);
	}
}
