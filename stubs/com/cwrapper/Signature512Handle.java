// Stand-in for the com.cwrapper native crypto wrapper (libCrypto / libCrypto_Wrapper, not served
// here): pure Java over byte arrays, the algorithms from BouncyCastle (see Crypto).
package com.cwrapper;

/** A 512-bit signature. */
public class Signature512Handle extends ByteHandle {
    Signature512Handle() {
        super(64);
    }
}
