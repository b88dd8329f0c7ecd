package nfc.st25dv.registers;

import java.util.ArrayList;
import nfc.tag.core.Register;
import rfid.iso15693.ConfigCommands;

/**
 * Static register MB_MODE (0x0D): whether the mailbox (fast transfer mode) may be enabled.
 * Writing it needs the configuration password (CONFIG_PASSWORD_NEEDED otherwise).
 */
public class MbModeRegister extends Register {
	public MbModeRegister(ConfigCommands commands, int reg, String shortText, String longText, AccessMode rights, Register.DataWidth width) {
		super(commands, reg, shortText, longText, rights, width);

		ArrayList<Choice> choices = new ArrayList<Choice>();
		choices.add(new Choice(Mode.MB_MODE.toString(), "0: mailbox not allowed\n1: mailbox allowed\n", 0x01));
		setChoices(choices);
	}

	public enum Mode {
		MB_MODE
	}
}
