/*
 * Wraps the base tag command and creates a SupportState from the same reader, UID, flags and block
 * size. The support and option-flag setters take their arguments but change no field of this
 * object.
 */
package rfid.iso15693;

import rfid.Log2;
import rfid.Reader;

public class CommandSupport extends TagCommand
{
    private SupportState state;

    public CommandSupport(Reader reader, byte[] uid, byte flags, int nbrOfBytesPerBlock)
    {
        super(reader, uid, flags, nbrOfBytesPerBlock);
        if(uid!=null) uid.clone();
        // A block size of zero is only logged, not rejected. The base constructor and the
        // SupportState constructor also check it, so one bad value produces several identical log
        // lines.
        if ( nbrOfBytesPerBlock ==0 ) { Log2.log("Error! Invalid nbrOfBytesPerBlock"); }
        // The state object is a separate TagCommand with its own UID copy and flags, built after
        // this object's fields are set.
        state = new SupportState(reader, uid, flags, nbrOfBytesPerBlock);
    }

    public void setInventorySupported(boolean status) 
    {
        // the selected status is not stored
        if (status) 
        {
            SupportState.SupportStatus supportStatus = SupportState.SupportStatus.COMMAND_SUPPORTED;
        } else 
        {
            SupportState.SupportStatus supportStatus = SupportState.SupportStatus.COMMAND_NOT_SUPPORTED;
        }
    }

    public void setWriteSupported(boolean status) 
    {
        // the selected status is not stored
        if (status) 
        {
            SupportState.SupportStatus supportStatus = SupportState.SupportStatus.COMMAND_SUPPORTED;
        } else 
        {
            SupportState.SupportStatus supportStatus = SupportState.SupportStatus.COMMAND_NOT_SUPPORTED;
        }
    }

      public void setOptionFlag(int optionFlag) 
      {
        // the option flag is ignored
      }    

}
