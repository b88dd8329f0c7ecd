/*
 * Models the static EH_MODE register as one one-bit field, read and written with the static config
 * commands since dynamic is left false.
 */
package nfc.st25dv.registers;

import java.util.ArrayList;
import nfc.tag.core.Register;
import rfid.iso15693.ConfigCommands;

/**
 * Static register EH_MODE (0x02): energy harvesting at power on.
 */
public class EhModeRegister extends Register {
	public EhModeRegister(ConfigCommands commands, int reg, String shortText, String longText, AccessMode rights, Register.DataWidth width) {
		super(commands, reg, shortText, longText, rights, width);

		ArrayList<Choice> choices = new ArrayList<Choice>();
		choices.add(new Choice("EH_MODE", "0: forced after boot\n1: on demand\n", 0x01));
		setChoices(choices);
	}
}
