/*
 * Keeps a byte buffer of fixed length in native memory allocated by CryptoWrapper, filled either
 * from a Java array or left at its native contents for a given size. length is recorded on the
 * Java side and bounds every read through getByte. close frees the native buffer, and finalize
 * repeats close as a fallback.
 */
package com.telrotro.app.nfc.crypto;

import com.cwrapper.CryptoWrapper;
import com.cwrapper._cryptoBuffer;

public class SecureByteBuffer implements AutoCloseable {
    int length = 0;
    _cryptoBuffer buffer = null;

    public SecureByteBuffer(byte[] data) {
        // Any length, including zero, is accepted, and the buffer is sized to match.
        this.length = data.length;
        this.buffer = CryptoWrapper.newCryptoBuffer(data.length);

        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            if (i < 0 || i > this.length) {
                throw new IndexOutOfBoundsException();
            }

            CryptoWrapper.setCryptoBufferByte(this.buffer, i, b);
        }
    }

    public SecureByteBuffer(int size) {
        // Negative sizes are rejected before any native allocation; zero is allowed.
        if (size < 0) {
            throw new IllegalArgumentException();
        }

        this.length = size;
        this.buffer = CryptoWrapper.newCryptoBuffer(size);
    }

    public byte getByte(int i) {
        // Valid indexes are 0 to length-1, so with length 4, index 4 throws.
        if (i < 0 || i >= this.length) {
            throw new IndexOutOfBoundsException();
        }

        return (byte)CryptoWrapper.getCryptoBufferByte(this.buffer, i);
    }

    public void close() {
        // The null check makes repeated close calls harmless.
        if (this.buffer != null) {
            CryptoWrapper.deleteCryptoBuffer(this.buffer);
        }

        this.buffer = null;
    }

    public _cryptoBuffer getBuffer() { return this.buffer; }
    /**
     * Stays at the original size after close.
     */
    public int getLength() { return this.length; }

    protected void finalize() {
        this.close();
    }

    /** Same as getByte, for Kotlin's index operator. */
    public byte get(int i) {
        return getByte(i);
    }
}
