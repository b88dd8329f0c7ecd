package com.telrotro.app.nfc.proto.items;

import com.telrotro.app.nfc.generated.protobufsDatabase.NullItem;
import com.google.protobuf.Message;

//file stores an empty place holder for a entry
public class NullItem21 implements NullItem {

    @Override
    public Message getMessage() {
        return null;
    }

    @Override
    public void setMessage(Message message) {

    }

    @Override
    public int getId() {
        return 21;
    }
}
