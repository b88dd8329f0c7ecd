package nfc.transport;

import android.nfc.Tag;
import android.nfc.tech.NfcV;
import android.nfc.tech.TagTechnology;

import java.io.IOException;

/**
 * NFC-V (ISO 15693) reader, for type V tags such as the ST25DV: each command is sent once, with no resend on failure.
 */
public class NfcTagVariant11 extends TechTransceiver {
  private final NfcV tech;

  public NfcTagVariant11(Tag tag) {
    super(tag);
    tech = NfcV.get(tag);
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
