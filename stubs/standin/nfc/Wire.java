// Stand-in (machine side of the NFC payment, not served here): the protocol buffers wire format
// as the machine controller and the back-end stand-in read and write it, written from the field
// numbers and types of the app's messages (src/main/protobuf*), without the app's classes.
package standin.nfc;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Builds and reads protobuf messages field by field (varint, fixed32, length-delimited). */
public final class Wire {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** A varint field (uint32, bool, enum). */
    public Wire varint(int field, long value) {
        if (value != 0) {
            writeVarint(out, field << 3);
            writeVarint(out, value);
        }
        return this;
    }

    /** A fixed32 field. */
    public Wire fixed32(int field, int value) {
        if (value != 0) {
            writeVarint(out, (field << 3) | 5);
            for (int i = 0; i < 4; i++) {
                out.write(value >>> (8 * i));
            }
        }
        return this;
    }

    /** A bytes or string field. */
    public Wire bytes(int field, byte[] value) {
        if (value.length != 0) {
            writeVarint(out, (field << 3) | 2);
            writeVarint(out, value.length);
            out.write(value, 0, value.length);
        }
        return this;
    }

    /** A packed repeated uint32 field holding one element per byte (0..255), as the app sends keys. */
    public Wire byteList(int field, byte[] value) {
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        for (byte b : value) {
            writeVarint(packed, b & 0xFF);
        }
        return bytes(field, packed.toByteArray());
    }

    public byte[] build() {
        return out.toByteArray();
    }

    /** An item frame: length (little endian, body + 2), item id (little endian), body. */
    public static byte[] frame(int itemId, byte[] body) {
        byte[] frame = new byte[body.length + 4];
        int length = body.length + 2;
        frame[0] = (byte) length;
        frame[1] = (byte) (length >> 8);
        frame[2] = (byte) itemId;
        frame[3] = (byte) (itemId >> 8);
        System.arraycopy(body, 0, frame, 4, body.length);
        return frame;
    }

    /** The item id of a frame, or -1 when its length field does not match. */
    public static int frameId(byte[] frame) {
        if (frame.length < 4 || ((frame[0] & 0xFF) | (frame[1] & 0xFF) << 8) + 2 != frame.length) {
            return -1;
        }
        return (frame[2] & 0xFF) | (frame[3] & 0xFF) << 8;
    }

    public static byte[] frameBody(byte[] frame) {
        byte[] body = new byte[frame.length - 4];
        System.arraycopy(frame, 4, body, 0, body.length);
        return body;
    }

    /** The fields of a message: field number to values (Long for varint/fixed32, byte[] otherwise). */
    public static Map<Integer, List<Object>> read(byte[] message) {
        Map<Integer, List<Object>> fields = new LinkedHashMap<>();
        int[] pos = {0};
        while (pos[0] < message.length) {
            long key = readVarint(message, pos);
            int field = (int) (key >>> 3);
            Object value;
            switch ((int) (key & 7)) {
                case 0:
                    value = readVarint(message, pos);
                    break;
                case 5:
                    long v = 0;
                    for (int i = 0; i < 4; i++) {
                        v |= (long) (message[pos[0]++] & 0xFF) << (8 * i);
                    }
                    value = v;
                    break;
                case 2:
                    int length = (int) readVarint(message, pos);
                    if (length < 0 || pos[0] + length > message.length) {
                        throw new IllegalArgumentException("truncated field " + field);
                    }
                    byte[] b = new byte[length];
                    System.arraycopy(message, pos[0], b, 0, length);
                    pos[0] += length;
                    value = b;
                    break;
                default:
                    throw new IllegalArgumentException("wire type " + (key & 7));
            }
            fields.computeIfAbsent(field, k -> new ArrayList<>()).add(value);
        }
        return fields;
    }

    /** A varint or fixed32 field (0 when absent). */
    public static long number(Map<Integer, List<Object>> fields, int field) {
        List<Object> values = fields.get(field);
        return values == null ? 0 : (Long) values.get(values.size() - 1);
    }

    /** A bytes field (empty when absent). */
    public static byte[] bytes(Map<Integer, List<Object>> fields, int field) {
        List<Object> values = fields.get(field);
        return values == null ? new byte[0] : (byte[]) values.get(values.size() - 1);
    }

    /** A repeated uint32 field of byte values (packed or not) as bytes; null if an element is over 255. */
    public static byte[] byteList(Map<Integer, List<Object>> fields, int field) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Object> values = fields.get(field);
        if (values != null) {
            for (Object value : values) {
                if (value instanceof Long) {
                    if ((Long) value > 255) {
                        return null;
                    }
                    out.write((int) (long) (Long) value);
                    continue;
                }
                byte[] packed = (byte[]) value;
                int[] pos = {0};
                while (pos[0] < packed.length) {
                    long v = readVarint(packed, pos);
                    if (v > 255) {
                        return null;
                    }
                    out.write((int) v);
                }
            }
        }
        return out.toByteArray();
    }

    private static void writeVarint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    private static long readVarint(byte[] data, int[] pos) {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos[0] >= data.length) {
                throw new IllegalArgumentException("truncated varint");
            }
            byte b = data[pos[0]++];
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalArgumentException("bad varint");
    }
}
