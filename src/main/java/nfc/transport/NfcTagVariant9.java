package nfc.transport;

import android.nfc.Tag;
import android.nfc.tech.NfcB;
import android.nfc.tech.TagTechnology;

import java.io.IOException;

/**
 * NFC-B reader, for type B tags: each command is sent once, with no resend on failure.
 */
public class NfcTagVariant9 extends TechTransceiver {
  private final NfcB tech;

  public NfcTagVariant9(Tag tag) {
    super(tag);
    tech = NfcB.get(tag);
  }

  @Override
  protected TagTechnology technology() {
    return tech;
  }

  @Override
  protected byte[] send(byte[] cmd) throws IOException {
    return tech.transceive(cmd);
  }

  @Override
  protected int maxTransceiveLength() {
    return tech.getMaxTransceiveLength();
  }
}
