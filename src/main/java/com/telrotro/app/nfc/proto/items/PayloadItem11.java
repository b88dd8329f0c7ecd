/*
 * Holds one ControlSerialNumber message for ItemRegistry's list, starting as an empty built
 * instance, and reports id 11, which findItemById matches against.
 */
package com.telrotro.app.nfc.proto.items;

import com.telrotro.app.nfc.message.MessageEntry;
import com.telrotro.app.nfc.proto.room.ControlSerialNumberProto.ControlSerialNumber;
import com.google.protobuf.Message;

//file contains the Payload type object in list of possible items
public class PayloadItem11 implements MessageEntry {

    ControlSerialNumber message = ControlSerialNumber.newBuilder().build();

    @Override
    public Message getMessage() {
        return message;
    }

    /**
     * The cast throws ClassCastException for any other message type.
     */
    @Override
    public void setMessage(Message message) {
        this.message = (ControlSerialNumber) message;
    }

    @Override
    public int getId() {
        return 11;
    }
}
