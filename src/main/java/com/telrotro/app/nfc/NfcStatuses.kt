package com.telrotro.app.nfc

/**
 * The flow and tag statuses of NfcSession, for Java callers that compare their codes.
 */
object NfcStatuses {
    @JvmStatic
    fun getFlowErrorStatus(): NfcFlowStatus = NfcSession.errorStatus

    @JvmStatic
    fun getFlowSuccessStatus(): NfcFlowStatus = NfcSession.successStatus

    @JvmStatic
    fun getTagReadyStatus(): NfcTagStatus = NfcSession.readyState

    @JvmStatic
    fun getTagErrorStatus(): NfcTagStatus = NfcSession.errorState
}
