// Stand-in for Firebase Realtime Database (not served here): a readable location. Listeners read
// the node from the back-end stand-in on a background thread and are called on the main looper;
// a value listener keeps re-reading it and is called again whenever the node changes, until it
// is removed.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final String path;
    private final List<NodeWatch> watches = new ArrayList<>();

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        watch(listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        watch(listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (watches) {
            for (int i = watches.size() - 1; i >= 0; i--) {
                NodeWatch w = watches.get(i);
                if (w.listener == listener) {
                    w.stop();
                    watches.remove(i);
                }
            }
        }
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    private void watch(ValueEventListener listener, boolean keepWatching) {
        NodeWatch w = new NodeWatch(this, listener, keepWatching, new Handler(Looper.getMainLooper()));
        synchronized (watches) {
            watches.add(w);
        }
        w.start();
    }

    void finished(NodeWatch w) {
        synchronized (watches) {
            watches.remove(w);
        }
    }
}
