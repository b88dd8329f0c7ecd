/*
 * Holds one Payload258 message for ItemRegistry's list, starting as an empty built instance, and
 * reports id 258 for lookups.
 */
package com.telrotro.app.nfc.proto.items;

import com.telrotro.app.nfc.message.MessageEntry;
import com.telrotro.app.nfc.proto.room.Payload258Proto.Payload258;
import com.google.protobuf.Message;

//file contains the Payload type object in list of possible items
public class PayloadItem258 implements MessageEntry {

    Payload258 message = Payload258.newBuilder().build();

    @Override
    public Message getMessage() {
        return message;
    }

    /**
     * The cast throws ClassCastException for any other message type.
     */
    @Override
    public void setMessage(Message message) {
        this.message = (Payload258) message;
    }

    @Override
    public int getId() {
        return 258;
    }

}
