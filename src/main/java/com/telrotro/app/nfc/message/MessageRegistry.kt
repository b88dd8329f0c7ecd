package com.telrotro.app.nfc.message

/**
 * Marker interface with no members to implement.
 */
interface MessageRegistry
