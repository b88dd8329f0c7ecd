// Stand-in for a laundry machine's controller (a device, not available here): the machine's side of
// the app's NFC payment protocol, behind the simulated ST25DV's mailbox. Written from the app's
// code (com.telrotro.app.nfc: chunk protocol, TagSecureSession, the item handlers) and from the
// back-end stand-in's nfc/cert and nfc/vend layouts.
package standin.nfc;

import com.cwrapper.Crypto;
import com.cwrapper.CryptoWrapper;
import com.cwrapper.Key256Handle;
import com.cwrapper.KeyOps;
import com.cwrapper.Mac128Handle;
import com.cwrapper.Nonce192Handle;
import com.cwrapper.Signature512Handle;
import com.cwrapper._cryptoBuffer;
import com.cwrapper._lockedAuthenticatedMessage1;
import com.cwrapper._signableMessage;
import com.cwrapper._unlockedAuthenticatedMessage1;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.UnaryOperator;

/**
 * Messages travel in chunks (header: total size and bytes remaining after the chunk, big endian,
 * then the CRC-16/CCITT-FALSE of the chunk's payload, little endian). A message is an item frame
 * (length and id, little endian, then a protobuf body):
 * <ul>
 * <li>0xFF01 handshake: the user's certificate (back-end layout: 01, Ed25519 key, expiry as 8-byte
 * big-endian seconds) with its root signature, the app's X25519 key and its signature by the
 * certificate's key. Answer 0xFF02: the machine's certificate (Certificate: purpose 1, its Ed25519
 * key) with its root signature, the machine's X25519 key and its signature by the certificate key.
 * Both sides then hold the same session key (X25519).</li>
 * <li>0xFF00: an item frame sealed with the session key (SecurePayload: nonce, MAC, cipher text).
 * Items: 27 -> 8 node/room numbers, 21 -> 11 control serial number, 256 -> 257 mobile payment token
 * (vendable, session, price), 258 mobile payment message (the back end's: the token, the amount
 * charged and the balance, signed by the root key) -> 56 (vended) or 35 error.</li>
 * </ul>
 */
public class SimulatedMachineHost {

    private static final int HANDSHAKE = 0xFF01;
    private static final int HANDSHAKE_REPLY = 0xFF02;
    private static final int SECURE = 0xFF00;
    private static final int MAX_CHUNK = 256;

    private final SecureRandom random = new SecureRandom();
    private final byte[] rootPublicKey;
    private final byte[] certSecret = new byte[32];
    private final byte[] certificate;
    private final byte[] certificateSig;

    public int networkNode = 7;
    public int roomNumber = 100;
    public int controlSerial = 40_1234;
    public int price = 250;
    public boolean vendable = true;

    private ByteArrayOutputStream inbound;
    private int inboundSize;
    private final ArrayDeque<byte[]> outbound = new ArrayDeque<>();
    private byte[] sessionKey;
    private int lastSession;
    private final Map<Integer, byte[]> tokens = new HashMap<>();
    private final Set<Integer> vended = new HashSet<>();
    private int corruptChunks;
    private int failVends;
    private int failCode;
    private String failMessage;

    /**
     * @param rootPublicKey the NFC root key the machine trusts (user certificates, payments)
     * @param rootSigner    signs the machine's certificate at provisioning (the root key's owner)
     */
    public SimulatedMachineHost(byte[] rootPublicKey, UnaryOperator<byte[]> rootSigner) {
        this.rootPublicKey = rootPublicKey.clone();
        random.nextBytes(certSecret);
        byte[] certKey = new byte[32];
        Key256Handle secret = key(certSecret);
        Key256Handle pub = CryptoWrapper.newKey256();
        KeyOps.derivePublicKey(pub, secret);
        for (int i = 0; i < 32; i++) {
            certKey[i] = (byte) CryptoWrapper.getKey256Byte(pub, i);
        }
        certificate = new Wire().varint(1, 1).byteList(2, certKey).build();
        certificateSig = rootSigner.apply(certificate);
    }

