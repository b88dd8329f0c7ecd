/*
 * Keeps one lazily created, shared list of message entries and finds an entry by its numeric id.
 * The private constructor fills the static list in a fixed order, and getInstance creates that
 * instance on first call. Lookups scan the list in order and return the first entry whose id
 * matches.
 */
package com.telrotro.app.nfc.proto.items;

import com.telrotro.app.nfc.message.MessageEntry;
import com.telrotro.app.nfc.message.MessageRegistry;

import java.util.ArrayList;

public class ItemRegistry implements MessageRegistry {

    private static ItemRegistry instance;
    private static ArrayList<MessageEntry> items = new ArrayList<>();

    private ItemRegistry() {
        items.add(new PayloadItem65280());
        items.add(new PayloadItem65282());
        items.add(new PayloadItem257());
        items.add(new NodeRoomItem());
        items.add(new PayloadItem35());
        items.add(new PayloadItem258());
        items.add(new NullItem56());
        items.add(new NullItem21());
        items.add(new PayloadItem11());
        items.add(new NullItem27());
        items.add(new PayloadItem8());
    }

    public static MessageRegistry getInstance() {
        if(instance == null){
            instance = new ItemRegistry();
        }
        return instance;
    }

    @Override
    public MessageEntry findItemById(Integer id) {
        MessageEntry entry = null;
        if(instance == null){
            instance = new ItemRegistry();
        }
        for (MessageEntry item: items) {
            if(id != null && item.getId() == id){
                entry = item;
                break;
            }
        }
        return entry;
    }
}
