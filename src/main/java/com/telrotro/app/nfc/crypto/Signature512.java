/*
 * Holds a 512-bit signature in a native CryptoWrapper handle, either native-initialized or copied
 * from a 64-byte array. Reads and writes go through native accessors that report a bad index by
 * their return value, and this class turns that into IndexOutOfBoundsException. close frees the
 * handle, and finalize calls close as a fallback.
 */
package com.telrotro.app.nfc.crypto;

import com.cwrapper.CryptoWrapper;
import com.cwrapper.Signature512Handle;

public class Signature512 implements AutoCloseable {
    Signature512Handle signatureHandle = null;

    public Signature512() {
        this.signatureHandle = CryptoWrapper.newSignature512();
    }

    public Signature512(byte[] signatureData) {
        // Exactly 64 bytes (512 bits) are required.
        if (signatureData.length != 64) {
            throw new IllegalArgumentException("Invalid signature data length");
        }

        this.signatureHandle = CryptoWrapper.newSignature512();

        for (int i = 0; i < signatureData.length; i++) {
            byte b = signatureData[i];
            // A false return from the native setter aborts construction; the handle allocated
            // above remains until close or finalize.
            if (!CryptoWrapper.setSignature512Byte(this.signatureHandle, i, b)) {
                throw new IndexOutOfBoundsException("Invalid Signature512 array access");
            }
        }
    }

    public byte getByte(int index) {
        int retVal = CryptoWrapper.getSignature512Byte(this.signatureHandle, index);

        // Any negative return marks a failed read; values from 0 up are cast, so 200 becomes the
        // byte -56.
        if (retVal < 0) {
            throw new IndexOutOfBoundsException("Invalid Signature512 array access " + index);
        }

        return (byte)retVal;
    }

    public void close() {
        // Guarding on null keeps a second close from freeing the handle again.
        if (this.signatureHandle != null) {
            CryptoWrapper.deleteSignature512(this.signatureHandle);
        }

        this.signatureHandle = null;
    }

    public Signature512Handle getHandle() {
        // Returns null after close.
        return this.signatureHandle;
    }

    protected void finalize() {
        this.close();
    }

    /** Same as getByte, for Kotlin's index operator. */
    public byte get(int i) {
        return getByte(i);
    }
}
