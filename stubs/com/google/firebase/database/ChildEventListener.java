// Stand-in for the Firebase Realtime Database SDK, not the real library.
package com.google.firebase.database;

/** Receives the children of a path; {@code previousChildName} is the key of the child before, or null. */
public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
