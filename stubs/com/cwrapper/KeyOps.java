// Stand-in for the com.cwrapper native crypto wrapper (libCrypto / libCrypto_Wrapper, not served
// here): pure Java over byte arrays, the algorithms from BouncyCastle (see Crypto).
package com.cwrapper;

/** Key helpers. */
public final class KeyOps {
    private KeyOps() {
    }

    /** The Ed25519 (signing) public key of a 32-byte secret seed. */
    public static void derivePublicKey(Key256Handle publicOut, Key256Handle secret) {
        Crypto.signingPublicKey(publicOut, secret);
    }
}
