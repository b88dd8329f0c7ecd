/*
 * Holds one CertificateData message for ItemRegistry's list, starting as an empty built instance,
 * and reports id 65282 for findItemById.
 */
package com.telrotro.app.nfc.proto.items;

import com.telrotro.app.nfc.message.MessageEntry;
import com.telrotro.app.nfc.proto.room.SessionTokenProto.CertificateData;
import com.google.protobuf.Message;

//file contains the Payload type object in list of possible items
public class PayloadItem65282 implements MessageEntry {

    CertificateData message = CertificateData.newBuilder().build();

    @Override
    public Message getMessage() {
        return message;
    }

    /**
     * The cast throws ClassCastException for any other message type.
     */
    @Override
    public void setMessage(Message message) {
        this.message = (CertificateData) message;
    }

    @Override
    public int getId() {
        return 65282;
    }
}
