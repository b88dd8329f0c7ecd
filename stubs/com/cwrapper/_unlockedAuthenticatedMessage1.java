// Stand-in for the com.cwrapper native crypto wrapper (libCrypto / libCrypto_Wrapper, not served
// here): pure Java over byte arrays, the algorithms from BouncyCastle (see Crypto).
package com.cwrapper;

/** What Crypto.encrypt takes: key, nonce, plain text and additional data. */
public class _unlockedAuthenticatedMessage1 {
    Key256Handle key;
    Nonce192Handle nonce;
    _cryptoBuffer message;
    _cryptoBuffer additionalData;

    public void setKey(Key256Handle key) {
        this.key = key;
    }

    public void setNonce(Nonce192Handle nonce) {
        this.nonce = nonce;
    }

    public void setMessage(_cryptoBuffer message) {
        this.message = message;
    }

    public void setAdditionalData(_cryptoBuffer additionalData) {
        this.additionalData = additionalData;
    }
}
