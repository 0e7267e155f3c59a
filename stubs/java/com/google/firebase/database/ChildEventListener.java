package com.google.firebase.database;

/**
 * Part of the in-memory replacement for Firebase Realtime Database (see FirebaseDatabase): told
 * of each child added (at once for those already there), changed or removed at its path.
 */
public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
