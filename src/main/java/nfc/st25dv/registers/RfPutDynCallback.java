/*
 * Listener that, on a register change, rereads the tag's dynRfPutRegister and then refreshes the
 * whole tag.
 */
package nfc.st25dv.registers;

import rfid.NfcException;
import nfc.tag.core.Register;

class RfPutDynCallback implements Register.Listener {
	
	final St25dvTag tag;
	RfPutDynCallback(St25dvTag tag){
		super();
		this.tag = tag;
	}
			
	@Override
	public void onRegisterChanged() throws NfcException {
		tag.dynRfPutRegister.readValue();
		tag.refresh();
	}
	
}
