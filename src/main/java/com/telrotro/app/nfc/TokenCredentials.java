/*
 * Holds the credentials used for token exchanges: a mobile certificate with its signature and
 * private key, an NFC root public key, and two Key256 slots. The constructor checks only the fixed
 * array lengths and stores the arrays by reference. closeKeys frees the two native keys and may be
 * called when either is unset.
 */
package com.telrotro.app.nfc;

import com.telrotro.app.nfc.crypto.Key256;

public class TokenCredentials {
    Key256 firstKey;
    Key256 secondKey;

    byte[] mobileCert;
    byte[] mobilCertSig;
    byte[] mobileCertPrivateKey;
    byte[] nfcRootPublicKey;

    public TokenCredentials(byte[] mobileCert, byte[] mobilCertSig, byte[] mobileCertPrivateKey, byte[] nfcRootPublicKey) {
        // The signature must be 64 bytes and both keys 32 bytes; mobileCert may be any length.
        if (mobilCertSig.length != 64) {
            throw new IllegalArgumentException("Invalid mobilCertSig length");
        }

        if (mobileCertPrivateKey.length != 32) {
            throw new IllegalArgumentException("Invalid mobileCertPrivateKey length");
        }

        if (nfcRootPublicKey.length != 32) {
            throw new IllegalArgumentException("Invalid nfcRootPublicKey length");
        }

        this.mobileCert = mobileCert;
        this.mobilCertSig = mobilCertSig;
        this.mobileCertPrivateKey = mobileCertPrivateKey;
        this.nfcRootPublicKey = nfcRootPublicKey;
    }

    /**
     * Nulling the fields after closing makes a repeated call a no-op.
     */
    void closeKeys() {
        if (this.firstKey != null) {
            this.firstKey.close();
        }

        if (this.secondKey != null) {
            this.secondKey.close();
        }

        this.firstKey = null;
        this.secondKey = null;
    }

    /**
     * Outcomes of checking a response, one per part that can fail.
     */
    public enum ResponseStatus {
        SUCCESS,
        INVALID_RESPONSE_DATA,
        INVALID_RESPONSE_CERT_DATA,
        INVALID_RESPONSE_CERT_SIG,
        INVALID_RESPONSE_TOKEN_SIG
    }
}
