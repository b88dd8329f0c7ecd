/*
 * Builds a CommandSupport with addressed flags 0x22 and 4 bytes per block.
 */
package rfid.iso15693;

import rfid.Reader;

public class ProtocolTagCommand extends CommandSupport
{
    public ProtocolTagCommand(Reader reader, byte[] uid)
    {
        super(reader, uid, (byte) 0x22, 4);
    }
}
