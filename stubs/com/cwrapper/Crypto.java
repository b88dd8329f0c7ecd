// Stand-in for the com.cwrapper native crypto wrapper (libCrypto / libCrypto_Wrapper, not served
// here): pure Java over byte arrays, the algorithms from BouncyCastle (see Crypto).
package com.cwrapper;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.ChaChaEngine;
import org.bouncycastle.crypto.modes.ChaCha20Poly1305;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.math.ec.rfc7748.X25519;
import org.bouncycastle.math.ec.rfc8032.Ed25519;
import org.bouncycastle.util.Pack;

/**
 * The operations, on 256-bit keys, 192-bit nonces, 128-bit MACs and 512-bit signatures:
 * authenticated encryption XChaCha20-Poly1305 with a detached MAC, Ed25519 signatures (32-byte
 * secret seed), X25519 key exchange (shared secret hashed with HChaCha20).
 */
public final class Crypto {
    private static final int MAC_SIZE = 16;

    private Crypto() {
    }

    /** Encrypts in.message into cipherOut (same length) and writes the MAC. */
    public static boolean encrypt(Mac128Handle macOut, _cryptoBuffer cipherOut, _unlockedAuthenticatedMessage1 in) {
        byte[] plain = in.message.bytes;
        if (cipherOut.bytes.length != plain.length) {
            return false;
        }
        try {
            ChaCha20Poly1305 aead = aead(true, in.key, in.nonce, in.additionalData);
            byte[] out = new byte[plain.length + MAC_SIZE];
            int n = aead.processBytes(plain, 0, plain.length, out, 0);
            aead.doFinal(out, n);
            System.arraycopy(out, 0, cipherOut.bytes, 0, plain.length);
            System.arraycopy(out, plain.length, macOut.bytes, 0, MAC_SIZE);
            return true;
        } catch (InvalidCipherTextException e) {
            return false;
        }
    }

    /** Checks the MAC and decrypts in.cipherText into plainOut; false if the MAC does not match. */
    public static boolean decrypt(_cryptoBuffer plainOut, _lockedAuthenticatedMessage1 in) {
        byte[] cipher = in.cipherText.bytes;
        if (plainOut.bytes.length != cipher.length) {
            return false;
        }
        byte[] sealed = new byte[cipher.length + MAC_SIZE];
        System.arraycopy(cipher, 0, sealed, 0, cipher.length);
        System.arraycopy(in.mac.bytes, 0, sealed, cipher.length, MAC_SIZE);
        try {
            ChaCha20Poly1305 aead = aead(false, in.key, in.nonce, in.additionalData);
            byte[] out = new byte[cipher.length];
            int n = aead.processBytes(sealed, 0, sealed.length, out, 0);
            aead.doFinal(out, n);
            System.arraycopy(out, 0, plainOut.bytes, 0, out.length);
            return true;
        } catch (InvalidCipherTextException | IllegalStateException e) {
            return false;
        }
    }

    /** The X25519 public key of a secret key (for a key exchange). */
    public static void deriveKey(Key256Handle publicOut, Key256Handle secret) {
        X25519.scalarMultBase(secret.bytes, 0, publicOut.bytes, 0);
    }

    /** Session key from their X25519 public key and our secret key. */
    public static boolean combineKeys(Key256Handle out, Key256Handle theirPublic, Key256Handle ourSecret) {
        byte[] shared = new byte[32];
        boolean ok = X25519.calculateAgreement(ourSecret.bytes, 0, theirPublic.bytes, 0, shared, 0);
        byte[] key = hChaCha20(shared, new byte[16]);
        System.arraycopy(key, 0, out.bytes, 0, 32);
        java.util.Arrays.fill(shared, (byte) 0);
        return ok;
    }

    /** Ed25519 signature of the message with a 32-byte secret seed. */
    public static void sign(Signature512Handle out, Key256Handle secret, _signableMessage message) {
        byte[] m = message.bytes;
        Ed25519.sign(secret.bytes, 0, m, 0, m.length, out.bytes, 0);
    }

    /** Checks an Ed25519 signature. */
    public static boolean verify(_signableMessage message, Signature512Handle signature, Key256Handle publicKey) {
        byte[] m = message.bytes;
        try {
            return Ed25519.verify(signature.bytes, 0, publicKey.bytes, 0, m, 0, m.length);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The Ed25519 public key of a 32-byte secret seed. */
    static void signingPublicKey(Key256Handle publicOut, Key256Handle secret) {
        Ed25519.generatePublicKey(secret.bytes, 0, publicOut.bytes, 0);
    }

    private static ChaCha20Poly1305 aead(boolean encrypt, Key256Handle key, Nonce192Handle nonce, _cryptoBuffer ad) {
        byte[] n = nonce.bytes;
        byte[] subKey = hChaCha20(key.bytes, java.util.Arrays.copyOfRange(n, 0, 16));
        byte[] ietfNonce = new byte[12];
        System.arraycopy(n, 16, ietfNonce, 4, 8);
        byte[] associated = ad == null ? new byte[0] : ad.bytes;
        ChaCha20Poly1305 aead = new ChaCha20Poly1305();
        aead.init(encrypt, new AEADParameters(new KeyParameter(subKey), MAC_SIZE * 8, ietfNonce, associated));
        return aead;
    }

    /** HChaCha20: 32-byte key and 16-byte input to a 32-byte key. */
    static byte[] hChaCha20(byte[] key, byte[] input) {
        int[] state = new int[16];
        state[0] = 0x61707865;
        state[1] = 0x3320646e;
        state[2] = 0x79622d32;
        state[3] = 0x6b206574;
        Pack.littleEndianToInt(key, 0, state, 4, 8);
        Pack.littleEndianToInt(input, 0, state, 12, 4);
        int[] x = new int[16];
        ChaChaEngine.chachaCore(20, state, x);
        // chachaCore adds the input words at the end; HChaCha20 takes the words before that
        byte[] out = new byte[32];
        for (int i = 0; i < 4; i++) {
            Pack.intToLittleEndian(x[i] - state[i], out, 4 * i);
            Pack.intToLittleEndian(x[12 + i] - state[12 + i], out, 16 + 4 * i);
        }
        return out;
    }
}
