/*
 * Sends raw frames to a tag over one Android tag technology, which the subclass supplies along
 * with its transceive call and size limit. transceive applies the inherited mode first: EVAL and
 * EVAL_RECORD stop before sending, RECORD keeps each frame, and SILENT skips logging. A dropped
 * link is reopened before sending.
 */
package nfc.transport;

import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

import nfc.util.HashUtil;
import rfid.ByteUtils;
import rfid.NfcException;
import rfid.Reader;

/**
 * Reader over one Android tag technology: the same modes as NfcATransceiver (no resend), the
 * technology's own transceive call left to the subclass.
 */
public abstract class TechTransceiver extends NfcTagBase implements Reader {

  public TechTransceiver(Tag tag) {
    super(tag);
  }

  protected abstract TagTechnology technology();

  protected abstract byte[] send(byte[] cmd) throws IOException;

  protected abstract int maxTransceiveLength();

  @Override
  public byte[] transceive(Object context, String format, byte[] cmd) throws NfcException {
    // Refused on the main thread with TAG_CMD_CALLED_FROM_UI_THREAD, so callers must run it on a
    // worker thread.
    if (this.isMainThread()) {
      throw new NfcException(NfcException.ErrorCode.TAG_CMD_CALLED_FROM_UI_THREAD);
    }
    if (mode == Mode.EVAL) {
      Log.d(context.toString(), String.format(HashUtil.concat("==> EVAL ", format, " command: %s"), ByteUtils.toHexString(cmd)));
      // The frame goes back in the exception as a copy, so later changes to cmd do not alter it.
      throw new NfcException(NfcException.ErrorCode.TRANSCEIVE_EVAL_MODE, Arrays.copyOf(cmd, cmd.length));
    }
    if (mode == Mode.EVAL_RECORD) {
      throw new NfcException(NfcException.ErrorCode.NOT_IMPLEMENTED);
    }
    if (mode == Mode.RECORD) {
      records.add(cmd);
    }
    TagTechnology tech = technology();
    if (tech == null) {
      throw new NfcException(NfcException.ErrorCode.TAG_NOT_IN_THE_FIELD);
    }
    // A closed or lost link is reset and reopened; failure to reconnect is reported as
    // TAG_NOT_IN_THE_FIELD.
    if (!tech.isConnected()) {
      try {
        tech.close();
        tech.connect();
      } catch (IOException e) {
        throw new NfcException(NfcException.ErrorCode.TAG_NOT_IN_THE_FIELD);
      }
    }
    try {
      if (mode != Mode.SILENT) {
        Log.d(context.toString(), String.format("==> Send " + format + " command: %s", ByteUtils.toHexString(cmd)));
      }
      byte[] response = send(cmd);
      if (mode != Mode.SILENT) {
        Log.d(context.toString(), String.format("Response: %s", ByteUtils.toHexString(response)));
      }
      return response;
    } catch (Exception e) {
      // Any failure of send, runtime ones included, becomes CMD_FAILED with the original kept as
      // cause.
      throw new NfcException(e);
    }
  }

  @Override
  public int getMaxTransceiveSize() {
    return technology() == null ? 0 : maxTransceiveLength();
  }

  @Override
  public int getMaxTransceiveLength2() {
    return technology() == null ? 0 : maxTransceiveLength();
  }
}
