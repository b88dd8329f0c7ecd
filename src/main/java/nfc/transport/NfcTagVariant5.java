package nfc.transport;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;

import java.io.IOException;

/**
 * ISO 14443-4 (IsoDep) reader, for type 4A and 4B tags: each command is sent once, with no resend on failure.
 */
public class NfcTagVariant5 extends TechTransceiver {
  private final IsoDep tech;

  public NfcTagVariant5(Tag tag) {
    super(tag);
    tech = IsoDep.get(tag);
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
