package lib.nfc.core;

/**
 * Kinds of NFC tag, as told apart by NfcTagBase.detectTagType from the NDEF type and the tech
 * list of an android.nfc.Tag.
 */
public class TagTypes {

    public enum TagType {
        NFC_TAG_TYPE_UNKNOWN,
        NFC_TAG_TYPE_1,
        NFC_TAG_TYPE_2,
        NFC_TAG_TYPE_3,
        NFC_TAG_TYPE_4A,
        NFC_TAG_TYPE_4B,
        NFC_TAG_TYPE_B,
        NFC_TAG_TYPE_F,
        NFC_TAG_TYPE_V
    }
}
