// Stand-in for the com.cwrapper native crypto wrapper (libCrypto / libCrypto_Wrapper, not served
// here): pure Java over byte arrays, the algorithms from BouncyCastle (see Crypto).
package com.cwrapper;

/** A 128-bit message authentication code. */
public class Mac128Handle extends ByteHandle {
    Mac128Handle() {
        super(16);
    }
}
