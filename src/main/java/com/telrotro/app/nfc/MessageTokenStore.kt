/*
 * Keeps a pending payment message and its remaining tries for each machine id in a file in the
 * app's files directory, and sends that message over the NFC session it extends. Each operation
 * loads the whole map from disk, changes it and writes all of it back, so no map is kept between
 * calls. storeNewMessage starts an entry at four tries, decrementRetriesAndSend spends one try per
 * send, and the entry is dropped when its count reaches zero.
 */
package com.telrotro.app.nfc

import android.content.Context
import com.telrotro.app.events.CommonUtils
import com.telrotro.app.repository.PaymentRepository2
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class MessageTokenStore(
        flowListener: FlowListener,
        context: Context,
        val accountId: String,
        val geoboundaryId: String,
        val roomId: String
) : NfcSession(flowListener, context) {
    val apiClient = PaymentRepository2()
    private val mapFile = File(context.filesDir, "map")
    /**
     * Set by callers. clearMachineToken uses it and returns false while it is null.
     */
    var machineId: Int? = null

    /**
     * Any failure, such as a missing or unreadable file or bad JSON, gives an empty map, so
     * callers see no entries rather than an error.
     */
    private fun loadTokenMap() : MutableMap<Int, JSONObject> {
        try {
            val data = FileInputStream(mapFile).use { fis ->
                val ois = ObjectInputStream(fis)
                ois.readObject() as MutableMap<Int, String>
            }

            return data.mapValues { JSONObject(it.value) }.toMutableMap()
        } catch (e: Exception) {
            return mutableMapOf()
        }
    }

    private fun saveTokenMap(data: Map<Int, JSONObject>) {
        // The cast holds because mapValues builds a LinkedHashMap. Each entry is stored as JSON
        // text so the map can be serialized.
        val serializable = data.mapValues { it.value.toString() } as HashMap<Int, String>
        // The file is opened without append, so each save replaces the whole file.
        FileOutputStream(mapFile, false).use { fos ->
            val oos = ObjectOutputStream(fos)
            oos.writeObject(serializable)
            oos.flush()
        }
    }

    fun getToken(machineId: Int): Pair<String, Int>? {
        NfcTagManager.logStep("Checking Token", null)
        val machineInfo = loadTokenMap()[machineId]
        return if (machineInfo != null) {
            // Returns the message hex and the tries left. Right after storeNewMessage this is
            // (hex, 4).
            Pair((machineInfo[NfcTagManager.MESSAGE_KEY] as String),  (machineInfo[NfcTagManager.REMAINING_TRIES_KEY] as Int))
        } else {
            null
        }
    }

    fun storeRetryError(machineId: Int, error: String) {
        NfcTagManager.logStep("Storing Token", "Reading retries")
        val machineInfo : JSONObject? = loadTokenMap()[machineId]
        // A machine with no entry reports 0 tries left.
        val triesLeft = if (machineInfo != null) {
            (machineInfo[NfcTagManager.REMAINING_TRIES_KEY] as Int)
        } else {
            0
        }
        NfcTagManager.logStep("Retryable Error", triesLeft.toString() + " tries left")
        val _flowListener = flowListener
        val errorStatus = NfcSession.errorStatus
        val data = JSONObject().put(RETRIES_KEY, triesLeft)

        // The data holds the tries left under RETRIES_KEY. For example, it is {"retries": 2} after
        // two sends of a new message.
        _flowListener.onNfcPaymentResult(errorStatus, error, data)
    }

    fun removeToken(machineId: Int): Boolean {
        return clearToken(machineId)
    }

    fun decrementRetriesAndSend(machineID: Int, bytes: ByteArray) {
        NfcTagManager.logStep("Storing Token", "Decrementing retries")
        val map = loadTokenMap()
        // An entry must already be stored for machineID. Without one, this throws before anything
        // is sent.
        val machineData = map[machineID]!!
        val iters = (machineData[NfcTagManager.REMAINING_TRIES_KEY] as Int) - 1
        machineData.put(NfcTagManager.REMAINING_TRIES_KEY, iters)
        map.put(machineID, machineData)
        // The lowered count is saved before sending, so a try is spent even if the exchange fails.
        // With 1 try left, iters becomes 0 and the entry is removed.
        saveTokenMap(map)
        if(iters == 0) {
            clearToken(machineID)
        }

        // Send bytes
        NfcTagManager.logStep("Process MPM", "Sending MPM...")
        val currentHandler = handler
        if(currentHandler != null) {
            currentHandler.post(PaymentStatusTask(this))
        }
        // Both handlers receive this store and machineID.
        exchangeBytes(bytes, VendResponseHandler(this, machineID), VendErrorHandler(this, machineID))
    }

    fun storeNewMessage(machineID: Int, bytes: ByteArray) {
        NfcTagManager.logStep("Storing Token", "Storing new message")
        val map = loadTokenMap()
        val machineData = JSONObject()
                .put(NfcTagManager.MESSAGE_KEY, CommonUtils.bytesToHex(bytes))
                .put(NfcTagManager.REMAINING_TRIES_KEY, 4)

        map.put(machineID, machineData)
        saveTokenMap(map)
    }

    private fun clearToken(machineId: Int): Boolean {
        NfcTagManager.logStep("Clearing Token for machine: $machineId", null)
        val map = loadTokenMap()
        val status = map.remove(machineId)
        // The map is saved even when nothing was removed. The result is true only if an entry
        // existed.
        saveTokenMap(map) as Unit
        return status != null
    }

    fun clearMachineToken(): Boolean {
        val id = machineId
        if(id != null) {
            return clearToken(id)
        }

        return false
    }

    companion object {
        val defaultInstance: MessageTokenStore? = null
        /**
         * Payment flow statuses with codes 50, 60 and 70.
         */
        val CHARGING_STATUS = NfcFlowStatus(50, "Charging")
        val CHARGED_STATUS = NfcFlowStatus(60, "Charged")
        val VENDING_STATUS = NfcFlowStatus(70, "Vending")
        private val RETRIES_KEY = "retries"

        @JvmStatic
        fun getChargingStatus(): NfcFlowStatus = CHARGING_STATUS

        @JvmStatic
        fun getChargedStatus(): NfcFlowStatus = CHARGED_STATUS

        @JvmStatic
        fun getVendingStatus(): NfcFlowStatus = VENDING_STATUS

        /** The key of the tries left in the data of a retryable error. */
        @JvmStatic
        fun getRetriesKey(): String = RETRIES_KEY
    }
}
