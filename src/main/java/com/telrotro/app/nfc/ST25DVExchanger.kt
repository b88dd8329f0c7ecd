/*
 * Runs a request and response exchange with an ST25DV tag through its mailbox. The outgoing
 * payload is cut by ChunkSplitter into chunks of chunkSize bytes, and each chunk is written after
 * a status check. The reply is read back as host messages fed into ChunkAssembler until it reports
 * a full message. Every tag step is wrapped in a RetryableAction and passed to retryHelper with
 * retryLimit, and wrapException turns NfcException into ExchangeException so callers handle one
 * exception type. MailboxModeCheck, MailboxStatusCheck and MailboxWriteChunk share the tag and
 * logger through getTag and getLogger.
 */
package com.telrotro.app.nfc

import com.telrotro.app.events.RetryableAction
import com.telrotro.app.events.retryHelper
import com.telrotro.app.nfc.chunkprotocol.ChunkAssembler
import com.telrotro.app.nfc.chunkprotocol.ChunkSplitter
import nfc.st25dv.registers.St25dvTag
import rfid.NfcException
import java.io.ByteArrayOutputStream
import kotlin.math.min

class ST25DVExchanger
/**
 * Sets up the exchanger for the given tag
 */(private val tag: St25dvTag) {

    private val retryLimit = 10
    private val headerSize: Int = 12
    // Each chunk keeps headerSize bytes of the reader's max transceive size for its header. If it is 256,
    // a chunk carries 244 payload bytes.
    private val chunkSize: Int = tag.getReader().getMaxTransceiveSize() - headerSize
    // Upper bound on the payload bytes requested per readBytes call in readHostMessage.
    val mailboxSize: Int = tag.getReader().getMaxTransceiveLength2()
    // Starts as a no-op logger, so nothing is logged until setLoggerValue supplies another one.
    private var logger: ExchangeLogger = NoOpLogger()

    fun getTag(): St25dvTag {
        return tag
    }

    fun getLogger(): ExchangeLogger {
        return logger
    }

    /**
     * Reads the message from the host. Does not send a message over RF.
     * @return the payload of the read message.
     * @throws ExchangeException If reading fails
     */
    @Throws(ExchangeException::class)
    private fun readHostMessage(): ByteArray {
        // Waits until hostPutMsg(true) reports a host message before reading its length.
        retryHelper(retryLimit, object : RetryableAction<Boolean, Exception> {
            override fun run(): Boolean {
                try {
                    logger.log("Waiting for host message")
                    if(!tag.hostPutMsg(true)) {
                        throw ExchangeException("Host message not ready to read")
                    }
                    return true
                }
                catch (e: NfcException) {
                    throw wrapException(this@ST25DVExchanger, e)
                }
            }
        })


        // The host message length comes from getUserMemorySize, and zero or a negative value
        // counts as a failed attempt.
        val messageSize: Int = retryHelper(retryLimit, object : RetryableAction<Int, Exception> {
            override fun run(): Int {
                try {
                    logger.log("Reading mailbox length")
                    val messageSize = tag.getUserMemorySize()
                    if (messageSize <= 0) {
                        throw ExchangeException("Failed to read message length")
                    }
                    return messageSize
                }
                catch (e: NfcException) {
                    throw wrapException(this@ST25DVExchanger, e)
                }
            }
        })

        logger.log("Mailbox message with length $messageSize")
        //generate byte array
        val returnMessage = ByteArrayOutputStream()
        // The bytes collected so far double as the read offset, so each pass continues where the
        // last one stopped.
        while (returnMessage.size() != messageSize) {
            val readData = retryHelper(retryLimit, object : RetryableAction<ByteArray, Exception> {
                override fun run(): ByteArray {
                    var readSize = min(mailboxSize, (messageSize - returnMessage.size()))
                    logger.log("Attempting to read " + readSize + "bytes")
                    try {
                        val readData = tag.readBytes(returnMessage.size(), readSize)
                        if (readData.size == 0) {
                            logger.log("Read returned empty message")
                            throw ExchangeException("Failed to read mailbox - no length")
                        }
                        else if (readData.size < ++readSize) {
                            logger.log("Read returned an invalid size of " + readData.size)
                            throw ExchangeException("Failed to read mailbox - invalid length")
                        }
                        else if (readData[0] != 0x0.toByte()) {
                            logger.log("Read returned an unexpected error byte " + readData[0])
                            throw ExchangeException("Failed to read mailbox - strange error byte")
                        }
                        return readData
                    }
                    catch (e: NfcException) {
                        throw wrapException(this@ST25DVExchanger, e)
                    }
                }
            })
            logger.log("Read in " + (readData.size - 1) + "bytes")
            // Skips the status byte at index 0 and appends only the payload bytes.
            returnMessage.write(readData, 1, readData.size - 1)
        }
        return returnMessage.toByteArray()
    }

    /**
     * Performs a message exchange over RF.
     * @param message the payload of the message to send.
     * @return the payload of the received message.
     * @throws ExchangeException If sending the messages fails
     */
    @Throws(ExchangeException::class)
    fun exchange(message: ByteArray): ByteArray {
        //make sure mailbox mode is enabled
        retryHelper(retryLimit, MailboxModeCheck(this))
        //send data in chunks
        for (sendChunk in ChunkSplitter(chunkSize, message)) {
            // Each chunk waits for a free mailbox before its write and is followed by a 50 ms
            // pause, and interrupting any of these sleeps does not stop the exchange.
            retryHelper(retryLimit, MailboxStatusCheck(this))

            retryHelper(retryLimit, MailboxWriteChunk(
                this,
                sendChunk
            ))

            try {
                Thread.sleep(50)
            } catch (ignored: InterruptedException) {
                //ignore
            }
        }

        try {
            Thread.sleep(5)
        } catch (ignored: InterruptedException) {
            //ignore
        }

        //read in the pieces of the message
        val assembler = ChunkAssembler()
        var fullMessage: Boolean
        // Host messages are read until addChunk returns true, with a 50 ms pause after each
        // incomplete round. A ChunkAssemblerException ends the exchange as an ExchangeException
        // with it as the cause.
        do {
            try {
                fullMessage = assembler.addChunk(readHostMessage())
            } catch (chunkAssemblerException: ChunkAssembler.ChunkAssemblerException) {
                NfcTagManager.logStep("Receiving message", "Faulty Data")
                throw ExchangeException("Faulty Data", chunkAssemblerException)
            }
            if (!fullMessage) {
                try {
                    Thread.sleep(50)
                } catch (ignored: InterruptedException) {
                    //ignore
                }
            }
        } while (!fullMessage)
        // assembler.payload holds the reassembled reply once addChunk has reported a full message.
        return assembler.payload
    }

    fun setLoggerValue(logger: ExchangeLogger) {
        this.logger = logger
    }

    interface ExchangeLogger {
        fun log(message: String?)
    }

    internal class NoOpLogger : ExchangeLogger {
        override fun log(message: String?) {}
    }

    // Both constructors are used: the message-only form for failed checks and the form with a
    // cause for assembler errors.
    class ExchangeException : Exception {
        constructor(message: String?) : super(message)
        constructor(message: String?, e: Exception?) : super(message, e)
    }

    companion object {
        /**
         * Logs the NfcException message and returns an ExchangeException with the same message and
         * stack trace, and the NfcException is not set as its cause.
         */
        fun wrapException(exchanger: ST25DVExchanger, e: NfcException): ExchangeException {
            exchanger.logger.log(e.message)
            val wrappedException =
                ExchangeException(e.message)
            wrappedException.stackTrace = e.stackTrace
            return wrappedException
        }
    }
}
