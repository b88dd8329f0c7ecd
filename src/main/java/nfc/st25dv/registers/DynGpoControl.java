/*
 * Models the dynamic GPO control register with its single one-bit field, GPO_EN.
 */
package nfc.st25dv.registers;

import java.util.ArrayList;
import nfc.tag.core.Register;
import rfid.iso15693.ConfigCommands;

/**
 * Dynamic register GPO_CTRL_Dyn (0x00): GPO output on or off.
 */
public class DynGpoControl extends Register {
	public DynGpoControl(ConfigCommands commands, int reg, String shortText, String longText, AccessMode rights, Register.DataWidth width) {
		super(commands, reg, shortText, longText, rights, width);
		// Must be set here, as the base constructor leaves it false; it makes each access use
		// ReadDynConfig and WriteDynConfig.
		dynamic = true;
		ArrayList<Choice> choices = new ArrayList<Choice>();
		choices.add(new Choice("GPO_EN", "GPO output enabled", 0x01));
		setChoices(choices);
	}
}
