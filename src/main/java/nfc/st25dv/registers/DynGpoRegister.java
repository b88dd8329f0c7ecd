package nfc.st25dv.registers;

import java.util.ArrayList;
import nfc.tag.core.Register;
import rfid.NfcException;
import rfid.iso15693.ConfigCommands;

/**
 * Static register ENDAn (0x05 + 2(n-1)): the end of user memory area n, in units of 8 blocks.
 */
public class DynGpoRegister extends Register {
	public DynGpoRegister(ConfigCommands commands, int reg, String shortText, String longText, AccessMode rights, Register.DataWidth width) {
		super(commands, reg, shortText, longText, rights, width);

		ArrayList<Choice> choices = new ArrayList<Choice>();
		choices.add(new Choice("END_A", "Last block of the area = 8 x END_A + 7", 0xFF));
		setChoices(choices);
	}

	public static DynGpoRegister create(ConfigCommands commands, int area) {
		return new DynGpoRegister(commands, 2 * area + 3, "ENDA" + area, "End of area " + area,
				AccessMode.REGISTER_READ_WRITE, DataWidth.REGISTER_DATA_ON_8_BITS);
	}

	/** The last block of the area. */
	public int getEndBlock() throws NfcException {
		return 8 * (getRegisterValue() & 0xFF) + 7;
	}
}
