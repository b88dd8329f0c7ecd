// Stand-in for Firebase Realtime Database (not served here): a reference to one node path.
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        String sub = FirebaseDatabase.clean(pathString);
        return new DatabaseReference(database, path.isEmpty() ? sub : sub.isEmpty() ? path : path + "/" + sub);
    }

    /** The last part of the path; null at the root. */
    public String getKey() {
        if (path.isEmpty()) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public String toString() {
        return database.getUrl() + path;
    }
}
