package com.telrotro.app.nfc.chunkprotocol;

/**
 * CRC of a chunk's payload: CRC-16/CCITT-FALSE (polynomial 0x1021, initial value 0xFFFF, no
 * reflection, no final XOR). The check value of "123456789" is 0x29B1.
 */
public final class ChunkCrc {

    private ChunkCrc() {
    }

    public static short compute(byte[] data, int offset, int length) {
        int crc = 0xFFFF;
        for (int i = offset; i < offset + length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return (short) crc;
    }
}
