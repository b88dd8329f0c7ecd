// Stand-in for Firebase Realtime Database (not served here): every instance URL is served by the
// app's back-end stand-in, which keeps the live nodes (machine statuses, command statuses, VTM
// sessions) in its state and hands out each one as JSON at GET <base>firebase/<path>. The base is
// the system property telrotro.api.url, else http://127.0.0.1:8080/ (the app's api_base_url).
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {

    static final String DEFAULT_URL = "http://127.0.0.1:8080/";

    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        FirebaseDatabase db = INSTANCES.get(url);
        if (db == null) {
            db = new FirebaseDatabase(url);
            INSTANCES.put(url, db);
        }
        return db;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, clean(path));
    }

    /** The instance URL the app named (all instances read the one stand-in tree). */
    String getUrl() {
        return url;
    }

    /** Where a node path is read: the back-end stand-in's firebase/ tree. */
    static String nodeUrl(String path) {
        String base = System.getProperty("telrotro.api.url", DEFAULT_URL);
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return base + "firebase/" + path;
    }

    static String clean(String path) {
        String p = path == null ? "" : path.trim();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }
}
