/*
 * Parses the 6-byte chunk header into a 16-bit total size, a 16-bit remaining count and the
 * payload CRC.
 */
package com.telrotro.app.nfc.chunkprotocol;

import java.io.ByteArrayInputStream;

public class ChunkHeader {

    public int size;
    public int remaining;
    public short crc;

    public ChunkHeader(byte[] chunk) {
        ByteArrayInputStream stream = new ByteArrayInputStream(chunk);

        // Total size and remaining bytes are big-endian, the CRC is little-endian
        stream.skip(0);
        size = stream.read() & 0xff;
        size <<= 8;
        size |= stream.read() & 0xff;

        remaining = 0;
        remaining |= stream.read() & 0xff;
        remaining <<= 8;
        remaining |= stream.read() & 0xff;

        crc = 0;
        crc |= stream.read() & 0xff;
        // The compound assignment narrows to short, so a high byte of 0x80 or more makes crc
        // negative, the same signed form ChunkAssembler compares against.
        crc |= ((stream.read() & 0xff) << 8);
    }
}
