package rfid;

/**
 * Byte helpers of the tag library.
 */
public final class ByteUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ByteUtils() {
    }

    /**
     * Android gives an ISO 15693 UID least significant byte first; the library keeps it most
     * significant byte first (E0 02 ... for an ST tag).
     */
    public static byte[] normalizeUid(byte[] uid) {
        return reverseByteArray(uid);
    }

    public static byte[] reverseByteArray(byte[] data) {
        if (data == null) {
            return null;
        }
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = data[data.length - 1 - i];
        }
        return out;
    }

    public static String toHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (byte b : data) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    public static int toUnsignedInt(byte b) {
        return b & 0xFF;
    }

    /**
     * A size held in one register byte, read unsigned.
     */
    public static int encodeSize(byte size) {
        return size & 0xFF;
    }
}