    /** The Ed25519 signature of message by a 32-byte secret seed (for provisioning by another key). */
    public static byte[] sign(byte[] seed, byte[] message) {
        Signature512Handle sig = CryptoWrapper.newSignature512();
        Crypto.sign(sig, key(seed), signable(message));
        byte[] out = new byte[64];
        for (int i = 0; i < 64; i++) {
            out[i] = (byte) CryptoWrapper.getSignature512Byte(sig, i);
        }
        return out;
    }

    /** The next n chunks the machine sends get one payload byte changed after their CRC is made. */
    public synchronized void corruptReplyChunks(int n) {
        corruptChunks = n;
    }

    /** The next n mobile payment messages are refused with this error (the machine can't vend). */
    public synchronized void failVends(int n, int code, String message) {
        failVends = n;
        failCode = code;
        failMessage = message;
    }

    /** The number of vends the machine released. */
    public synchronized int vends() {
        return vended.size();
    }

    // ------------------------------------------------------------------ chunks

    /** A chunk the phone put into the mailbox. */
    synchronized void receive(byte[] chunk) {
        if (chunk.length <= 6) {
            inbound = null;
            return;
        }
        int size = (chunk[0] & 0xFF) << 8 | (chunk[1] & 0xFF);
        int remaining = (chunk[2] & 0xFF) << 8 | (chunk[3] & 0xFF);
        int crc = (chunk[4] & 0xFF) | (chunk[5] & 0xFF) << 8;
        if (crc != crc(chunk, 6, chunk.length - 6)) {
            inbound = null;   // a damaged message is dropped; the phone gets no answer
            return;
        }
        if (inbound == null || remaining + chunk.length - 6 == size) {
            inbound = new ByteArrayOutputStream();
            inboundSize = size;
        }
        inbound.write(chunk, 6, chunk.length - 6);
        if (size != inboundSize || remaining != size - inbound.size()) {
            inbound = null;
            return;
        }
        if (remaining == 0) {
            byte[] message = inbound.toByteArray();
            inbound = null;
            outbound.clear();
            split(handle(message));
        }
    }

    /** The next chunk for the mailbox, or null. */
    synchronized byte[] nextChunk() {
        return outbound.poll();
    }

    private void split(byte[] message) {
        for (int offset = 0; offset < message.length; ) {
            int n = Math.min(MAX_CHUNK - 6, message.length - offset);
            byte[] chunk = new byte[n + 6];
            System.arraycopy(message, offset, chunk, 6, n);
            offset += n;
            int remaining = message.length - offset;
            int crc = crc(chunk, 6, n);
            chunk[0] = (byte) (message.length >> 8);
            chunk[1] = (byte) message.length;
            chunk[2] = (byte) (remaining >> 8);
            chunk[3] = (byte) remaining;
            chunk[4] = (byte) crc;
            chunk[5] = (byte) (crc >> 8);
            if (corruptChunks > 0) {
                corruptChunks--;
                chunk[6] ^= 0x01;
            }
            outbound.add(chunk);
        }
    }

