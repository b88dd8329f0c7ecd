/*
 * Register that passes its settings straight to Register, then attaches three named choices built
 * from the RfMngtMode constants, each with a description text and an integer argument.
 */
package nfc.st25dv.registers;

import java.util.ArrayList;
import nfc.tag.core.Register;
import rfid.iso15693.ConfigCommands;

public class RfMngtRegister extends Register {
	public RfMngtRegister(ConfigCommands commands, int reg, String shortText, String longText, AccessMode rights, Register.DataWidth width) {
		super(commands, reg, shortText, longText, rights, width);
		
		ArrayList<Choice> listSyst = new ArrayList<Choice>();
		// Choice names come from RfMngtMode.toString(), so renaming an enum constant changes the
		// name under which that choice is stored.
		listSyst.add(new Choice(RfMngtMode.RF_DISABLE.toString(),   "0: RF commands executed\n1: RF commands no executed (error 0Fh returned)\n",			1));
		listSyst.add(new Choice(RfMngtMode.RF_SLEEP.toString(),    "0: RF communication enabled\n1: RF communication disabled (ST25DV remains silent)\n",							2));
		listSyst.add(new Choice(RfMngtMode.RFU.toString(),   "RFU\n",								-4));
		setChoices(listSyst);
	}

	public enum RfMngtMode{
		RF_DISABLE,
		RF_SLEEP,
		RFU
	}
}
