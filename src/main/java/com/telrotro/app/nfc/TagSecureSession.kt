/*
 * Runs a signed key handshake with an NFC tag over an ST25DVExchanger, then sends payloads
 * encrypted under the key both sides agree on. run() makes a random first key and derives a value
 * from it. It signs that value with the mobile certificate's private key and sends it in a frame
 * with message id 1. It then checks the tag's certificate and signed reply, and combines both
 * sides into a joint key stored as securityProvider.secondKey. sendEncrypted() needs that key, so
 * it only works after a run() that reported success; it seals the bytes with a fresh nonce, frames
 * them with message id 0 and decrypts the tag's SecurePayload reply. Both calls block on the
 * exchanger and report through callbacks rather than return values.
 */
package com.telrotro.app.nfc

import com.telrotro.app.nfc.crypto.Key256
import com.telrotro.app.nfc.crypto.Mac128
import com.telrotro.app.nfc.crypto.Nonce192
import com.telrotro.app.nfc.crypto.SecureByteBuffer
import com.telrotro.app.nfc.crypto.SignableMessage
import com.telrotro.app.nfc.crypto.Signature512
import com.telrotro.app.nfc.proto.room.CertificateProto
import com.telrotro.app.nfc.proto.room.SecurePayloadProto
import com.telrotro.app.nfc.proto.room.SessionTokenProto
import com.telrotro.app.nfc.proto.room.SessionTokenProto2
import com.telrotro.app.nfc.proto.room.StatusProto
import com.cwrapper.Crypto
import com.cwrapper._lockedAuthenticatedMessage1
import com.cwrapper._unlockedAuthenticatedMessage1
import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.SecureRandom
import timber.log.Timber

/**
 * Keeps no key in its own fields: run() writes firstKey and secondKey on securityProvider, and
 * sendEncrypted() reads secondKey from it.
 */
