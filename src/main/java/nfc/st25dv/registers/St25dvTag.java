/*
 * Models a tag as a Device. The constructor builds its static and dynamic configuration registers,
 * registers them and a DeviceLink with the shared registry, wraps user memory in a TagMemory, then
 * refreshes and initialises memory. Three DynGpoRegister instances hold zone end blocks, and the
 * zone-size and area-count methods derive their results from them. Listeners on those three reread
 * them and refresh the tag when they change. Mailbox methods read bits of the dynamic MB control
 * register, optionally rereading it from the tag first.
 */
package nfc.st25dv.registers;

import static rfid.NfcException.ErrorCode.BAD_PARAMETER;
import static nfc.tag.core.Register.AccessMode.REGISTER_READ_WRITE;
import static nfc.tag.core.Register.DataWidth.REGISTER_DATA_ON_8_BITS;

import java.util.EnumMap;
import java.util.Map;
import java.util.TreeMap;
import rfid.ByteUtils;
import rfid.NfcException;
import rfid.Reader;
import nfc.tag.core.Register;
import nfc.tag.core.RegisterField;
import nfc.tag.core.device.Device;
import nfc.tag.core.device.DeviceLink;
import rfid.iso15693.ConfigCommands;
import rfid.iso15693.TagMemory;

public class St25dvTag extends Device{
	public St25dvTag(Reader reader, byte[] data) throws NfcException {
		super(reader, data);
		eventControl.setEnabled(true);
		powerControl.setEnabled(true);
		
		link = new DeviceLink(commands);
		registry.register(link);
		
		// A TreeMap makes the loop below register these in ascending key order: 0 to 10, then 13,
		// 14 and 15, with no entries for 11 or 12.
		registersByIndex = new TreeMap<Integer, Register>();
		gpoRegister = new GpoRegister(commands, 0, "GPO", "Enable/disable ITs on GPO", REGISTER_READ_WRITE, REGISTER_DATA_ON_8_BITS);
		itTimeRegister = new ItTimeRegister(commands, 1, "IT_Time", "Interrupt pulse duration", REGISTER_READ_WRITE, REGISTER_DATA_ON_8_BITS);
		ehModeRegister = new EhModeRegister(commands, 2, "EH_MODE", "Energy Harvesting default strategy after power on",	REGISTER_READ_WRITE, REGISTER_DATA_ON_8_BITS);
		rfMngtRegister = new RfMngtRegister(commands, 3, "RF_MNGT", "RF interface state after power on",	REGISTER_READ_WRITE, REGISTER_DATA_ON_8_BITS);
		// Each end-block register gets a listener holding this tag. On change, the listener
		// rereads this same field and calls refresh(), so the field must be assigned before any
		// change can fire.
		dynGpoRegister = DynGpoRegister.create(commands, 1);			dynGpoRegister.addListener(new GpoDynCallback(this));
		dynRfMissRegister = DynGpoRegister.create(commands, 2);		dynRfMissRegister.addListener(new RfMissDynCallback(this));
		dynRfPutRegister = DynGpoRegister.create(commands, 3);		dynRfPutRegister.addListener(new RfPutDynCallback(this));
		dynamicRegister1 = DynRegister.create(commands, 1);
		dynamicRegister2 = DynRegister.create(commands, 2);
		dynamicRegister3 = DynRegister.create(commands, 3);
		dynamicRegister4 = DynRegister.create(commands, 4);
		mbModeRegister = new MbModeRegister(commands, 13, "MB_MODE", "Fast Transfer Mode state after power on", REGISTER_READ_WRITE, REGISTER_DATA_ON_8_BITS);
		mbWdgRegister = new MbWdgRegister(commands, 14, "MB_WDG", "Mail box Watch dog duration = Maximum time before message is automatically released", REGISTER_READ_WRITE, REGISTER_DATA_ON_8_BITS );
		lockCfgRegister = new LockCfgRegister(commands, 15, "LockCfg", "Disable System Configuration change by RF", REGISTER_READ_WRITE, REGISTER_DATA_ON_8_BITS);

		registersByIndex.put(0, gpoRegister);
		registersByIndex.put(1, itTimeRegister);
		registersByIndex.put(2, ehModeRegister);
		registersByIndex.put(3, rfMngtRegister);
		// Keys 4 to 10 interleave the DynRegister and DynGpoRegister objects; they are not the
		// numbers passed to create().
		registersByIndex.put(4, dynamicRegister1);
		registersByIndex.put(5, dynGpoRegister);
		registersByIndex.put(6, dynamicRegister2);
		registersByIndex.put(7, dynRfMissRegister);
		registersByIndex.put(8, dynamicRegister3);
		registersByIndex.put(9, dynRfPutRegister);
		registersByIndex.put(10, dynamicRegister4);
		registersByIndex.put(13, mbModeRegister);
		registersByIndex.put(14, mbWdgRegister);
		registersByIndex.put(15, lockCfgRegister);
		for(Map.Entry<Integer, Register> entry: registersByIndex.entrySet()){
			registry.register(entry.getValue());
		}

		// Dynamic control registers go in their own map because their keys 0, 2 and 13 are also
		// keys in registersByIndex, and a put into one shared map would replace those entries.
		dynRegistersByIndex = new TreeMap<Integer, Register>();
		gpoControlDyn = new DynGpoControl(commands, 0, "GPO Control Dyn", "Dynamically enable/disable interrupts on GPO", REGISTER_READ_WRITE, REGISTER_DATA_ON_8_BITS);
		ehControlDyn = new DynControlRegister(commands, 2, "EH Control Dyn", "Energy Harvesting management and usage status", REGISTER_READ_WRITE, REGISTER_DATA_ON_8_BITS);
		mbControlDyn = new DynMbControl(commands, 13, "MB Control Dyn", "Fast Transfer Mode control and status");
		dynRegistersByIndex.put(0, gpoControlDyn);
		dynRegistersByIndex.put(2, ehControlDyn);
		dynRegistersByIndex.put(13, mbControlDyn);
		for(Map.Entry<Integer, Register> entry: dynRegistersByIndex.entrySet()){
			registry.register(entry.getValue());
		}

		
		userMemory = new TagMemory(commands, this.data, 0x100);
		
		// refresh() runs before initMemory, whose argument comes from getBlockCount().
		refresh();
		initMemory(getBlockCount());
	}
	
