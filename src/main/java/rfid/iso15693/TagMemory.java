/*
 * Reads and writes the tag's message through a ConfigCommands instance, using the stored byte
 * array as the UID argument for the message frames. readBlocks checks the block range and may
 * query the message length first. writeMessage packs a count byte and the data after the usual
 * flags, command and ICode header.
 */
package rfid.iso15693;

import java.util.Arrays;
import rfid.ByteUtils;
import rfid.NfcException;

public class TagMemory
{
    /**
     * This copy is used as the UID in readMessage and writeMessage frames, so when the flags are
     * addressed it must be 8 bytes long.
     */
    protected final byte[] data;
    protected final ConfigCommands commands;
    protected final int blockCount;

    public TagMemory(ConfigCommands commands, byte[] data, int blockCount)
    {
        this.commands = commands;
        // Copying means later changes to the caller's array have no effect. A null array throws
        // NullPointerException here.
        this.data = Arrays.copyOf(data, data.length);
        this.blockCount = blockCount;
    }

    public byte[] readBlocks(int firstBlock, int nbBlock) throws NfcException
    {
        byte flags = commands.flags;
        if (firstBlock<0 || firstBlock>=blockCount)
            throw new NfcException(NfcException.ErrorCode.BAD_PARAMETER);
        if (nbBlock < 0 || nbBlock>blockCount)
            throw new NfcException(NfcException.ErrorCode.BAD_PARAMETER);

        // Only a one-block read of block 0 triggers a message-length query first, which costs an
        // extra round trip. A length of zero or less sends that request down the general path
        // instead.
        if (nbBlock == 1 && firstBlock == 0 && getMessageLength()>0)
        {
            byte[] read = commands.readMessage((byte) firstBlock, (byte) 1, flags, data);
            // The result is cut to its first two bytes, or padded with zeros if the response is
            // shorter.
            return Arrays.copyOf(read, 2);
        }
        else
        {
            // The tag is sent one less than the block count: 4 blocks sends 3, and both 1 and 0
            // send 0.
            int blocktoRead = nbBlock > 0 ? nbBlock - 1 : 0;
            return commands.readMessage((byte) firstBlock, (byte) blocktoRead, flags, data);
        }
    }

    public int getMessageLength() throws NfcException
    {
        byte flags = commands.flags;
        byte[] commandBuffer = new byte[3];
        byte[] uid = commands.uid;
        if (commands.isAddressed(flags))
        {
            commandBuffer = new byte[11];
        }

        commandBuffer[0] = flags;// flag
        commandBuffer[1] = (byte) 0xAB;// command
        commandBuffer[2] = 0x02;// ICode

        if (commands.isAddressed(flags))
        {
            commands.writeUid(commandBuffer, 3, uid);
        }

        byte[] response = commands.sendCommand("readMsgLength", commandBuffer);
        // response[1] holds the message length minus one
        if (response.length < 2)
        {
            throw new NfcException(NfcException.ErrorCode.CMD_FAILED, response);
        }
        // The length byte is read as unsigned and increased by one, so 0x0F gives 16 and 0xFF
        // gives 256.
        return ((int) ByteUtils.toUnsignedInt(response[1])) + 1;
    }

    public byte writeMessage(byte[] data) throws NfcException
    {
        byte flags = commands.flags;
        if (data == null)
            throw new NfcException(NfcException.ErrorCode.BAD_PARAMETER);

        int dataLen = data.length;
        // The data length must be between 1 and blockCount inclusive, so empty data is rejected.
        if (dataLen < 1 || dataLen > blockCount)
            throw new NfcException(NfcException.ErrorCode.BAD_PARAMETER);
        if (data.length < dataLen)
            throw new NfcException(NfcException.ErrorCode.BAD_PARAMETER);

        // The count byte is the length minus one; 16 bytes gives 15. For lengths up to 256 its
        // unsigned value is exactly dataLen - 1.
        byte nbBlocktoWrite = (byte) (dataLen-1);
        byte[] dataCopy = Arrays.copyOf(data, dataLen);
        final byte[] uid = this.data;
        int commandLength = 1;
        if (data != null && data.length != 0 && data.length >= commandLength + ByteUtils.toUnsignedInt(nbBlocktoWrite))
        {
            int offset = 0;
            // The unaddressed size is 4 header bytes plus dataLen; with 16 bytes, that is 20. The
            // addressed size adds 8 UID bytes, giving 28, with the count at 11 and the data at
            // 12..27.
            byte[] commandBuffer = new byte[4 + commandLength + ByteUtils.toUnsignedInt(nbBlocktoWrite)];
            if (commands.isAddressed(flags))
            {
                commandBuffer = new byte[12 + commandLength + ByteUtils.toUnsignedInt(nbBlocktoWrite)];
            }

            commandBuffer[offset++] = flags;
            commandBuffer[offset++] = (byte) 0xAA;// command
            commandBuffer[offset++] = 2;// ICode

            if (commands.isAddressed(flags))
            {
                commands.writeUid(commandBuffer, 3, uid);
                offset += uid.length;
            }
            // data
            commandBuffer[offset++] = nbBlocktoWrite;
            // Copies 1 + count bytes, which is the whole data array when it holds at most 256
            // bytes.
            System.arraycopy(dataCopy, 0, commandBuffer, offset, commandLength + ByteUtils.toUnsignedInt(nbBlocktoWrite));
            byte[] response = commands.sendCommand("writeMsg", commandBuffer);
            return response[0];
        }
        else
            throw new NfcException(NfcException.ErrorCode.BAD_PARAMETER);
    }
}
