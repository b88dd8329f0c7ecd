/*
 * Sends raw NFC-A commands to an Android tag, with the inherited mode choosing the path. EVAL logs
 * the command and throws it back inside an exception, EVAL_RECORD is refused, RECORD stores the
 * command and still sends it, and other modes send it. Before sending, it reconnects a dropped
 * link and logs the command and response unless the mode is SILENT.
 */
package nfc.transport;

import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.util.Log;

import nfc.util.HashUtil;
import rfid.ByteUtils;
import rfid.NfcException;
import rfid.Reader;

import java.io.IOException;
import java.util.Arrays;

public class NfcATransceiver extends NfcTagBase implements Reader {
  private NfcA nfcA;

  public NfcATransceiver(Tag tag) {
    super(tag);
    nfcA = NfcA.get(tag);
  }

  @Override
  public byte[] transceive(Object context, String format, byte[] cmd) throws NfcException {
    // Refused on the UI thread in every mode, because NfcA connect and transceive block.
    if (this.isMainThread()) {
      throw new NfcException(NfcException.ErrorCode.TAG_CMD_CALLED_FROM_UI_THREAD);
    }

    if (mode == Mode.EVAL) {
      String msg = String.format(HashUtil.concat("==> EVAL ", format, " command: %s"), ByteUtils.toHexString(cmd));
      Log.d(context.toString(), msg);

      //copy the content of the command
      byte[] cpy = Arrays.copyOf(cmd, cmd.length);
      // The caller gets the command back through the exception, and the copy keeps later changes
      // to cmd out of it.
      throw new NfcException(NfcException.ErrorCode.TRANSCEIVE_EVAL_MODE, cpy);
    }
    if (mode == Mode.EVAL_RECORD) {
      throw new NfcException(NfcException.ErrorCode.NOT_IMPLEMENTED);
    }
    if (mode == Mode.RECORD) {
      records.add(cmd);
    }

    if (!nfcA.isConnected()) {
      try {
        // A failure to reconnect is reported as the tag having left the field.
        nfcA.close();
        nfcA.connect();
      } catch (IOException e) {
        throw new NfcException(NfcException.ErrorCode.TAG_NOT_IN_THE_FIELD);
      }
    }

    byte[] response;
    try {
      if (mode != Mode.SILENT) {
        String msg = String.format("==> Send " + format + " command: %s", ByteUtils.toHexString(cmd));
        Log.d(context.toString(), msg);
      }

      response = nfcA.transceive(cmd);

      if (mode != Mode.SILENT) {
        String msg = String.format("Response: %s", ByteUtils.toHexString(response));
        Log.d(context.toString(), msg);
      }
    } catch (Exception e) {
      // Any failure, a lost tag included, is wrapped and thrown after a single attempt;
      // RetryingNfcATransceiver is the variant that resends.
      throw new NfcException(e);
    }

    return response;
  }

  @Override
  public int getMaxTransceiveSize() {
    return nfcA.getMaxTransceiveLength();
  }

  @Override
  public int getMaxTransceiveLength2() {
    return nfcA.getMaxTransceiveLength();
  }
}
