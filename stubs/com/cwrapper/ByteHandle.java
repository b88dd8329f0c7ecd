// Stand-in for the com.cwrapper native crypto wrapper (libCrypto / libCrypto_Wrapper, not served
// here): pure Java over byte arrays, the algorithms from BouncyCastle (see Crypto).
package com.cwrapper;

import java.util.Arrays;

/**
 * A fixed-size byte array standing for a native value. Bytes are read back as 0..255, -1 for an
 * index out of range.
 */
abstract class ByteHandle {
    final byte[] bytes;

    ByteHandle(int size) {
        bytes = new byte[size];
    }

    boolean set(int index, byte value) {
        if (index < 0 || index >= bytes.length) {
            return false;
        }
        bytes[index] = value;
        return true;
    }

    int get(int index) {
        if (index < 0 || index >= bytes.length) {
            return -1;
        }
        return bytes[index] & 0xFF;
    }

    void wipe() {
        Arrays.fill(bytes, (byte) 0);
    }
}
