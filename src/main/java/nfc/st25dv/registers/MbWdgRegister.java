/*
 * Models the static mailbox watchdog register as one three-bit field, MB_WDG, holding 0 to 7.
 */
package nfc.st25dv.registers;

import java.util.ArrayList;
import nfc.tag.core.Register;
import rfid.iso15693.ConfigCommands;

/**
 * Static register MB_WDG (0x0E): mailbox watchdog duration.
 */
public class MbWdgRegister extends Register {
	public MbWdgRegister(ConfigCommands commands, int reg, String shortText, String longText, AccessMode rights, Register.DataWidth width) {
		super(commands, reg, shortText, longText, rights, width);

		ArrayList<Choice> choices = new ArrayList<Choice>();
		// Per its text, MB_WDG 3 gives 2^2 x 30 = 120ms, and 0 turns the watchdog off.
		choices.add(new Choice("MB_WDG", "Watchdog = 2^(MB_WDG-1) x 30ms, 0: off", 0x07));
		setChoices(choices);
	}
}
