// Stand-in for the Firebase Realtime Database SDK, not the real library.
package com.google.firebase.database;

/** Receives the value at a path. */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
