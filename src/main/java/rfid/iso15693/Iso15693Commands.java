/*
 * Sends the general system-info, single-block read and extended system-info commands, each built
 * from the stored flags and UID. The frame is flags plus command code, followed by the reversed
 * UID when the addressed bit is set and any parameter bytes. The inherited sendCommand returns the
 * raw response only after the error check passes.
 */
package rfid.iso15693;

import rfid.NfcException;
import rfid.Reader;

public class Iso15693Commands extends TagCommand
{
    public Iso15693Commands(Reader reader, byte[] uid)
    {
        super(reader, uid, (byte) 0x22, 4);
    }

    public byte[] getSystemInfo()throws NfcException
    {
        byte flags = this.flags;
        byte[] uid = this.uid;
        // The frame is 2 bytes with no UID, or 10 bytes with the UID at 2..9.
        byte[] commandBuffer = new byte[isAddressed(flags) ? 10 : 2];
        commandBuffer[0] = flags;
        commandBuffer[1] = (byte) 0x2b;// Command
        if (isAddressed(flags))
        {
            writeUid(commandBuffer, 2, uid);
        }
        return sendCommand("getSystemInfo", commandBuffer);
    }

    public byte[] readSingleBlock(byte blockNumber) throws NfcException
    {
        byte flags = this.flags;
        byte[] uid = this.uid;
        // When addressed, the UID fills 2..9 and the block number always takes the last slot,
        // index 10 or index 2.
        byte[] commandBuffer = new byte[isAddressed(flags) ? 11 : 3];
        commandBuffer[0] = flags;
        commandBuffer[1] = 0x20;// Command
        if (isAddressed(flags))
        {
            writeUid(commandBuffer, 2, uid);
        }
        commandBuffer[commandBuffer.length - 1] = blockNumber;// block address
        return sendCommand("readSingleBlock", commandBuffer);
    }

    public byte[] getExtendedSystemInfo() throws NfcException
    {
        byte flags = this.flags;
        byte[] uid = this.uid;
        byte[] commandBuffer = new byte[isAddressed(flags) ? 11 : 3];
        commandBuffer[0] = flags;
        commandBuffer[1] = 0x3B;// Command
        // The fixed parameter byte comes before the UID, so the UID starts at 3 here rather than
        // 2.
        commandBuffer[2] = 0x7F;
        if (isAddressed(flags))
        {
            writeUid(commandBuffer, 3, uid);
        }
        return sendCommand("extendedGetSystemInfo", commandBuffer);
    }

    /**
     * Lets callers choose flags and block size, unlike the two-argument constructor, which fixes
     * them at 0x22 and 4.
     */
    public Iso15693Commands(Reader reader, byte[] uid, byte flags, int nbrOfBytesPerBlock)
    {
        super(reader, uid, flags, nbrOfBytesPerBlock);
    }
}
