package lib.nfc.core;

import nfc.st25dv.registers.St25dvTag;
import nfc.tag.core.device.Device;
import rfid.NfcException;
import rfid.Reader;
import rfid.iso15693.Iso15693Commands;

/**
 * Tells which product an ISO 15693 tag is from its UID (most significant byte first: E0, the
 * manufacturer code, the IC reference) and, where one IC reference covers several memory sizes,
 * from the block count in the tag's system information.
 */
public class ProductIdentifier {

    public enum ProductType {
        PRODUCT_UNKNOWN,
        PRODUCT_ST_ST25DV04K,
        PRODUCT_ST_ST25DV16K,
        PRODUCT_ST_ST25DV64K,
        PRODUCT_ST_ST25DV04KC,
        PRODUCT_ST_ST25DV16KC,
        PRODUCT_ST_ST25DV64KC
    }

    private static final int ISO15693_UID_PREFIX = 0xE0;
    private static final int MANUFACTURER_ST = 0x02;
    private static final int IC_REF_ST25DV04K = 0x24;
    private static final int IC_REF_ST25DV16K_64K = 0x26;
    private static final int IC_REF_ST25DV04KC = 0x50;
    private static final int IC_REF_ST25DV16KC_64KC = 0x51;
    /** Blocks of 4 bytes of the 16-kbit parts; the 64-kbit parts have 2048. */
    private static final int BLOCKS_16K = 512;

    public static ProductType identifyProduct(Reader reader, byte[] uid) throws NfcException {
        if (uid == null || uid.length != 8 || (uid[0] & 0xFF) != ISO15693_UID_PREFIX
                || (uid[1] & 0xFF) != MANUFACTURER_ST) {
            return ProductType.PRODUCT_UNKNOWN;
        }
        switch (uid[2] & 0xFF) {
            case IC_REF_ST25DV04K:
                return ProductType.PRODUCT_ST_ST25DV04K;
            case IC_REF_ST25DV04KC:
                return ProductType.PRODUCT_ST_ST25DV04KC;
            case IC_REF_ST25DV16K_64K:
                return readBlockCount(reader, uid) <= BLOCKS_16K
                        ? ProductType.PRODUCT_ST_ST25DV16K : ProductType.PRODUCT_ST_ST25DV64K;
            case IC_REF_ST25DV16KC_64KC:
                return readBlockCount(reader, uid) <= BLOCKS_16K
                        ? ProductType.PRODUCT_ST_ST25DV16KC : ProductType.PRODUCT_ST_ST25DV64KC;
            default:
                return ProductType.PRODUCT_UNKNOWN;
        }
    }

    /** The block count from Extended Get System Info (2 bytes, count - 1, LSB first). */
    private static int readBlockCount(Reader reader, byte[] uid) throws NfcException {
        byte[] info = new Iso15693Commands(reader, uid).getExtendedSystemInfo();
        int index = Device.memorySizeIndex(info, 2);
        if (index < 0) {
            throw new NfcException(NfcException.ErrorCode.CMD_FAILED, info);
        }
        return ((info[index] & 0xFF) | ((info[index + 1] & 0xFF) << 8)) + 1;
    }

    public static String getManufacturerName(St25dvTag tag) throws NfcException {
        byte[] uid = tag.getUid();
        if (uid.length < 2) {
            throw new NfcException(NfcException.ErrorCode.BAD_PARAMETER);
        }
        return (uid[1] & 0xFF) == MANUFACTURER_ST ? "STMicroelectronics" : "Unknown";
    }
}
