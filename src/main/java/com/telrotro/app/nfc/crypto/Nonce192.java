/*
 * Holds a 192-bit nonce in a native CryptoWrapper handle, copied byte by byte from a 24-byte
 * array. getByte reads single bytes back, and getHandle exposes the handle to native operations.
 * close frees the handle, and finalize calls close if the owner did not.
 */
package com.telrotro.app.nfc.crypto;

import com.cwrapper.CryptoWrapper;
import com.cwrapper.Nonce192Handle;

public class Nonce192 implements AutoCloseable {
    Nonce192Handle nonceHandle = null;

    public Nonce192(byte[] nonceData) {
        // Requires exactly 24 bytes (192 bits).
        if (nonceData.length != 24) {
            throw new IllegalArgumentException("Invalid Nonce192 data legnth");
        }

        this.nonceHandle = CryptoWrapper.newNonce192();

        for (int i = 0; i < nonceData.length; i++) {
            byte b = nonceData[i];
            if (i < 0 || i > 24) {
                throw new IndexOutOfBoundsException();
            }

            // The setter's return value is ignored.
            CryptoWrapper.setNonce192Byte(this.nonceHandle, i, b);
        }
    }

    public byte getByte(int index) {
        if (index < 0 || index > 24) {
            throw new IndexOutOfBoundsException();
        }

        // The native int is cast to byte, so only its low eight bits survive.
        return (byte)CryptoWrapper.getNonce192Byte(this.nonceHandle, index);
    }

    public void close() {
        // Safe to call twice; the second call sees a null handle.
        if (this.nonceHandle != null) {
            CryptoWrapper.deleteNonce192(this.nonceHandle);
        }
        this.nonceHandle = null;
    }

    public Nonce192Handle getHandle() { return this.nonceHandle; }

    public void finalize() {
        this.close();
    }

    /** Same as getByte, for Kotlin's index operator. */
    public byte get(int i) {
        return getByte(i);
    }
}