internal class TagSecureSession(
    private val exchanger: ST25DVExchanger,
    private val securityProvider: TokenCredentials,
    private var onReadyListener: (success: Boolean, err: String?) -> Unit
): Runnable {

    /**
     * Replaced by each sendEncrypted call; while it is null, notifyTransferResult logs but calls
     * nothing.
     */
    private var onTransfer: ((success: Boolean, data: ByteArray?, err: String?) -> Unit)? = null

    /**
     * A non-null err is logged under the Setup step before the outcome reaches onReadyListener; a
     * null err skips logging.
     */
    private fun notifySetupResult(success: Boolean, err: String?) {
        err?.also { NfcTagManager.logStep("Setup", it) }
        onReadyListener(success, err)
    }

    /**
     * Same as notifySetupResult but for the Transfer step, and it goes to the callback of the
     * latest sendEncrypted call.
     */
    private fun notifyTransferResult(success: Boolean, data: ByteArray?, err: String?) {
        err?.also { NfcTagManager.logStep("Transfer", it) }
        onTransfer?.also { it(success, data, err) }
    }

    /**
     * Results go through onFinished, with the decrypted bytes on success or a message on failure;
     * a missing key, or a reply with the wrong nonce or MAC length, throws instead of calling it.
     */
    fun sendEncrypted(bytes: ByteArray, onFinished: (success: Boolean, data: ByteArray?, err: String?) -> Unit) {
        // Stored before the key check, so a call that throws still replaces the earlier callback.
        onTransfer = onFinished

        // secondKey is only assigned by a successful run(), so calling this before the handshake
        // completes throws here.
        if(securityProvider.secondKey == null) {
            throw IllegalStateException("Session handshake must be completed first.")
        }

        // A new random 24-byte nonce per call; it is sent in clear alongside the ciphertext so the
        // tag can decrypt.
        val nonce = ByteArray(24)
        SecureRandom().nextBytes(nonce)

        val builder = SecurePayloadProto.SecurePayload.newBuilder()

        // Locked scope starts here////////////////////////////////
        SecureByteBuffer(bytes).use { clearData ->
            SecureByteBuffer(bytes.size).use { ciphereData ->
                SecureByteBuffer(0).use { additionalData ->
                    Nonce192(nonce).use { nonceData ->
                        Mac128().use { mac ->
                            Crypto.encrypt(
                                mac.handle,
                                ciphereData.buffer, // The buffer to write the encrypted message
                                _unlockedAuthenticatedMessage1().apply {
                                    setKey(securityProvider.secondKey!!.handle)
                                    setNonce(nonceData.handle)
                                    setMessage(clearData.buffer)
                                    // Additional data is an empty buffer, so the tag has to
                                    // authenticate with empty additional data too, as the decrypt
                                    // path below does.
                                    setAdditionalData(additionalData.buffer)
                                }
                            )
                            // The message tag, needed to decrypt. This will need to be transfered along with the nonce used to encrypt.
                            // The nonce shouldn't be re-used for additional messages with this key
                            for(i in 0 until 24) { builder.addNonce(nonceData[i].toUByte().toInt()) }
                            // Each byte is stored as an int from 0 to 255 through toUByte, so byte
                            // -1 becomes 255; the reply path reverses this with
                            // toUByte().toByte().
                            for(i in 0 until 16) { builder.addMac(mac[i].toUByte().toInt()) }
                            // The ciphertext is copied into a plain array inside the block, before
                            // the enclosing use blocks close the secure buffers.
                            val cipherLength = ciphereData.length
                            val cipherBytes = ByteArray(cipherLength) { i -> ciphereData[i] }
                            builder.payload = ByteString.copyFrom(cipherBytes, 0, cipherLength)
                        }
                    }
                }
            }
        }

        val bodyData = builder.build().toByteArray()

        // Frame: length (little endian, body + 2), message id, 0xFF, then the body
        val frameLength = bodyData.size + 2
        // Example: a 300-byte body gives frameLength 302 = 0x012E, written as 0x2E then 0x01, then
        // message id 0 and 0xFF, 304 bytes in all; write(int) keeps only the low eight bits of
        // each value.
        val stream = ByteArrayOutputStream(bodyData.size + 4)
        stream.write(frameLength and 0xff)
        stream.write(frameLength shr 8)
        stream.write(0)
        stream.write(255)
        // OutputStream.write(ByteArray) declares IOException, so a failure here becomes null and
        // is reported as a failed transfer.
        val outBytes = try {
            stream.write(bodyData)
            stream.toByteArray()
        } catch (err: IOException) {
            null
        }
        if(outBytes == null) {
            notifyTransferResult(false, null, "Unexpected null message")
            return;
        }

        val responseBytes = try {
            Timber.i("Attempting to exchange encrypted messages.")
            // Blocks for the round trip with the tag; an ExchangeException ends the call with a
            // failure result.
            exchanger.exchange(outBytes)
        } catch (err: ST25DVExchanger.ExchangeException) {
            notifyTransferResult(false, null, "Message exchange failed: $err")
            return;
        }

        val nfcMessage = try {
            Timber.i("Attempting to parse response message.")
            // NfcMessage.parse turns the raw reply into a message with a typed body; a
            // MessageDataException is reported as a failure.
            NfcMessage.parse(responseBytes)
        }
        catch (err: MessageDataException) {
            notifyTransferResult(false, null, "Failed to decode message response. " + err)
            return;
        }

        // Handle the response
        val data = nfcMessage.body
        // Only a SecurePayload body counts as an answer; any other body, or none, is a failure
        // naming the body's class.
        when(data) {
            is SecurePayloadProto.SecurePayload -> {

                if(securityProvider.secondKey == null) {
                    throw IllegalStateException("Session handshake must be completed first.")
                }
                // The reply must carry exactly 16 MAC values and 24 nonce values, the same sizes
                // this side sends; other counts throw rather than reach onFinished.
                if(data.macCount != 16) {
                    throw IllegalArgumentException("Invalid message MAC length")
                }
                if(data.nonceCount != 24) {
                    throw IllegalArgumentException("Invalid message NONCE length")
                }

                // Reverses the 0 to 255 encoding, so 255 becomes byte -1.
                val nonce = ByteArray(24) { i -> data.getNonce(i).toUByte().toByte() }
                val mac = ByteArray(16) { i -> data.getMac(i).toUByte().toByte() }
                val payload = data.payload.toByteArray()
                // Yields the plaintext, or null when Crypto.decrypt reports that the MAC does not
                // verify. The output buffer is payload.size because the MAC travels separately
                // from the ciphertext. The plaintext is copied out before the secure buffers
                // close.
                val decipheredPayload = Nonce192(nonce).use { nonceData ->
                    Mac128(mac).use { macData ->
                        SecureByteBuffer(payload).use { payloadBuffer ->
                            SecureByteBuffer(0).use { emptyBuffer ->
                                SecureByteBuffer(payload.size).use { secureOutBuffer ->
                                    val messageValid = Crypto.decrypt(
                                        secureOutBuffer.buffer, // The data with the same size as the encrypted data to be overwritten when decrypted
                                        _lockedAuthenticatedMessage1().apply {
                                            setKey(securityProvider.secondKey!!.handle)
                                            setNonce(nonceData.handle)
                                            setMac(macData.handle)
                                            setAdditionalData(emptyBuffer.buffer)
                                            setCipherText(payloadBuffer.buffer)
                                        })
                                    if (messageValid) {
                                        ByteArray(secureOutBuffer.length) { i -> secureOutBuffer[i] }
                                    }
                                    else {
                                        null
                                    }
                                }
                            }
                        }
                    }
                }

                // A failed check gives a failure result with no data rather than a throw.
                if(decipheredPayload == null) {
                    notifyTransferResult(
                        false,
                        null,
                        "Message decrypted failed.")
                    return
                }

                notifyTransferResult(
                    true,
                    decipheredPayload,
                    null)
                return
            }
            else -> {
                notifyTransferResult(
                    false,
                    null,
                    "Unexpected response message 3: " + data?.javaClass?.name)
                return
            }
        }
    }

    /**
     * Runs the whole handshake on the calling thread and reports through onReadyListener; only the
     * missing-firstKey check on a CertificateData reply throws instead.
     */
    override fun run() {

        exchanger.setLoggerValue(LogcatLogger())

        securityProvider.closeKeys()

        // Start the handshake with the tag
        val builder = SessionTokenProto2.SessionTokenData.newBuilder()

        // Create a random first key
        val rnd = ByteArray(32)
        // The 32 random bytes become firstKey on securityProvider. It stays there until the reply
        // is checked and is then combined with the tag's value.
        SecureRandom().nextBytes(rnd)
        securityProvider.firstKey = Key256(rnd)

        // Get the second key from the first
        val data = ByteArray(32)
        // Crypto.deriveKey writes a 32-byte value derived from firstKey into this temporary key.
        // Each byte is added to the message as sessionToken and also kept in data for signing,
        // since the temporary key closes when the block ends.
        Key256().use { secondKey ->
            Crypto.deriveKey(secondKey.handle, securityProvider.firstKey!!.handle)
            for(i in 0 until 32) {
                val b = secondKey[i]
                builder.addSessionToken(b.toUByte().toInt())
                data[i] = b
            }
        }

        // Sign the key with our certificate
        Key256(securityProvider.mobileCertPrivateKey).use { mobileKey ->
            Signature512().use { signature ->
                SignableMessage(data).use { signableMessage ->
                    Crypto.sign(signature.handle, mobileKey.handle, signableMessage.handle)
                    // The 64-byte signature over the derived value goes out as sessionTokenSig, so
                    // the tag can check it against the certificate attached below.
                    for (ix in 0 until 64) {
                        builder.addSessionTokenSig(signature[ix].toUByte().toInt())
                    }
                }
            }
        }
        // The mobile certificate and its 64 signature bytes from mobilCertSig go with the token,
        // so the tag can tie the token signature to a certified key.
        builder.certificateData = ByteString.copyFrom(securityProvider.mobileCert)
        for(i in 0 until 64) { builder.addCertificateSig(securityProvider.mobilCertSig[i].toUByte().toInt()) }

        // Send the certificate with our message
        val bodyData = builder.build().toByteArray()

        // Frame: length (little endian, body + 2), message id, 0xFF, then the body
        val frameLength = bodyData.size + 2
        // Same framing as in sendEncrypted, but with message id 1.
        val stream = ByteArrayOutputStream(bodyData.size + 4)
        stream.write(frameLength and 0xff)
        stream.write(frameLength shr 8)
        stream.write(1)
        stream.write(255)
        val outBytes = try {
            stream.write(bodyData)
            stream.toByteArray()
        } catch (err: IOException) {
            null
        }
        if(outBytes == null) {
            securityProvider.closeKeys()
            notifySetupResult(false, "Failed to send handshake.")
            return;
        }

        // A failed exchange closes the keys and reports a setup failure.
        val responseBytes = try {
            Timber.i("Attempting handshake.")
            exchanger.exchange(outBytes)
        } catch(err: ST25DVExchanger.ExchangeException) {
            securityProvider.closeKeys()
            notifySetupResult(false, "Failed to send handshake. ${err}.message")
            return;
        }

        val nfcMessage = try {
            Timber.i("Parsing handshake response.")
            NfcMessage.parse(responseBytes)
        }
        catch (err: MessageDataException) {
            securityProvider.closeKeys()
            notifySetupResult(false, "${err}")
            return;
        }

        // Handle the response
        when(val data = nfcMessage.body) {
            is SessionTokenProto.CertificateData -> {
                // firstKey was assigned earlier in this run, so this only throws if it was cleared
                // in between; the keys are closed before throwing.
                if(securityProvider.firstKey == null) {
                    securityProvider.closeKeys()
                    throw IllegalStateException("Handshake must be started before validation!")
                }

                // Verify the response from the token
                var status = TokenCredentials.ResponseStatus.SUCCESS

                // Make sure the data we get from the token is the right size
                if(data.firstCount != 64
                    || data.secondCount != 32
                    || data.thirdCount != 64) {
                    // Expected sizes: first is the 64-byte certificate signature, second is the
                    // tag's 32-byte value and third is its 64-byte signature.
                    status = TokenCredentials.ResponseStatus.INVALID_RESPONSE_DATA
                }

                // Each later check runs only while status is still SUCCESS, so the first failure
                // found is the one reported.
                if(status == TokenCredentials.ResponseStatus.SUCCESS) {

                    // The certificate bytes are verified against nfcRootPublicKey before they are
                    // parsed, so fields of a certificate with a bad signature are never read.
                    val certificateSig = ByteArray(64) { data.getFirst(it).toUByte().toByte() }

                    // Verify the certificate signature using the embedded key
                    SignableMessage(data.data.toByteArray()).use { signableMessage ->
                        Key256(securityProvider.nfcRootPublicKey).use { pubKey ->
                            Signature512(certificateSig).use { signature ->
                                if (!Crypto.verify(
                                        signableMessage.handle,
                                        signature.handle,
                                        pubKey.handle
                                    )
                                ) {
                                    status =
                                        TokenCredentials.ResponseStatus.INVALID_RESPONSE_CERT_SIG
                                }
                            }
                        }
                    }
                }

                // Check the certificate contents
                val certData =
                    if (status == TokenCredentials.ResponseStatus.SUCCESS) try { CertificateProto.Certificate.parseFrom(data.data) }
                    catch (ex: InvalidProtocolBufferException) {
                        // Unparsable certificate bytes give INVALID_RESPONSE_CERT_DATA. So do a
                        // wrong usagePurpose and a certificate public key that is not 32 values
                        // long, checked next.
                        status =
                            TokenCredentials.ResponseStatus.INVALID_RESPONSE_CERT_DATA
                        null
                    } else {
                        null
                    }

                // Verify the purpose
                if(status == TokenCredentials.ResponseStatus.SUCCESS && certData?.usagePurpose != CertificateProto.Certificate.Purpose.PURPOSE_ALSNFCRELEASE_ENUM) {
                    status =
                        TokenCredentials.ResponseStatus.INVALID_RESPONSE_CERT_DATA
                }

                // Verify the response certificate contents length
                if(status == TokenCredentials.ResponseStatus.SUCCESS && certData?.certificatePublicKeyCount != 32) {
                    status =
                        TokenCredentials.ResponseStatus.INVALID_RESPONSE_CERT_DATA
                }

                // Get the public key from the certificate
                val certificatePublicKey = ByteArray(32)
                if(status == TokenCredentials.ResponseStatus.SUCCESS) {
                    // certData is non-null here, because SUCCESS after the parse step means
                    // parsing succeeded.
                    for(i in 0 until 32) { certificatePublicKey[i] = certData!!.getCertificatePublicKey(i).toUByte().toByte() }
                }


                // Using the public key on the certificate, verify the second key of the token
                val tokenDataSecondKey = ByteArray(32)
                // The tag's 32-byte value must carry a valid signature from the public key inside
                // the root-signed certificate; otherwise status becomes
                // INVALID_RESPONSE_TOKEN_SIG.
                if(status == TokenCredentials.ResponseStatus.SUCCESS) {

                    // Copy the second key to a byte array
                    for(i in 0 until 32) { tokenDataSecondKey[i] = data.getSecond(i).toUByte().toByte() }

                    // Copy the second key signature to a byte array
                    val tokenDataSecondKeySig = ByteArray(64) { data.getThird(it).toUByte().toByte() }

                    // Verify this data using the public key from the certificate
                    Signature512(tokenDataSecondKeySig).use { sig ->
                        Key256(certificatePublicKey).use { scopedCertPublicKey ->
                            SignableMessage(tokenDataSecondKey).use { scopedMsg ->
                                if (!Crypto.verify(
                                        scopedMsg.handle,
                                        sig.handle,
                                        scopedCertPublicKey.handle
                                    )
                                ) {
                                    status =
                                        TokenCredentials.ResponseStatus.INVALID_RESPONSE_TOKEN_SIG
                                }
                            }
                        }
                    }
                }

                // Create the combination of the response second key, and the first key
                val jointKey = Key256()
                // Crypto.combineKeys mixes the tag's value with this side's firstKey into
                // jointKey. jointKey is allocated whatever the status, which is why it is closed
                // on failure below.
                if(status == TokenCredentials.ResponseStatus.SUCCESS) {
                    Key256(tokenDataSecondKey).use { tokenSecondKey ->
                        Crypto.combineKeys(jointKey.handle, tokenSecondKey.handle, securityProvider.firstKey!!.handle)
                    }
                }

                // Scope off the first key
                securityProvider.closeKeys()

                // jointKey is assigned after closeKeys, so that call does not close it; on success
                // it becomes the key sendEncrypted uses.
                if(status == TokenCredentials.ResponseStatus.SUCCESS) {
                    securityProvider.secondKey = jointKey;
                }
                else {
                    jointKey.close()
                }

                if (status != TokenCredentials.ResponseStatus.SUCCESS) {
                    // The message names the first failing status, for example
                    // INVALID_RESPONSE_CERT_SIG.
                    notifySetupResult(false, "Unverified handshake: ${status}")
                    return
                } else {
                    notifySetupResult(true, null)
                    return
                }
            }
            // A reply without a recognised body; the message id is shown as four hex digits, so 1
            // becomes 0001.
            null -> {
                securityProvider.closeKeys()
                notifySetupResult(
                    false,
                    "Unexpected response message 1: ${String.format("%04X", nfcMessage.messageId)}")
                return;
            }
            is StatusProto.Status -> {
                // A status reply from the tag instead of certificate data ends the handshake and
                // reports its status value.
                securityProvider.closeKeys()
                notifySetupResult(
                    false,
                    "Unexpected response message 3: ${data.status}")
                return;
            }
            else -> {
                // Any other body type ends the handshake and reports its simple class name.
                notifySetupResult(
                    false,
                    "Unexpected response message 2: ${data?.javaClass?.simpleName}")
                return;
            }
        }

    }
}
