// Stand-in for the com.cwrapper native crypto wrapper (libCrypto / libCrypto_Wrapper, not served
// here): pure Java over byte arrays, the algorithms from BouncyCastle (see Crypto).
package com.cwrapper;

/** A 256-bit key. */
public class Key256Handle extends ByteHandle {
    Key256Handle() {
        super(32);
    }
}