    /** CRC-16/CCITT-FALSE: polynomial 0x1021, start 0xFFFF. */
    static int crc(byte[] data, int offset, int length) {
        int crc = 0xFFFF;
        for (int i = offset; i < offset + length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }

    // ------------------------------------------------------------------ messages

    private byte[] handle(byte[] frame) {
        try {
            switch (Wire.frameId(frame)) {
                case HANDSHAKE:
                    return handshake(Wire.read(Wire.frameBody(frame)));
                case SECURE:
                    return secure(Wire.read(Wire.frameBody(frame)));
                default:
                    return error(2, "Unknown message");
            }
        } catch (RuntimeException e) {
            return error(3, "Bad message: " + e.getMessage());
        }
    }

    private byte[] handshake(Map<Integer, List<Object>> request) {
        sessionKey = null;
        byte[] userCert = Wire.bytes(request, 1);
        byte[] userCertSig = Wire.byteList(request, 2);
        byte[] appKey = Wire.byteList(request, 3);
        byte[] appKeySig = Wire.byteList(request, 4);
        if (userCertSig == null || userCertSig.length != 64 || appKey == null || appKey.length != 32
                || appKeySig == null || appKeySig.length != 64) {
            return error(10, "Invalid handshake data");
        }
        if (!verify(rootPublicKey, userCert, userCertSig)) {
            return error(11, "Certificate not signed by the root key");
        }
        if (userCert.length != 41 || userCert[0] != 1
                || ByteBuffer.wrap(userCert, 33, 8).getLong() < System.currentTimeMillis() / 1000) {
            return error(12, "Invalid or expired certificate");
        }
        if (!verify(Arrays.copyOfRange(userCert, 1, 33), appKey, appKeySig)) {
            return error(13, "Session key not signed by the certificate's key");
        }
        byte[] secret = new byte[32];
        random.nextBytes(secret);
        Key256Handle machineKey = CryptoWrapper.newKey256();
        Crypto.deriveKey(machineKey, key(secret));
        byte[] machinePublic = bytes(machineKey);
        Key256Handle joint = CryptoWrapper.newKey256();
        Crypto.combineKeys(joint, key(appKey), key(secret));
        sessionKey = bytes(joint);
        byte[] body = new Wire().bytes(1, certificate).byteList(2, certificateSig).byteList(3, machinePublic)
                .byteList(4, sign(certSecret, machinePublic)).build();
        return Wire.frame(HANDSHAKE_REPLY, body);
    }

    private byte[] secure(Map<Integer, List<Object>> payload) {
        byte[] nonce = Wire.byteList(payload, 1);
        byte[] mac = Wire.byteList(payload, 2);
        byte[] cipher = Wire.bytes(payload, 3);
        if (sessionKey == null || nonce == null || nonce.length != 24 || mac == null || mac.length != 16) {
            return error(20, "No session");
        }
        byte[] item = open(nonce, mac, cipher);
        if (item == null) {
            return error(21, "Message authentication failed");
        }
        byte[] reply = item(item);
        byte[] replyNonce = new byte[24];
        random.nextBytes(replyNonce);
        byte[] replyMac = new byte[16];
        byte[] sealed = seal(replyNonce, reply, replyMac);
        return Wire.frame(SECURE, new Wire().byteList(1, replyNonce).byteList(2, replyMac).bytes(3, sealed).build());
    }

    private byte[] item(byte[] frame) {
        switch (Wire.frameId(frame)) {
            case 27:
                return Wire.frame(8, new Wire().varint(1, networkNode).fixed32(2, roomNumber).build());
            case 21:
                return Wire.frame(11, new Wire().fixed32(1, controlSerial).build());
            case 256:
                if (!vendable) {
                    return Wire.frame(257, new byte[0]);
                }
                int session = ++lastSession;
                byte[] token = Wire.frame(257, new Wire().varint(1, 1).varint(2, session).varint(3, price).build());
                tokens.put(session, token);
                return token;
            case 258:
                return payment(Wire.read(Wire.frameBody(frame)));
            default:
                return error(2, "Unknown item");
        }
    }

    /** A mobile payment message: released once per token; sent again it is acknowledged again. */
    private byte[] payment(Map<Integer, List<Object>> message) {
        byte[] payment = Wire.bytes(message, 1);
        if (payment.length < 12 || !verify(rootPublicKey, payment, Wire.bytes(message, 2))) {
            return error(30, "Payment not signed by the root key");
        }
        byte[] token = Arrays.copyOf(payment, payment.length - 8);
        int amount = ByteBuffer.wrap(payment, payment.length - 8, 4).getInt();
        int session = Wire.frameId(token) == 257 ? (int) Wire.number(Wire.read(Wire.frameBody(token)), 2) : 0;
        if (!Arrays.equals(tokens.get(session), token) || amount < price) {
            return error(31, "Payment does not match a token of this machine");
        }
        if (failVends > 0) {
            failVends--;
            return error(failCode, failMessage);
        }
        vended.add(session);
        return Wire.frame(56, new byte[0]);
    }

    private static byte[] error(int code, String message) {
        return Wire.frame(35, new Wire().varint(1, code).bytes(2, message.getBytes(StandardCharsets.UTF_8)).build());
    }

    // ------------------------------------------------------------------ crypto (same library as the app)

    private byte[] seal(byte[] nonce, byte[] plain, byte[] macOut) {
        _cryptoBuffer cipher = CryptoWrapper.newCryptoBuffer(plain.length);
        Mac128Handle mac = CryptoWrapper.newMac128();
        _unlockedAuthenticatedMessage1 in = new _unlockedAuthenticatedMessage1();
        in.setKey(key(sessionKey));
        in.setNonce(nonce(nonce));
        in.setMessage(buffer(plain));
        in.setAdditionalData(CryptoWrapper.newCryptoBuffer(0));
        Crypto.encrypt(mac, cipher, in);
        for (int i = 0; i < 16; i++) {
            macOut[i] = (byte) CryptoWrapper.getMac128Byte(mac, i);
        }
        return bytes(cipher, plain.length);
    }

    private byte[] open(byte[] nonce, byte[] mac, byte[] cipher) {
        Mac128Handle m = CryptoWrapper.newMac128();
        for (int i = 0; i < 16; i++) {
            CryptoWrapper.setMac128Byte(m, i, mac[i]);
        }
        _lockedAuthenticatedMessage1 in = new _lockedAuthenticatedMessage1();
        in.setKey(key(sessionKey));
        in.setNonce(nonce(nonce));
        in.setMac(m);
        in.setAdditionalData(CryptoWrapper.newCryptoBuffer(0));
        in.setCipherText(buffer(cipher));
        _cryptoBuffer plain = CryptoWrapper.newCryptoBuffer(cipher.length);
        return Crypto.decrypt(plain, in) ? bytes(plain, cipher.length) : null;
    }

    private static boolean verify(byte[] publicKey, byte[] message, byte[] signature) {
        if (publicKey.length != 32 || signature == null || signature.length != 64) {
            return false;
        }
        Signature512Handle sig = CryptoWrapper.newSignature512();
        for (int i = 0; i < 64; i++) {
            CryptoWrapper.setSignature512Byte(sig, i, signature[i]);
        }
        return Crypto.verify(signable(message), sig, key(publicKey));
    }

    private static Key256Handle key(byte[] b) {
        Key256Handle h = CryptoWrapper.newKey256();
        for (int i = 0; i < 32; i++) {
            CryptoWrapper.setKey256Byte(h, i, b[i]);
        }
        return h;
    }

    private static byte[] bytes(Key256Handle h) {
        byte[] b = new byte[32];
        for (int i = 0; i < 32; i++) {
            b[i] = (byte) CryptoWrapper.getKey256Byte(h, i);
        }
        return b;
    }

    private static Nonce192Handle nonce(byte[] b) {
        Nonce192Handle h = CryptoWrapper.newNonce192();
        for (int i = 0; i < 24; i++) {
            CryptoWrapper.setNonce192Byte(h, i, b[i]);
        }
        return h;
    }

    private static _cryptoBuffer buffer(byte[] b) {
        _cryptoBuffer h = CryptoWrapper.newCryptoBuffer(b.length);
        for (int i = 0; i < b.length; i++) {
            CryptoWrapper.setCryptoBufferByte(h, i, b[i]);
        }
        return h;
    }

    private static byte[] bytes(_cryptoBuffer h, int length) {
        byte[] b = new byte[length];
        for (int i = 0; i < length; i++) {
            b[i] = (byte) CryptoWrapper.getCryptoBufferByte(h, i);
        }
        return b;
    }

    private static _signableMessage signable(byte[] b) {
        _signableMessage h = CryptoWrapper.newSignableMessage(b.length);
        for (int i = 0; i < b.length; i++) {
            CryptoWrapper.setSignableMessageByte(h, i, b[i]);
        }
        return h;
    }
}
