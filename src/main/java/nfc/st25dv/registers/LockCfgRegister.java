/*
 * Models the static LOCK_CFG register as one one-bit field, LCK_CFG, read and written with
 * ReadConfig and WriteConfig.
 */
package nfc.st25dv.registers;

import java.util.ArrayList;
import nfc.tag.core.Register;
import rfid.iso15693.ConfigCommands;

/**
 * Static register LOCK_CFG (0x0F): locks the system configuration against RF changes.
 */
public class LockCfgRegister extends Register {
	public LockCfgRegister(ConfigCommands commands, int reg, String shortText, String longText, AccessMode rights, Register.DataWidth width) {
		super(commands, reg, shortText, longText, rights, width);

		ArrayList<Choice> choices = new ArrayList<Choice>();
		// One bit, so a Bit field; Bit.write stores any nonzero value as 1.
		choices.add(new Choice("LCK_CFG", "0: unlocked\n1: locked\n", 0x01));
		setChoices(choices);
	}
}