	public enum GpoAction{
		INTERRUPT,
		SET,
		RESET
	}
	
	/*
	 * Fields
	 */
	protected GpoRegister gpoRegister;
	protected ItTimeRegister itTimeRegister;
	protected EhModeRegister ehModeRegister;
	protected RfMngtRegister rfMngtRegister;
	protected DynGpoRegister dynGpoRegister;
	protected DynGpoRegister dynRfMissRegister;
	protected DynGpoRegister dynRfPutRegister;
	protected DynRegister dynamicRegister1;
	protected DynRegister dynamicRegister2;
	protected DynRegister dynamicRegister3;
	protected DynRegister dynamicRegister4;
	protected MbModeRegister mbModeRegister;
	protected MbWdgRegister mbWdgRegister;
	protected LockCfgRegister lockCfgRegister;

	private TreeMap<Integer, Register> registersByIndex;
	
	private DynGpoControl gpoControlDyn;
	protected DynControlRegister ehControlDyn;
	private DynMbControl mbControlDyn;

	private TreeMap<Integer, Register> dynRegistersByIndex;

	protected TagMemory userMemory;
	
	
	/*
	 * GPO action codes
	 */
	private static final EnumMap<GpoAction, Byte> actionCodes = new EnumMap<GpoAction, Byte>(GpoAction.class);
	static{
		actionCodes.put(GpoAction.INTERRUPT, (byte)0x80);
		actionCodes.put(GpoAction.SET, (byte)0x00);
		actionCodes.put(GpoAction.RESET, (byte)0x01);
	}
	
	
	/*
	 * Fast Transfer Mode
	 */
	public void enableMailbox() throws NfcException{
		// MB_MODE is written only when it currently reads 0, so any nonzero value is left as is.
		// MB_EN is then written to 1 in either case.
		if(mbModeRegister.getField(MbModeRegister.Mode.MB_MODE.toString()).getValue() == 0){
			mbModeRegister.getField(MbModeRegister.Mode.MB_MODE.toString()).setValue(1);
		}
		((RegisterField.Bit) mbControlDyn.getField(DynMbControl.Field.MB_EN.toString())).write(1, false);
	}
	
