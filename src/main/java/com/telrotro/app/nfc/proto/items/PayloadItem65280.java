/*
 * Holds one SecurePayload message for ItemRegistry's list, starting as an empty built instance,
 * and reports id 65280 for lookups.
 */
package com.telrotro.app.nfc.proto.items;

import com.telrotro.app.nfc.message.MessageEntry;
import com.telrotro.app.nfc.proto.room.SecurePayloadProto.SecurePayload;
import com.google.protobuf.Message;

//file contains the Payload type object in list of possible items
public class PayloadItem65280 implements MessageEntry {

    SecurePayload message = SecurePayload.newBuilder().build();

    @Override
    public Message getMessage() {
        return message;
    }

    /**
     * The cast throws ClassCastException for any other message type.
     */
    @Override
    public void setMessage(Message message) {
        this.message = (SecurePayload) message;
    }

    @Override
    public int getId() {
        return 65280;
    }
}
