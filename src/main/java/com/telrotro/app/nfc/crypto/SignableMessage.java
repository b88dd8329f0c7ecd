/*
 * Copies an arbitrary-length message into a native CryptoWrapper buffer of the same length, byte
 * by byte, so it can be passed to native signing code through getHandle. close frees the buffer,
 * and finalize calls it as a fallback.
 */
package com.telrotro.app.nfc.crypto;

import com.cwrapper.CryptoWrapper;
import com.cwrapper._signableMessage;

public class SignableMessage implements AutoCloseable {
    private _signableMessage messageHandle = null;

    public SignableMessage(byte[] message) {
        // No length check is made; the native buffer takes the message's exact length.
        this.messageHandle = CryptoWrapper.newSignableMessage(message.length);

        for (int i = 0; i < message.length; i++) {
            byte b = message[i];
            CryptoWrapper.setSignableMessageByte(this.messageHandle, i, b);
        }
    }

    public _signableMessage getHandle() { return this.messageHandle; }

    public void close() {
        // The null check lets close run again without freeing twice.
        if (messageHandle != null) {
            CryptoWrapper.deleteSignableMessage(messageHandle);
        }

        this.messageHandle = null;
    }

    protected void finalize() {
        this.close();
    }
}
