// Stand-in for the com.cwrapper native crypto wrapper (libCrypto / libCrypto_Wrapper, not served
// here): pure Java over byte arrays, the algorithms from BouncyCastle (see Crypto).
package com.cwrapper;

/** A 192-bit nonce. */
public class Nonce192Handle extends ByteHandle {
    Nonce192Handle() {
        super(24);
    }
}
