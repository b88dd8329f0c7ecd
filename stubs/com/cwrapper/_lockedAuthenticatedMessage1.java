// Stand-in for the com.cwrapper native crypto wrapper (libCrypto / libCrypto_Wrapper, not served
// here): pure Java over byte arrays, the algorithms from BouncyCastle (see Crypto).
package com.cwrapper;

/** What Crypto.decrypt takes: key, nonce, MAC, additional data and cipher text. */
public class _lockedAuthenticatedMessage1 {
    Key256Handle key;
    Nonce192Handle nonce;
    Mac128Handle mac;
    _cryptoBuffer additionalData;
    _cryptoBuffer cipherText;

    public void setKey(Key256Handle key) {
        this.key = key;
    }

    public void setNonce(Nonce192Handle nonce) {
        this.nonce = nonce;
    }

    public void setMac(Mac128Handle mac) {
        this.mac = mac;
    }

    public void setAdditionalData(_cryptoBuffer additionalData) {
        this.additionalData = additionalData;
    }

    public void setCipherText(_cryptoBuffer cipherText) {
        this.cipherText = cipherText;
    }
}
