/*
 * Base for one NFC tap session, which opens a TagSecureSession over the current tag and runs a
 * chain of framed, encrypted exchanges. startFlow must run first; on a successful handshake it
 * sends an item-27 frame whose reply goes to SendBytesLambda. Each later step calls exchangeBytes,
 * which posts its result back through the Handler. The class is also the LifecycleOwner used to
 * observe API LiveData.
 */
package com.telrotro.app.nfc

import android.content.Context
import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.telrotro.app.AppUtils
import com.telrotro.app.nfc.proto.items.ItemRegistry
import com.telrotro.app.nfc.message.MessageEntry
import java.io.ByteArrayOutputStream
import java.io.IOException

abstract class NfcSession(val flowListener: FlowListener, val context: Context) : LifecycleOwner {
    private var thread: Thread? = null
    private var flow: TagSecureSession? = null
    var handler: Handler? = null
        private set
    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    companion object {
        val errorStatus = NfcFlowStatus(0, "Error")
        val successStatus = NfcFlowStatus(10, "Success")

        val errorState = NfcTagStatus(0, "Error")
        val readyState = NfcTagStatus(10, "Ready")
    }

    /**
     * Throws when no credentials are stored, when a flow already exists or when no tag is present,
     * and nothing is started in those cases.
     */
    @Throws(Exception::class)
    fun startFlow() {
        if (!NfcTagManager.hasCredentials()) {
            throw Exception("No NFC certificate found.")
        }

        if (flow != null) {
            throw Exception("Flow already in progress.")
        }

        val tag = NfcTagManager.tag ?: throw Exception("No NFC tag.")

        NfcTagManager.logStep("NFC FLow", "Setup Flow")

        flow = TagSecureSession(ST25DVExchanger(tag), NfcTagManager.loadCredentials()) { bool, string ->
            if (bool) {
                // build first frame of exchange
                NfcTagManager.logStep("NFC FLow", "Begin Flow")

                // The callback casts this session to MessageTokenStore on the handshake thread, so
                // a session of another type fails at this cast.
                val session = this as MessageTokenStore
                session.buildFrame(27).let {
                    if (it == null) {
                        AppUtils.invokeWithDefaults(session.flowListener, errorStatus, "Null message bytes.")
                    } else {
                        NfcTagManager.logStep("Node Info", "sending bytes")
                        session.exchangeBytes(
                            it,
                            SendBytesLambda(session),
                            ErrorHandlerLambda(session)
                        )
                    }
                }
            } else {
                handler?.post(
                    HandshakeErrorTask(
                        this@NfcSession,
                        string
                    )
                )
            }

            // clear thread here
            clearThread(null)
        }
        thread = Thread(flow)
        // Handler() binds to the calling thread's Looper, so startFlow must be called on a Looper
        // thread. It is assigned before the thread starts so that the callback's posts do not find
        // it null.
        handler = Handler()
        thread?.start()
    }

    // header is:
    // 2 length (message length + 2),
    // 2 item id
    // rest of message

    fun buildFrame(itemId: Int): ByteArray? {
        val bytes: ByteArray?

        // build protobuff
        bytes = (ItemRegistry.getInstance() as ItemRegistry).findItemById(itemId)?.message?.let {
            val buffer = ByteArrayOutputStream()
            it.writeTo(buffer)
            val bytes = buffer.toByteArray()
            buffer.close()
            bytes
        }

        // create output stream with expected length based on protobuff
        val len = bytes?.size ?: 0
        // ByteArrayOutputStream.write keeps only the low eight bits, so the length and item id go
        // out as two-byte little-endian values and must fit in 16 bits. For a 5-byte item 27 the
        // frame is 07 00 1B 00 followed by those 5 bytes, 9 bytes in all. An unknown item gives
        // only the 4-byte header with length 2.
        val payloadLen = len + 2
        val stream = ByteArrayOutputStream(payloadLen + 2)

        // write payload length
        stream.write(payloadLen and 0xFF)
        stream.write(payloadLen shr 8)

        // write item id
        stream.write(itemId and 0xFF)
        stream.write(itemId shr 8)

        // add protobuff to payload
        try {
            bytes?.let { stream.write(it) }
        } catch (e: IOException) {
            return null
        }
        return stream.toByteArray()
    }

    override fun getLifecycle(): Lifecycle {
        // Marked STARTED on every call so that LiveData observed with this session as owner
        // delivers its values.
        lifecycleRegistry.markState(Lifecycle.State.STARTED)
        return lifecycleRegistry
    }

    fun clearThread(theThread: Thread?) {
        thread = null
    }

    internal fun getFlow(): TagSecureSession? = flow

    fun exchangeBytes(
        bytes: ByteArray,
        onSuccess: (ByteArray, MessageEntry?) -> Unit,
        onError: (String) -> Unit
    ) {
        if (NfcTagManager.tag == null) {
            // tag no longer present, end flow
            AppUtils.invokeWithDefaults(flowListener, errorStatus, "No NFC tag found.")
            return
        }

        // exchange this block of bytes, wait for result, and then call next handler
        try {
            NfcTagManager.logStep("Exchanging Bytes", null)
            Thread {
                // Runs on its own thread, and the result is posted as an ExchangeResponseTask so
                // that onSuccess and onError run on the handler's thread.
                flow?.sendEncrypted(bytes) { success, response, errorMessage ->
                    handler?.post(ExchangeResponseTask(onSuccess, onError, success, response, errorMessage))
                    // clear thread here
                    clearThread(null)
                }
            }.also { thread = it }.start()
        } catch (e: Exception) {
            AppUtils.invokeWithDefaults(flowListener, errorStatus, e.message)
            NfcTagManager.logStep("Exchange message", "Exception: ${e.message}")
        }
    }
}
