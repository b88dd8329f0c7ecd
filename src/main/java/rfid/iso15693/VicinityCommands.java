/*
 * Sends the system-info and two-byte-address block-read commands using flags 0x2A. When the
 * addressed bit is set, the reversed UID follows the flags and command code. Each frame goes
 * through the inherited sendCommand, which checks the response.
 */
package rfid.iso15693;

import rfid.NfcException;
import rfid.Reader;

public class VicinityCommands extends TagCommand
{
    public VicinityCommands(Reader reader, byte[] uid)
    {
        // 0x2A has the addressed bit 0x20 set, so these commands carry the UID by default.
        super(reader, uid, (byte) 0x2A, 4);
    }

    public byte[] getVicinitySystemInfo() throws NfcException
    {
        byte flags = this.flags;
        byte[] uid = this.uid;
        byte[] commandBuffer = new byte[isAddressed(flags) ? 10 : 2];
        commandBuffer[0] = flags;
        commandBuffer[1] = (byte) 0x2b;// Command
        if (isAddressed(flags))
        {
            writeUid(commandBuffer, 2, uid);
        }
        return sendCommand("getSystemInfoVicinity", commandBuffer);
    }

    public byte[] readSingleBlockVicinity(byte[] blockNumber) throws NfcException
    {
        byte flags = this.flags;
        byte[] uid = this.uid;
        // The block address must be exactly two bytes, or the call fails with BAD_PARAMETER.
        if(blockNumber.length!=2)  throw new NfcException(NfcException.ErrorCode.BAD_PARAMETER);
        // This index is where the block address starts: 10 after an 8-byte UID at 2..9, otherwise
        // 2. The frame is 12 or 4 bytes long.
        int blockAdress = isAddressed(flags) ? 10 : 2;
        byte[] commandBuffer = new byte[blockAdress+2];

        commandBuffer[0] = flags;
        commandBuffer[1] = (byte) 0x20;// Command
        // The two address bytes are sent swapped, so {0x01, 0x02} goes out as 0x02 followed by
        // 0x01.
        commandBuffer[blockAdress] = blockNumber[1];
        commandBuffer[blockAdress + 1] = blockNumber[0];
        if (isAddressed(flags))
        {
            writeUid(commandBuffer, 2, uid);
        }
        return sendCommand("readSingleBlockVicinity", commandBuffer);
    }
}
