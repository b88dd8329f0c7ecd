/*
 * Models the dynamic energy-harvesting control register as four one-bit fields, read and written
 * with the dynamic config commands.
 */
package nfc.st25dv.registers;

import java.util.ArrayList;
import nfc.tag.core.Register;
import rfid.iso15693.ConfigCommands;

/**
 * Dynamic register EH_CTRL_Dyn (0x02): energy harvesting control and field/power status.
 */
public class DynControlRegister extends Register {
	public DynControlRegister(ConfigCommands commands, int reg, String shortText, String longText, AccessMode rights, Register.DataWidth width) {
		super(commands, reg, shortText, longText, rights, width);
		dynamic = true;
		ArrayList<Choice> choices = new ArrayList<Choice>();
		// Each mask has one bit, so setChoices makes a Bit field for it; a value of 0x0C reads
		// FIELD_ON 1, VCC_ON 1 and EH_EN 0.
		choices.add(new Choice("EH_EN", "Energy harvesting on", 0x01));
		choices.add(new Choice("EH_ON", "Energy harvesting output active", 0x02));
		choices.add(new Choice("FIELD_ON", "RF field present", 0x04));
		choices.add(new Choice("VCC_ON", "VCC supply present", 0x08));
		setChoices(choices);
	}
}
