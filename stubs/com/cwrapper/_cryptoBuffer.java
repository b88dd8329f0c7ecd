// Stand-in for the com.cwrapper native crypto wrapper (libCrypto / libCrypto_Wrapper, not served
// here): pure Java over byte arrays, the algorithms from BouncyCastle (see Crypto).
package com.cwrapper;

/** A buffer of a given length: a message, a cipher text or additional data. */
public class _cryptoBuffer extends ByteHandle {
    _cryptoBuffer(int length) {
        super(length);
    }
}
