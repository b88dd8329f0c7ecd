/*
 * Rebuilds one message from chunks fed to addChunk in sending order. The first chunk fixes the
 * expected total size and the buffer's initial capacity. Each chunk must then pass three checks
 * before its payload is appended: payload CRC, unchanged total size, and a remaining count that
 * matches what has been collected. No method resets this state, so an instance assembles a single
 * message.
 */
package com.telrotro.app.nfc.chunkprotocol;

import java.io.ByteArrayOutputStream;

public class ChunkAssembler {

    public enum ChunkError {

        CHUNK_TOO_SHORT,
        MESSAGE_SIZE_CHANGED,
        REMAINING_BYTES_MISMATCH,
        CRC_MISMATCH
    }

    public class ChunkAssemblerException extends Exception {

        public ChunkAssemblerException(String message, ChunkError cause) {
            super(message);
        }
    }

    private ChunkAssemblerException toException(ChunkError e) {
        switch (e) {
            case CHUNK_TOO_SHORT:
                return new ChunkAssemblerException("Chunk was too short to read a header!", e);
            case MESSAGE_SIZE_CHANGED:
                return new ChunkAssemblerException("Message changed size during receive!", e);
            case REMAINING_BYTES_MISMATCH:
                return new ChunkAssemblerException("Remaining bytes contains incorrect value", e);
            case CRC_MISMATCH:
                return new ChunkAssemblerException("Chunk header CRC does not match payload CRC", e);
            default:
                return new ChunkAssemblerException("Unknown error!?!", e);
        }
    }
    private ByteArrayOutputStream buffer = null;
    boolean firstChunk = true;
    int expectedSize = 0;

    public byte[] getPayload() {
        if (buffer != null) {
            return buffer.toByteArray();
        } else {
            return null;
        }
    }

    /**
     * Returns true once the chunk carrying remaining 0 has been appended. Example: a 100-byte
     * message sent as payloads of 40, 40 and 20 must carry remaining 60, 20 and 0. A repeated or
     * skipped chunk breaks that sum and fails the remaining check.
     */
    public boolean addChunk(byte[] chunk) throws ChunkAssemblerException {
        // Every chunk starts with a 6-byte header followed by payload bytes
        if (chunk.length <= 6) {
            // A length of exactly 6 is also rejected, so every chunk must carry at least one
            // payload byte.
            throw toException(ChunkError.CHUNK_TOO_SHORT);
        }

        ChunkHeader header = new ChunkHeader(chunk);
        if (firstChunk) {
            firstChunk = false;
            buffer = new ByteArrayOutputStream(header.size);
            expectedSize = header.size;
        }

        int payloadSize = chunk.length - 6;
        short crcActual = ChunkCrc.compute(chunk, 6, payloadSize);
        if (crcActual != header.crc) {
            throw toException(ChunkError.CRC_MISMATCH);
        }
        if (header.size != expectedSize) {
            throw toException(ChunkError.MESSAGE_SIZE_CHANGED);
        }
        if (header.remaining != expectedSize - (buffer.size() + payloadSize)) {
            throw toException(ChunkError.REMAINING_BYTES_MISMATCH);
        }

        buffer.write(chunk, 6, payloadSize);
        return header.remaining == 0;
    }
}
