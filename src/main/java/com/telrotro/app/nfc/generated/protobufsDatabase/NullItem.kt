package com.telrotro.app.nfc.generated.protobufsDatabase

import com.telrotro.app.nfc.message.MessageEntry

/**
 * An item without a message body (a request, or the machine's plain acknowledgement).
 */
interface NullItem : MessageEntry
