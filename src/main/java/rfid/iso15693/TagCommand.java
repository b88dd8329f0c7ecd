/*
 * Base class that holds the reader, a copy of the UID and the request flags. Subclasses build
 * command frames, write the UID into them with writeUid, and send them through sendCommand.
 * sendCommand passes the frame to the reader and then to checkResponse, which turns an error
 * response into an NfcException.
 */
package rfid.iso15693;

import rfid.ByteUtils;
import rfid.Log2;
import rfid.NfcException;
import rfid.Reader;

public class TagCommand
{
    protected Reader reader;
    protected byte[] uid;
    /**
     * This initial value is always replaced by the constructor argument.
     */
    protected byte flags = 0x22;

    public TagCommand(Reader pReader, byte[] uid, byte flags, int nbrOfBytesPerBlock)
    {
        reader = pReader;
        // The UID is cloned, so later changes to the caller's array do not reach frames. A null
        // UID leaves the field null, and addressed commands then fail in writeUid.
        if(uid!=null) this.uid = uid.clone();
        this.flags = flags;
        if ( nbrOfBytesPerBlock ==0 )
        {
            Log2.log("Error! Invalid nbrOfBytesPerBlock");
        }
    }

    /*
     * Write the UID of the tag in the buffer
     */
    protected void writeUid(byte[] buffer, int offset, byte[] uid) throws NfcException
    {
        if (uid == null || uid.length != 8)
            throw new NfcException(NfcException.ErrorCode.BAD_PARAMETER);
        // The UID is copied in reversed byte order, so a stored UID of 0xE0..0x01 is sent as
        // 0x01..0xE0, always taking exactly 8 bytes from the offset.
        System.arraycopy(ByteUtils.reverseByteArray(uid), 0, buffer, offset, 8);
    }

    /*
     * Throw an exception matching the error code if the response flags report an error
     */
    protected void checkResponse(byte[] buffer) throws NfcException
    {
        if (buffer == null)
            return;
        byte flags = buffer[0];
        // A null response or a zero first byte passes. Any nonzero flag byte counts as an error,
        // not just one particular bit.
        if (flags == 0)
        {// no error
            return;
        }
        // If the flags report an error but no error-code byte follows, CMD_FAILED is thrown with
        // the raw buffer.
        if (buffer.length < 2)
        {
            throw new NfcException(NfcException.ErrorCode.CMD_FAILED, buffer);
        }
        // Each known code maps to its own error; for example 0x12 becomes
        // ISO15693_BLOCK_IS_LOCKED, which the ConfigCommands writes rely on. Unknown codes become
        // INVALID_ERROR_CODE.
        byte errorCode = buffer[1];
        switch (errorCode)
        {
            case 0x01:
                throw new NfcException(NfcException.ErrorCode.ISO15693_CMD_NOT_SUPPORTED, buffer);
            case 0x02:
                throw new NfcException(NfcException.ErrorCode.ISO15693_CMD_NOT_RECOGNIZED, buffer);
            case 0x03:
                throw new NfcException(NfcException.ErrorCode.ISO15693_CMD_OPTION_NOT_SUPPORTED,
                        buffer);
            case 0x0F:
                throw new NfcException(NfcException.ErrorCode.CMD_FAILED, buffer);
            case 0x10:
                throw new NfcException(NfcException.ErrorCode.ISO15693_BLOCK_NOT_AVAILABLE,
                        buffer);
            case 0x11:
                throw new NfcException(NfcException.ErrorCode.ISO15693_BLOCK_ALREADY_LOCKED,
                        buffer);
            case 0x12:
                throw new NfcException(NfcException.ErrorCode.ISO15693_BLOCK_IS_LOCKED, buffer);
            case 0x13:
                throw new NfcException(NfcException.ErrorCode.ISO15693_BLOCK_PROGRAMMING_FAILED,
                        buffer);
            case 0x14:
                throw new NfcException(NfcException.ErrorCode.ISO15693_BLOCK_LOCKING_FAILED,
                        buffer);
            case 0x15:
                throw new NfcException(NfcException.ErrorCode.ISO15693_BLOCK_PROTECTED, buffer);
            default:
                throw new NfcException(NfcException.ErrorCode.INVALID_ERROR_CODE, buffer);
        }
    }

    public byte[] sendCommand(String commandName, byte[] command) throws NfcException
    {
        try
        {
            // The runtime class's simple name is passed, so the reader sees the subclass name,
            // such as ConfigCommands, together with the command name.
            byte[] tempResponse = reader.transceive(getClass().getSimpleName(), commandName, command);
            checkResponse(tempResponse);
            return tempResponse;
        } catch (NfcException e)
        {
            // keep the specific error reported by the tag
            throw e;
        } catch (Exception e)
        {
            e.printStackTrace();

        }
        // Reached only when a non-NfcException was caught and printed, so every failure reaches
        // the caller as an NfcException.
        throw new NfcException(NfcException.ErrorCode.CMD_FAILED );
    }

    protected boolean isAddressed(byte flags)
    {
        // Tests bit 0x20: 0x22 and 0x2A are both addressed, and 0x02 is not.
        return ((flags & (byte) 0x20) == 0x20);
    }
}
