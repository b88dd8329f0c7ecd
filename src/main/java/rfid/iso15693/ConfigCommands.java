/*
 * Builds and sends the frames for the configuration, dynamic configuration and message commands.
 * Each method packs a frame laid out as flags, command code, the byte 2 marked ICode, an optional
 * reversed 8-byte UID, then block and data bytes. Frames go through the inherited sendCommand,
 * which rejects error responses. The write methods turn a block-locked error into a
 * password-needed error; the read methods return the raw response.
 */
package rfid.iso15693;

import rfid.NfcException;
import rfid.Reader;

public class ConfigCommands extends Iso15693Commands
{
    public ConfigCommands(Reader reader, byte[] uid)
    {
        // Flags 0x22 set the addressed bit 0x20, so by default every frame carries the UID.
        // Construction therefore needs an 8-byte UID, or each command fails with BAD_PARAMETER.
        super(reader, uid, (byte) 0x22, 4);
    }

    /**
     * Frame layout: addressed is 13 bytes with the UID at 3..10, block at 11 and data at 12;
     * unaddressed is 5 bytes with block at 3 and data at 4.
     */
    public byte writeConfig(byte blocknumber, byte data) throws NfcException
    {
        byte flags = this.flags;

        byte[] uid = this.uid;
        byte offset = 0;
        byte[] commandBuffer = new byte[isAddressed(flags) ? 13 : 5];
        commandBuffer[offset++] = flags;
        commandBuffer[offset++] = (byte) 0xA1;// command
        commandBuffer[offset++] = 2;// ICode

        if (isAddressed(flags))
        {
            writeUid(commandBuffer, 3, uid);
            // Moving the offset by the UID length lands on index 11. writeUid has already rejected
            // any UID that is not 8 bytes long.
            offset += uid.length;
        }
        commandBuffer[offset++] = blocknumber;// blockadress
        commandBuffer[offset] = data;// data
        try
        {
            byte[] response = sendCommand("writeConfig", commandBuffer);
            // sendCommand returns only when the flag byte is zero, so on success this returned
            // byte is that zero flag byte.
            return response[0];
        } catch (NfcException ex)
        {
            // The lock error is mapped to CONFIG_PASSWORD_NEEDED so callers can tell that a
            // configuration write needs a password. Every other error is rethrown unchanged.
            if (ex.getError() == NfcException.ErrorCode.ISO15693_BLOCK_IS_LOCKED)
            {
                throw new NfcException(NfcException.ErrorCode.CONFIG_PASSWORD_NEEDED);
            }
            throw ex;
        }
    }

    public byte[] readConfig(byte blocknumber) throws NfcException
    {
        byte flags = this.flags;
        byte[] uid = this.uid;
        // The block number always goes in the last byte: index 11 when addressed, index 3 when
        // not. The UID fills the gap at 3..10.
        byte[] commandBuffer = new byte[isAddressed(flags) ? 12 : 4];
        commandBuffer[0] = flags;
        commandBuffer[1] = (byte) 0xA0;// command
        commandBuffer[2] = 2;// ICode
        commandBuffer[commandBuffer.length - 1] = blocknumber;// blockadress
        if (isAddressed(flags))
        {
            writeUid(commandBuffer, 3, uid);
        }
        return sendCommand("readConfig", commandBuffer);
    }

    /**
     * Same frame and error handling as writeConfig, using command code 0xAE.
     */
    public byte writeDynConfig(byte blocknumber, byte data) throws NfcException
    {
        byte flags = this.flags;

        byte[] uid = this.uid;
        byte offset = 0;
        byte[] commandBuffer = new byte[isAddressed(flags) ? 13 : 5];
        commandBuffer[offset++] = flags;
        commandBuffer[offset++] = (byte) 0xAE;// command
        commandBuffer[offset++] = 2;// ICode

        if (isAddressed(flags))
        {
            writeUid(commandBuffer, 3, uid);
            offset += uid.length;
        }
        commandBuffer[offset++] = blocknumber;// blockadress
        commandBuffer[offset] = data;// data
        try
        {
            byte[] response = sendCommand("writeDynConfig", commandBuffer);
            return response[0];
        } catch (NfcException ex)
        {
            if (ex.getError() == NfcException.ErrorCode.ISO15693_BLOCK_IS_LOCKED)
            {
                throw new NfcException(NfcException.ErrorCode.CONFIG_PASSWORD_NEEDED);
            }
            throw ex;
        }
    }

