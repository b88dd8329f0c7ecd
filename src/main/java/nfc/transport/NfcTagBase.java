/*
 * Holds the state shared by the tag transceivers: the Android Tag, the current mode, a retry count
 * and the list of commands recorded in RECORD modes. It also classifies a tag into an NFC Forum
 * type, and subclasses override transceive and the size getters, whose versions here return null
 * and 0.
 */
package nfc.transport;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.Ndef;
import android.os.Looper;

import rfid.NfcException;
import rfid.Reader;
import lib.nfc.core.TagTypes.TagType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NfcTagBase implements Reader {
  /**
   * RetryingNfcATransceiver reads this as the number of extra sends, so 0 means one attempt.
   */
  protected int retries = 0;
  protected Mode mode = Mode.NORMAL;
  /**
   * Command arrays are held by reference, in the order they were added.
   */
  protected List<byte[]> records;

  protected android.nfc.Tag tag;
  public TagType tagType;

  @Override
  public byte[] transceive(Object context, String format, byte[] cmd) throws NfcException {
    return null;
  }

  public NfcTagBase(android.nfc.Tag tag) {
    this.tag = tag;
    records = new ArrayList<byte[]>();
  }

  /**
   * appName is ignored, and the result comes only from the tag's technologies.
   */
  public TagType getTagType(byte[] appName) throws NfcException {
    return detectTagType(tag);
  }

  /**
   * Static, so it returns the type rather than setting the tagType field. The NDEF type string
   * decides first, and without NDEF, IsoDep support means 4A or 4B. Otherwise the first raw
   * technology found in the order NfcA, NfcB, NfcF, NfcV wins, so a tag listing NfcA and NfcV
   * becomes type 2.
   */
  public static TagType detectTagType(android.nfc.Tag tag) {
    TagType tagType = TagType.NFC_TAG_TYPE_UNKNOWN;
    ArrayList<String> techArray = new ArrayList<>(Arrays.asList(tag.getTechList()));
    Ndef ndefTag = Ndef.get(tag);
    if (ndefTag != null) {
      if (ndefTag.getType().equals("org.nfcforum.ndef.type1")) {
        tagType = TagType.NFC_TAG_TYPE_1;
      } else if (ndefTag.getType().equals("org.nfcforum.ndef.type2")) {
        tagType = TagType.NFC_TAG_TYPE_2;
      } else if (ndefTag.getType().equals("org.nfcforum.ndef.type3")) {
        tagType = TagType.NFC_TAG_TYPE_3;
      } else if (ndefTag.getType().equals("org.nfcforum.ndef.type4")) {
        // A type 4 NDEF tag that offers neither NfcA nor NfcB stays unknown.
        if (techArray.contains("android.nfc.tech.NfcA")) {
          tagType = TagType.NFC_TAG_TYPE_4A;
        } else if (techArray.contains("android.nfc.tech.NfcB")) {
          tagType = TagType.NFC_TAG_TYPE_4B;
        }
      } else {
        if (techArray.contains("android.nfc.tech.NfcV")) {
          tagType = TagType.NFC_TAG_TYPE_V;
        }
      }
    } else {
      IsoDep isoDepTag = IsoDep.get(tag);
      if (isoDepTag != null) {
        if (techArray.contains("android.nfc.tech.NfcA")) {
          tagType = TagType.NFC_TAG_TYPE_4A;
        } else if (techArray.contains("android.nfc.tech.NfcB")) {
          tagType = TagType.NFC_TAG_TYPE_4B;
        }
      } else {
        if (techArray.contains("android.nfc.tech.NfcA")) {
          tagType = TagType.NFC_TAG_TYPE_2;
        } else if (techArray.contains("android.nfc.tech.NfcB")) {
          tagType = TagType.NFC_TAG_TYPE_B;
        } else if (techArray.contains("android.nfc.tech.NfcF")) {
          tagType = TagType.NFC_TAG_TYPE_F;
        } else if (techArray.contains("android.nfc.tech.NfcV")) {
          tagType = TagType.NFC_TAG_TYPE_V;
        }
      }
    }
    return tagType;
  }

  public int getMaxTransceiveLength2() {
    return 0;
  }

  public int getMaxTransceiveSize() {
    return 0;
  }

  public boolean isMainThread() {
    // True only on the main looper's thread, which is the Android UI thread.
    return (Looper.getMainLooper().getThread() == Thread.currentThread());
  }
}
