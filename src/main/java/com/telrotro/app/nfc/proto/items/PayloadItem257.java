/*
 * Holds one MobilePaymentToken message for ItemRegistry's list, starting as an empty built
 * instance, and reports id 257 for findItemById lookups.
 */
package com.telrotro.app.nfc.proto.items;

import com.telrotro.app.nfc.message.MessageEntry;
import com.telrotro.app.nfc.proto.room.MobilePaymentTokenProto.MobilePaymentToken;
import com.google.protobuf.Message;

//file contains the Payload type object in list of possible items
public class PayloadItem257 implements MessageEntry {

    MobilePaymentToken message = MobilePaymentToken.newBuilder().build();

    @Override
    public Message getMessage() {
        return message;
    }

    /**
     * The cast throws ClassCastException for any other message type.
     */
    @Override
    public void setMessage(Message message) {
        this.message = (MobilePaymentToken) message;
    }

    @Override
    public int getId() {
        return 257;
    }
}