    /**
     * Same frame shape as readConfig, using command code 0xAD.
     */
    public byte[] readDynConfig(byte blockNumber) throws NfcException
    {
        byte flags = this.flags;
        byte[] uid = this.uid;
        byte[] commandBuffer = new byte[isAddressed(flags) ? 12 : 4];
        commandBuffer[0] = flags;
        commandBuffer[1] = (byte) 0xAD;// command
        commandBuffer[2] = 2;// ICode
        commandBuffer[commandBuffer.length - 1] = blockNumber;// blockadress
        if (isAddressed(flags))
        {
            writeUid(commandBuffer, 3, uid);
        }
        return sendCommand("readDynConfig", commandBuffer);
    }

    /**
     * Same frame shape as readDynConfig, using code 0xCD and its own command name for the reader.
     */
    public byte[] readFastDynConfig(byte blockNumber) throws NfcException
    {
        byte flags = this.flags;
        byte[] uid = this.uid;
        byte[] commandBuffer = new byte[isAddressed(flags) ? 12 : 4];
        commandBuffer[0] = flags;
        commandBuffer[1] = (byte) 0xCD;// command
        commandBuffer[2] = 2;// ICode
        commandBuffer[commandBuffer.length - 1] = blockNumber;// blockadress
        if (isAddressed(flags))
        {
            writeUid(commandBuffer, 3, uid);
        }
        return sendCommand("fastReadDynConfig", commandBuffer);
    }

    public byte writeFastDynConfig(byte blockNumber, byte data) throws NfcException
    {
        byte flags = this.flags;

        byte[] uid = this.uid;
        byte offset = 0;
        byte[] commandBuffer = new byte[isAddressed(flags) ? 13 : 5];
        commandBuffer[offset] = flags;
        // Pre-increment puts the command at index 1 and the ICode at 2. Adding 8 for the UID then
        // leaves block and data at 11 and 12, or at 3 and 4 when unaddressed, which matches
        // writeConfig.
        commandBuffer[++offset] = (byte) 0xCE;// command
        commandBuffer[++offset] = 2;// ICode

        if (isAddressed(flags))
        {
            writeUid(commandBuffer, 3, uid);
            offset += uid.length;
        }
        commandBuffer[++offset] = blockNumber;// blockadress
        commandBuffer[++offset] = data;// data
        try
        {
            byte[] response = sendCommand("fastWriteDynConfig", commandBuffer);

            return response[0];
        } catch (NfcException ex)
        {
            if (ex.getError() == NfcException.ErrorCode.ISO15693_BLOCK_IS_LOCKED)
            {
                throw new NfcException(NfcException.ErrorCode.CONFIG_PASSWORD_NEEDED);
            }
            throw ex;
        }
    }

    /**
     * The flags and UID come from the parameters, not from this object's fields. The flags still
     * decide whether the caller's UID must be a valid 8-byte array.
     */
    public byte[] readMessage(byte firstBlock, byte nbToReadBlock, byte flags, byte[] uid)
            throws NfcException
    {
        byte offset = 0;
        byte[] commandBuffer = new byte[isAddressed(flags) ? 13 : 5];
        commandBuffer[offset++] = flags;
        commandBuffer[offset++] = (byte) 0xAC;// command
        commandBuffer[offset++] = 2;// ICode
        if (isAddressed(flags))
        {
            writeUid(commandBuffer, 3, uid);
            offset += uid.length;
        }
        commandBuffer[offset++] = firstBlock;// blockadress
        // The last byte is the count the caller passes; TagMemory sends one less than the number
        // of blocks it wants.
        commandBuffer[offset] = nbToReadBlock;// NumberOfBytes
        return sendCommand("readMsg", commandBuffer);
    }
}
