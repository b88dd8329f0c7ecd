/*
 * Models the static RF access security register of one user memory area as two two-bit fields, at
 * the address that create derives from the area number.
 */
package nfc.st25dv.registers;

import java.util.ArrayList;
import nfc.tag.core.Register;
import rfid.iso15693.ConfigCommands;

/**
 * Static register RFAnSS (0x04 + 2(n-1)): RF access security of user memory area n.
 */
public class DynRegister extends Register {
	public DynRegister(ConfigCommands commands, int reg, String shortText, String longText, AccessMode rights, Register.DataWidth width) {
		super(commands, reg, shortText, longText, rights, width);

		ArrayList<Choice> choices = new ArrayList<Choice>();
		choices.add(new Choice("PWD_CTRL_A", "Password that unlocks the area (0: none)", 0x03));
		// Mask 0x0C is shifted right by 2, so a register value of 0x09 reads PWD_CTRL_A 1 and
		// RW_PROTECTION_A 2.
		choices.add(new Choice("RW_PROTECTION_A", "Read/write protection of the area", 0x0C));
		setChoices(choices);
	}

	public static DynRegister create(ConfigCommands commands, int area) {
		// 2 x area + 2: area 1 is register 0x04, area 2 is 0x06.
		return new DynRegister(commands, 2 * area + 2, "RFA" + area + "SS", "Area " + area + " RF access security",
				AccessMode.REGISTER_READ_WRITE, DataWidth.REGISTER_DATA_ON_8_BITS);
	}
}
