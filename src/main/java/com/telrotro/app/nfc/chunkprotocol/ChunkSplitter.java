/*
 * Cuts a byte array into chunks of at most maxChunkSize bytes, each a 6-byte header (total size,
 * bytes still to send, payload CRC) followed by a payload slice. The instance is its own iterator,
 * so its offset is shared and it can be walked only once.
 */
package com.telrotro.app.nfc.chunkprotocol;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;

public class ChunkSplitter implements Iterator<byte[]>, Iterable<byte[]> {

    int maxChunkSize;
    byte[] data;
    int offset = 0;

    public ChunkSplitter(int maxChunkSize, byte[] data) {
        this.maxChunkSize = maxChunkSize;
        this.data = data;
    }

    @Override
    public boolean hasNext() {
        return this.offset < data.length;
    }

    @Override
    public byte[] next() {
        // Example: maxChunkSize 20 and 50 data bytes give payloads of 14, 14, 14 and 8, with
        // remaining 36, 22, 8 and 0.
        int payloadSize = Math.min(maxChunkSize - 6, data.length - offset);

        byte[] chunk = new byte[payloadSize + 6];
        System.arraycopy(data, offset, chunk, 6, payloadSize);

        offset += payloadSize;

        if (offset > data.length) {
            offset = data.length;
        }

        int size = data.length;
        int remaining = data.length - offset;

        short crc = ChunkCrc.compute(chunk, 6, payloadSize);

        ByteArrayOutputStream stream = new ByteArrayOutputStream(6);

        // Only the low 16 bits of size and remaining are written.
        stream.write((size >> 8) & 0xff);
        stream.write((size) & 0xff);

        stream.write((remaining >> 8) & 0xff);
        stream.write((remaining) & 0xff);

        stream.write((crc) & 0xff);
        stream.write((crc >> 8));

        System.arraycopy(stream.toByteArray(), 0, chunk, 0, 6);

        return chunk;
    }

    @Override
    public Iterator<byte[]> iterator() {
        return this;
    }
}
