// Stand-in for the Firebase Realtime Database SDK, not the real library: it answers from a local
// JSON file (see LocalTree) instead of a server. Only the members that the app calls are here.
package com.google.firebase.database;

/**
 * Entry point of the database stand-in. It needs no {@code FirebaseApp.initializeApp} first, so
 * it can be obtained from a field initializer.
 */
public final class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** Returns a reference to {@code path}; segments are separated by "/". */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
