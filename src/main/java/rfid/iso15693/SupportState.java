/*
 * Defines the three support states a command can be in. Its constructor forwards to TagCommand and
 * repeats the zero block-size log check, keeping no extra state.
 */
package rfid.iso15693;

import java.io.ByteArrayOutputStream;
import rfid.Log2;
import rfid.Reader;

public class SupportState extends TagCommand 
{
  /**
   * The states are: not yet known, supported, and not supported. CommandSupport's setters pick
   * between the last two.
   */
  protected enum SupportStatus 
  {
      INFORMATION_NOT_AVAILABLE_YET,
      COMMAND_SUPPORTED,
      COMMAND_NOT_SUPPORTED;
  }
    
  public SupportState(Reader reader, byte[] uid, byte flags, int nbrOfBytesPerBlock) 
  {
    super(reader, uid, flags, nbrOfBytesPerBlock);
    SupportStatus status = SupportStatus.INFORMATION_NOT_AVAILABLE_YET;
    if(uid!=null) uid.clone();
    if ( nbrOfBytesPerBlock ==0 ) { Log2.log("Error! Invalid nbrOfBytesPerBlock"); }
    ByteArrayOutputStream mSupportedFlags = new ByteArrayOutputStream();
  }
}
