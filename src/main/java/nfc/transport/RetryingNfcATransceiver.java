/*
 * Sends NFC-A commands like NfcATransceiver but resends after a one-byte 0x02 answer or a lost
 * tag, making retries + 1 attempts in all. The mode decides the path first: EVAL throws the
 * command back, EVAL_RECORD records it and answers without touching the tag, and RECORD records
 * and then sends. The retries and records fields come from NfcTagBase.
 */
package nfc.transport;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.NfcA;
import android.util.Log;

import nfc.util.HashUtil;
import rfid.ByteUtils;
import rfid.NfcException;
import rfid.Reader;

import java.io.IOException;
import java.util.Arrays;

/**
 * NFC-A communication that resends a command up to {@code retries} times
 * when the tag answers with the single byte 0x02 or is lost.
 */
public class RetryingNfcATransceiver extends NfcTagBase implements Reader {

  NfcA nfcA;

  public RetryingNfcATransceiver(Tag tag) {
    super(tag);
    nfcA = NfcA.get(tag);
  }

  /**
   * @param cmd command bytes to send
   * @return response bytes
   */
  @Override
  public byte[] transceive(Object context, String format, byte[] cmd) throws NfcException {
    // SILENT mode skips the UI-thread check, unlike NfcATransceiver.
    if ((mode != Mode.SILENT) && this.isMainThread()) {
      throw new NfcException(NfcException.ErrorCode.TAG_CMD_CALLED_FROM_UI_THREAD);
    }

    if (mode == Mode.EVAL) {
      String msg = String.format(HashUtil.concat("==> EVAL ", format, " command: %s"), ByteUtils.toHexString(cmd));
      Log.d(context.toString(), msg);

      //copy the content of the command
      byte[] cpy = Arrays.copyOf(cmd, cmd.length);
      throw new NfcException(NfcException.ErrorCode.TRANSCEIVE_EVAL_MODE, cpy);
    }
    if (mode == Mode.EVAL_RECORD) {
      String msg = String.format(HashUtil.concat("==> EVAL_RECORD ", format, " command: %s"), ByteUtils.toHexString(cmd));
      Log.d(context.toString(), msg);
      // The array is stored by reference, not copied as in EVAL, so later changes the caller makes
      // to cmd show up in records.
      records.add(cmd);

      // Returns the one-byte array {0} without sending anything to the tag.
      return new byte[]{0};
    }
    if (mode == Mode.RECORD) {
      records.add(cmd);
    }

    if (!nfcA.isConnected()) {
      try {
        nfcA.close();
        nfcA.connect();
      } catch (IOException e) {
        throw new NfcException(NfcException.ErrorCode.TAG_NOT_IN_THE_FIELD);
      }
    }

    byte[] response;
    // With retries = 2 the loop runs for 2, 1 and 0, so there are at most three sends, and an 0x02
    // answer on the last pass is returned as it is.
    for (int remainingTries = retries; remainingTries >= 0; --remainingTries) {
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
        if (response.length == 1 && response[0] == 2 && remainingTries > 0) {
          Log.d(context.toString(), "Transceive failed. Trying again...");
          continue;
        }
        return response;
      } catch (TagLostException tle) {
        // After a lost tag the command is resent without reconnecting; only on the last pass does
        // it become TAG_NOT_IN_THE_FIELD.
        if (remainingTries == 0) {
          throw new NfcException(NfcException.ErrorCode.TAG_NOT_IN_THE_FIELD);
        } else {
          // Tag lost, send the command again while tries remain
          Log.d(context.toString(), "Transceive failed. Trying again...");
        }
      } catch (Exception e) {
        // Any other failure ends the loop at once, with no retry.
        throw new NfcException(e);
      }
    }

    // Only reached when retries is negative
    throw new NfcException(NfcException.ErrorCode.CMD_FAILED);
  }

  @Override
  public int getMaxTransceiveLength2() {
    // Looks up NfcA from the tag on each call instead of using the nfcA field.
    return NfcA.get(tag).getMaxTransceiveLength();
  }

  @Override
  public int getMaxTransceiveSize() {
    return NfcA.get(tag).getMaxTransceiveLength();
  }
}
