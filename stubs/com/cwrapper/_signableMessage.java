// Stand-in for the com.cwrapper native crypto wrapper (libCrypto / libCrypto_Wrapper, not served
// here): pure Java over byte arrays, the algorithms from BouncyCastle (see Crypto).
package com.cwrapper;

/** A message to sign or to check a signature of. */
public class _signableMessage extends ByteHandle {
    _signableMessage(int length) {
        super(length);
    }
}
