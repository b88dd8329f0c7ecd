package com.telrotro.app.nfc

/**
 * Empty marker type. Sessions hold one and pass it to AppUtils status helpers.
 */
interface FlowListener