	/**
	 * When refresh is false, no read is done and the bit is taken from the value the register
	 * already holds. The result is true when the bit is nonzero. Every caller below passes false
	 * for errorFlagState.
	 */
	private boolean readMsgFlag(DynMbControl.Field field, boolean refresh, boolean errorFlagState) throws NfcException{
		if(refresh==true) mbControlDyn.readValue();
		return ((RegisterField.Bit) mbControlDyn.getField(field.toString())).getBit(errorFlagState) != 0;
	}
	public boolean hostMissMsg(boolean refresh) throws NfcException{
		return readMsgFlag(DynMbControl.Field.HOST_MISS_MSG, refresh, false);
	}
	public boolean hostPutMsg(boolean refresh) throws NfcException{
		return readMsgFlag(DynMbControl.Field.HOST_PUT_MSG, refresh, false);
	}
	public boolean rfMissMsg(boolean refresh) throws NfcException{
		return readMsgFlag(DynMbControl.Field.RF_MISS_MSG, refresh, false);
	}
	public boolean rfPutMsg(boolean refresh) throws NfcException{
		return readMsgFlag(DynMbControl.Field.RF_PUT_MSG, refresh, false);
	}
	public boolean mbEnabled(boolean refresh) throws NfcException{
		return readMsgFlag(DynMbControl.Field.MB_EN, refresh, false);
	}

	// Number of blocks in a zone, from the previous zone's end block + 1 to its own
	private int getSizeLimit(int zone) throws NfcException{
		// Valid zones run from 1 to getNbAreas(), so zone 4 is accepted only when all three
		// end-block registers differ from the default.
		if((zone<1) || (zone>getNbAreas()))
			throw new NfcException(BAD_PARAMETER);
		
		switch(zone){
		case 1:
			// Example with end blocks 7, 15 and 31 and 64 blocks: zone 1 = 8, zone 2 = 15 - 7 = 8,
			// zone 3 = 31 - 15 = 16, zone 4 = 64 - 1 - 31 = 32. The four zones sum to 64.
			return dynGpoRegister.getEndBlock() + 1;
		case 2:
			return dynRfMissRegister.getEndBlock() - dynGpoRegister.getEndBlock();
		case 3:
			return dynRfPutRegister.getEndBlock() - dynRfMissRegister.getEndBlock();
		case 4:
			return getBlockCount() - 1 - dynRfPutRegister.getEndBlock();
		default:
			throw new NfcException(BAD_PARAMETER);
		}
	}
	
	@Override
	public int getSize(int zone) throws NfcException {
		// Byte size is block size times block count. For example, 4-byte blocks and 8 blocks give
		// 32.
		return getBlockSize() * getSizeLimit(zone);
	}
	
	@Override
	public int getFreeSize(int zone) throws NfcException {
		// Uses the same formulas as getSizeLimit but skips the getNbAreas() check. Zones 1 to 4
		// always get a size, whatever the configured area count, and any other zone throws
		// BAD_PARAMETER.
		int freeSize = 0;

		switch(zone){
		case 1:
			freeSize = dynGpoRegister.getEndBlock() + 1;
			break;
		case 2:
			freeSize = dynRfMissRegister.getEndBlock() - dynGpoRegister.getEndBlock();
			break;
		case 3:
			freeSize = dynRfPutRegister.getEndBlock() - dynRfMissRegister.getEndBlock();
			break;
		case 4:
			freeSize = getBlockCount() - 1 - dynRfPutRegister.getEndBlock();
			break;
		default:
			throw new NfcException(BAD_PARAMETER);
		}
		
		return getBlockSize() * freeSize;
	}

	@Override
	public int getNbAreas() throws NfcException {
		int areas = 1;	//Default memory area
		// Multiplying by getBlockSize() and then dividing by it gives back the block count. With
		// 128 blocks, encodeSize receives (128 - 1 - 7) / 8 = 15.
		int defaultLimit = ByteUtils.encodeSize((byte)((getBlockCount() * getBlockSize() / getBlockSize() - 1 - 7)/8));
		// Masking with 0xff gives each register value a range of 0 to 255 for the comparison with
		// defaultLimit.
		int a = dynGpoRegister.getRegisterValue() & 0xff;
		int b = dynRfMissRegister.getRegisterValue() & 0xff;
		int c = dynRfPutRegister.getRegisterValue() & 0xff;
		
		// Each register counts on its own, so the result runs from 1, when all three match the
		// default, to 4.
		if(a != defaultLimit)	areas++;
		if(b != defaultLimit)	areas++;
		if(c != defaultLimit)	areas++;
		
		return areas;
	}
	
	
	public byte[] readBytes(int offset, int length) throws NfcException {
		// offset and length go to TagMemory.readBlocks unchanged.
		return userMemory.readBlocks(offset, length);
	}
	
	public int getUserMemorySize() throws NfcException {
		return userMemory.getMessageLength();
	}
	
	public byte writeData(byte[] data) throws NfcException{
		return userMemory.writeMessage(data);
	}
}
