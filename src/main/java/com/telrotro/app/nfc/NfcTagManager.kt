/*
 * Holds app-wide NFC state in one object: the last discovered tag, the current flow listener and
 * the user's key and certificate credentials. requestCertificate creates a key pair and uploads
 * the public half. When the server answers with a certificate and signature, all four are stored
 * as hex in shared preferences, and loadCredentials later reads them back into a TokenCredentials.
 * The object acts as its own always-started lifecycle so it can observe the upload's LiveData, and
 * tag results go to the listener given to setFlowListener.
 */
package com.telrotro.app.nfc

import android.content.Context
import android.nfc.NfcManager
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.telrotro.app.AppUtils
import com.telrotro.app.api.Resource2
import com.telrotro.app.api.Status
import com.telrotro.app.events.CommonUtils
import com.telrotro.app.nfc.crypto.Key256
import com.telrotro.app.repository.PaymentRepository2
import com.cwrapper.KeyOps
import com.google.gson.JsonObject
import io.sentry.Sentry
import java.security.SecureRandom
import lib.nfc.core.ProductIdentifier.ProductType
import nfc.st25dv.registers.St25dvTag
import rfid.NfcException
import timber.log.Timber

object NfcTagManager : LifecycleOwner, TagDiscoveryTask.DiscoveryListener {
    /**
     * Methods that read preferences or system services assert that this is non-null.
     */
    private val context: Context? = com.facebook.FacebookSdk.getApplicationContext()
    /**
     * Only onTagDiscovered sets this, when a real tag is found, so it keeps the last tag.
     */
    var tag: St25dvTag? = null
        private set
    private var flowListener: FlowListener? = null
    private val key = ByteArray(32)

    // Prefs keys
    private val PREFS_NAME = "CredentialsPreferences"
    /**
     * saveUserKeys writes the public key hex under privKeyPrefKey and the private key hex under
     * privKeyPrefValue. loadCredentials reads only privKeyPrefValue.
     */
    private val privKeyPrefKey = "kbu"
    private val privKeyPrefValue = "kvu"
    private val certPrefKey = "cu"
    private val sigPrefKey = "scu"

    private val apiClient = PaymentRepository2()

    /**
     * Field names inside each MessageTokenStore entry, one for the message hex and one for the
     * tries left.
     */
    val MESSAGE_KEY = "pm"
    val REMAINING_TRIES_KEY = "rtpm"
    private val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * Holds the generated pair until the upload answers, so the keys are saved only together with
     * a certificate.
     */
    private class CertResponseObserver(private val pair: Pair<ByteArray, ByteArray>) : Observer<Resource2<*>> {
        override fun onChanged(resource: Resource2<*>?) {
            if (resource != null) {
                when (resource.status) {
                    Status.SUCCESS -> {
                        // Expects hex string fields named signature and cert. A missing field
                        // throws here.
                        val data = resource.data as JsonObject?
                        if (data != null) {
                            val signature = CommonUtils.hexToBytes(data["signature"].asString)
                            val cert = CommonUtils.hexToBytes(data["cert"].asString)
                            val (publicKey, privateKey) = pair
                            saveUserKeys(publicKey,privateKey)
                            saveCertificate(cert, signature)
                        } else {
                            Sentry.captureMessage("NFC> User cert data came back null.")
                            logStep("Cert API", "response was null")
                        }
                    }
                    Status.ERROR -> {
                        logStep("Cert API", "API returned an error")
                    }
                    // Loading states are ignored, and the observer waits for the final result.
                    Status.LOADING -> {
                    }
                }
            } else {
                logStep("Cert API", "API returned null")
            }
        }
    }

    fun requestCertificate(){
        val rawPublicKey = ByteArray(32)
        val rawPrivateKey = ByteArray(32)
        val random = SecureRandom()
        // Only the private key is random. The public key is computed from it so that the two
        // match.
        random.nextBytes(rawPrivateKey)
        val privateKey = Key256(rawPrivateKey)
        val publicKey = Key256()
        // Fills the public key from the private key
        KeyOps.derivePublicKey(publicKey.handle, privateKey.handle)

        // Copies the derived key out of its Key256 wrapper one byte at a time.
        for (i in 0 until 32) {
            rawPublicKey[i] = publicKey.getByte(i)
        }
        val pair = Pair(rawPublicKey, rawPrivateKey)

        val pubKeyHex = CommonUtils.bytesToHex(pair.first)
        // The observer is tied to this object's lifecycle, which getLifecycle keeps started so
        // that the result is delivered.
        apiClient.uploadPublicKey(context!!, pubKeyHex!!).observe(this, CertResponseObserver(pair))
    }

    override fun getLifecycle(): Lifecycle {
        // Setting STARTED on every call keeps observers registered through this object active.
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        return lifecycleRegistry
    }

