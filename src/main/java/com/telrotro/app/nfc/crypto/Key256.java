/*
 * Holds a 256-bit key in a native handle from CryptoWrapper rather than in a Java array. Bytes are
 * copied in and read out one index at a time. close frees the handle, and finalize calls close as
 * a fallback.
 */
package com.telrotro.app.nfc.crypto;

import com.cwrapper.CryptoWrapper;
import com.cwrapper.Key256Handle;

public class Key256 implements AutoCloseable {
    private Key256Handle keyHandle;

    public Key256() {
        this.keyHandle = null;
        this.keyHandle = CryptoWrapper.newKey256();
    }

    /**
     * Requires exactly 32 bytes (256 bits); a rejected write aborts with an exception, and the
     * handle already allocated is freed only by close or finalize.
     */
    public Key256(byte[] key) {
        this.keyHandle = null;
        if (key.length != 32) {
            throw new IllegalArgumentException();
        }

        this.keyHandle = CryptoWrapper.newKey256();

        for (int i = 0; i < key.length; ++i) {
            byte b = key[i];
            if (!CryptoWrapper.setKey256Byte(this.keyHandle, i, b)) {
                throw new IndexOutOfBoundsException("Invalid key array access " + i);
            }
        }
    }

    /**
     * The native getter signals a bad index by returning -1; any other value is cast, so 200
     * becomes the byte -56.
     */
    public byte getByte(int i) {
        int b = CryptoWrapper.getKey256Byte(this.keyHandle, i);
        if (b == -1) {
            throw new IndexOutOfBoundsException("Invalid key array access " + i);
        }

        return (byte) b;
    }

    public void close() {
        // Checking for null lets close run twice, for example explicitly and again from finalize.
        if (this.keyHandle != null) {
            CryptoWrapper.deleteKey256(this.keyHandle);
        }

        this.keyHandle = null;
    }

    /**
     * Returns null once the key is closed.
     */
    public Key256Handle getHandle() { return this.keyHandle; }

    public void finalize() {
        this.close();
    }

    /** Same as getByte, for Kotlin's index operator. */
    public byte get(int i) {
        return getByte(i);
    }
}
