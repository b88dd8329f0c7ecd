// Stand-in for Firebase Realtime Database (not served here): one listener's reads of a node from
// the back-end stand-in. A value listener re-reads the node every POLL_MILLIS (system property
// telrotro.firebase.pollMillis, default 1000) and is called with the first reading and with each
// reading that differs from the last; a single-value listener is called once. A connection
// failure is retried at the next poll (as the real client waits for the network); a refusal by
// the server cancels the listener.
package com.google.firebase.database;

import android.os.Handler;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class NodeWatch implements Runnable {

    private static final long POLL_MILLIS = Long.getLong("telrotro.firebase.pollMillis", 1000L);

    private static final ScheduledExecutorService READER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "firebase-standin-reader");
        t.setDaemon(true);
        return t;
    });

    final ValueEventListener listener;
    private final Query query;
    private final boolean keepWatching;
    private final Handler mainHandler;
    /** Where the node is read: the back end set when the listener was added. */
    private final String url;
    private volatile boolean removed;
    private ScheduledFuture<?> future;
    private String lastText;

    NodeWatch(Query query, ValueEventListener listener, boolean keepWatching, Handler mainHandler) {
        this.query = query;
        this.listener = listener;
        this.keepWatching = keepWatching;
        this.mainHandler = mainHandler;
        this.url = FirebaseDatabase.nodeUrl(query.path);
    }

    synchronized void start() {
        future = READER.scheduleWithFixedDelay(this, 0, POLL_MILLIS, TimeUnit.MILLISECONDS);
    }

    /** The listener was removed: no more reads, and nothing read is delivered. */
    void stop() {
        removed = true;
        cancel();
    }

    private synchronized void cancel() {
        if (future != null) {
            future.cancel(false);
        }
    }

    @Override
    public void run() {
        if (removed) {
            return;
        }
        String text;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(2000);
            conn.setReadTimeout(5000);
            int code = conn.getResponseCode();
            if (code != 200) {
                String message = read(conn.getErrorStream());
                conn.disconnect();
                DatabaseError error = new DatabaseError(code == 401 || code == 403 ? DatabaseError.PERMISSION_DENIED : DatabaseError.UNAVAILABLE,
                        "Read of " + query.path + " refused (" + code + ")", message);
                finish();
                mainHandler.post(() -> {
                    if (!removed) {
                        listener.onCancelled(error);
                    }
                });
                return;
            }
            text = read(conn.getInputStream());
            conn.disconnect();
        } catch (IOException e) {
            // not reachable yet: read again at the next poll
            return;
        }
        if (keepWatching && text.equals(lastText)) {
            return;
        }
        lastText = text;
        JsonElement json = text.trim().isEmpty() ? null : JsonParser.parseString(text);
        DataSnapshot snapshot = new DataSnapshot(query.getRef(), json);
        if (!keepWatching) {
            finish();
        }
        mainHandler.post(() -> {
            if (!removed) {
                listener.onDataChange(snapshot);
            }
        });
    }

    private void finish() {
        cancel();
        query.finished(this);
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = stream.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
