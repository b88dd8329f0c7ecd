// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth is not served here):
// a sign-in service, so a plain stand-in. The app never signs in to Firebase; it only signs out
// when its own session is cleared. Only the members the app calls.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    /** Id of the signed-in Firebase user, or null. Nothing signs in here, so it stays null. */
    private String currentUid;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Forgets the signed-in user, if any. */
    public void signOut() {
        currentUid = null;
    }
}
