/*
 * Wraps a Reader that must be an NfcTagBase, since any other Reader makes the cast in wrap throw
 * ClassCastException.
 */
package nfc.transport;

import android.nfc.Tag;

import rfid.Reader;

public class TagChannelFactory {

  public static TagChannelFactory wrap(Reader reader) {
    NfcTagBase transceiver = (NfcTagBase) reader;
    return new TagChannelFactory(transceiver);
  }

  public TagChannelFactory(NfcTagBase transceiver) {
    Tag tag = transceiver.tag;
  }
}
