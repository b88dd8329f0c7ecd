// Stand-in for the com.cwrapper native crypto wrapper (libCrypto / libCrypto_Wrapper, not served
// here): pure Java over byte arrays, the algorithms from BouncyCastle (see Crypto).
package com.cwrapper;

/** Makes, fills, reads and frees the values (a freed value is zeroed). */
public final class CryptoWrapper {
    private CryptoWrapper() {
    }

    public static Key256Handle newKey256() { return new Key256Handle(); }
    public static boolean setKey256Byte(Key256Handle h, int i, byte b) { return h.set(i, b); }
    public static int getKey256Byte(Key256Handle h, int i) { return h.get(i); }
    public static void deleteKey256(Key256Handle h) { h.wipe(); }

    public static Mac128Handle newMac128() { return new Mac128Handle(); }
    public static boolean setMac128Byte(Mac128Handle h, int i, byte b) { return h.set(i, b); }
    public static int getMac128Byte(Mac128Handle h, int i) { return h.get(i); }
    public static void deleteMac128(Mac128Handle h) { h.wipe(); }

    public static Nonce192Handle newNonce192() { return new Nonce192Handle(); }
    public static boolean setNonce192Byte(Nonce192Handle h, int i, byte b) { return h.set(i, b); }
    public static int getNonce192Byte(Nonce192Handle h, int i) { return h.get(i); }
    public static void deleteNonce192(Nonce192Handle h) { h.wipe(); }

    public static Signature512Handle newSignature512() { return new Signature512Handle(); }
    public static boolean setSignature512Byte(Signature512Handle h, int i, byte b) { return h.set(i, b); }
    public static int getSignature512Byte(Signature512Handle h, int i) { return h.get(i); }
    public static void deleteSignature512(Signature512Handle h) { h.wipe(); }

    public static _cryptoBuffer newCryptoBuffer(int length) { return new _cryptoBuffer(length); }
    public static boolean setCryptoBufferByte(_cryptoBuffer h, int i, byte b) { return h.set(i, b); }
    public static int getCryptoBufferByte(_cryptoBuffer h, int i) { return h.get(i); }
    public static void deleteCryptoBuffer(_cryptoBuffer h) { h.wipe(); }

    public static _signableMessage newSignableMessage(int length) { return new _signableMessage(length); }
    public static boolean setSignableMessageByte(_signableMessage h, int i, byte b) { return h.set(i, b); }
    public static void deleteSignableMessage(_signableMessage h) { h.wipe(); }
}
