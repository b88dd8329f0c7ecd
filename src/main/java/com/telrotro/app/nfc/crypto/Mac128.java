/*
 * Holds a 128-bit MAC in a native CryptoWrapper handle, filled from a 16-byte array or left as the
 * native default. getByte reads single bytes back, getHandle passes the handle to native
 * operations, and close frees it, with finalize as a fallback.
 */
package com.telrotro.app.nfc.crypto;

import com.cwrapper.CryptoWrapper;
import com.cwrapper.Mac128Handle;

public class Mac128 implements AutoCloseable {
    Mac128Handle macHandle = null;

    public Mac128() {
        this.macHandle = CryptoWrapper.newMac128();
    }

    /**
     * Exactly 16 bytes (128 bits) are required.
     */
    public Mac128(byte[] bytes) {
        if (bytes.length != 16) {
            throw new IllegalArgumentException("Invalid Mac128 data length");
        }

        this.macHandle = CryptoWrapper.newMac128();

        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            if (i < 0 || i > 16) {
                throw new IndexOutOfBoundsException();
            }

            // The setter's return value is not checked here, unlike in Key256.
            CryptoWrapper.setMac128Byte(this.macHandle, i, b);
        }
    }

    public byte getByte(int index) {
        if (index < 0 || index > 16) {
            throw new IndexOutOfBoundsException();
        }
        // The native int is cast to byte, so its low eight bits are kept.
        return (byte)CryptoWrapper.getMac128Byte(this.macHandle, index);
    }

    public void close() {
        // The null check makes a second close, explicit or from finalize, a no-op.
        if (this.macHandle != null) {
            CryptoWrapper.deleteMac128(this.macHandle);
        }
        this.macHandle = null;
    }

    public Mac128Handle getHandle() {
        return this.macHandle;
    }

    public void finalize() {
        this.close();
    }

    /** Same as getByte, for Kotlin's index operator. */
    public byte get(int i) {
        return getByte(i);
    }
}