    fun hasCredentials() : Boolean {
        val preferences = context!!.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        // Checks only the certificate and signature, not the stored keys.
        return preferences.contains(certPrefKey) && preferences.contains(sigPrefKey)
    }

    fun isNfcEnabled() : Boolean? {
        val adapter = (context!!.getSystemService("nfc") as NfcManager).defaultAdapter
        // true or false follows the adapter's on/off state. null means the device has no NFC
        // adapter.
        return when {
            adapter != null && adapter!!.isEnabled() -> true
            adapter != null && !adapter!!.isEnabled() -> false
            else -> null
        }
    }

    fun logStep(step: String, message: String?) {
        // With a null message, the log line is just the step followed by a space.
        Timber.d("NFC> $step ${message ?: ""}")
    }

    /**
     * The exception and missing-tag cases report errorState and return without changing tag. Only
     * a real tag replaces it and signals readyState.
     */
    override fun onTagDiscovered(detectedTag: St25dvTag?, type: ProductType?, exception: NfcException?) {
        if(exception != null) {
            logStep("Tag Discovery", "Exception: ${exception.message}")
            var listener = flowListener
            if(listener != null) {
                val errorState = NfcSession.errorState
                AppUtils.invokeWithDefaultsY0(listener, errorState, "Error finding tag.")
            }
            return
        }
        if (detectedTag == null) {
            logStep("Tag Discovery", "Null tag discovered")
            var listener = flowListener
            if(listener != null) {
                val errorState = NfcSession.errorState
                AppUtils.invokeWithDefaultsY0(listener, errorState, "No tag found here.")
            }
            return
        }
        // detectedTag is non-nullable below
        this.tag = detectedTag!!
        val listener = flowListener
        if (listener != null) {
            AppUtils.invokeWithDefaultsY0(listener, NfcSession.readyState)
        } else {
            // Without a listener the flow cannot go on, so the user is told to retry and the case
            // is reported to Sentry.
            Toast.makeText(context, "An error occurred. Please exit and try again.", Toast.LENGTH_LONG).show()
            Sentry.captureMessage("NFC> tagListener is null.")
        }
    }

    fun setFlowListener(listener: FlowListener) {
        flowListener = listener
    }

    fun saveUserKeys(publicKey: ByteArray, privateKey: ByteArray) {
        val sharedPrefs = context!!.getSharedPreferences(NfcTagManager.PREFS_NAME, Context.MODE_PRIVATE)
        val prefsEditor = sharedPrefs.edit()
        prefsEditor.putString(NfcTagManager.privKeyPrefKey, CommonUtils.bytesToHex(publicKey))
        prefsEditor.putString(NfcTagManager.privKeyPrefValue, CommonUtils.bytesToHex(privateKey))
        // apply writes to disk in the background, but later reads through the same preferences
        // already see the new values.
        prefsEditor.apply()
    }

    fun saveCertificate(cert: ByteArray, signature: ByteArray) {
        val sharedPrefs = context!!.getSharedPreferences(NfcTagManager.PREFS_NAME, Context.MODE_PRIVATE)
        val prefsEditor = sharedPrefs.edit()
        prefsEditor.putString(NfcTagManager.certPrefKey, CommonUtils.bytesToHex(cert))
        prefsEditor.putString(NfcTagManager.sigPrefKey, CommonUtils.bytesToHex(signature))
        prefsEditor.apply()
    }

    @Throws(Exception::class)
    fun loadCredentials() : TokenCredentials {
        val sharedPrefs = context!!.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        //get the user's NFC credentials from their APP SharedPreferences
        val cert = sharedPrefs.getString(certPrefKey, null)
        val privateKey = sharedPrefs.getString(privKeyPrefValue, null)
        val signature = sharedPrefs.getString(sigPrefKey, null)
        // All three values must be present. Otherwise this throws instead of returning partial
        // credentials.
        return if (cert != null && privateKey != null && signature != null) {
            val certBytes = CommonUtils.hexToBytes(cert)
            val privateKeyBytes = CommonUtils.hexToBytes(privateKey)
            val signatureBytes = CommonUtils.hexToBytes(signature)

            TokenCredentials(certBytes, signatureBytes, privateKeyBytes, rootPublicKey())
        } else {
            throw Exception("Failed to load user credentials.")
        }
    }

    /** Setting (system property) that holds the NFC root public key, as hex, in place of [key]. */
    const val ROOT_KEY_PROPERTY = "telrotro.nfc.rootKey"

    /** The key the machines' certificates must be signed with: the setting if set, else [key]. */
    private fun rootPublicKey(): ByteArray =
        System.getProperty(ROOT_KEY_PROPERTY)?.let { CommonUtils.hexToBytes(it) } ?: key
}
