package com.google.firebase.database;

/**
 * Part of the in-memory replacement for Firebase Realtime Database (see FirebaseDatabase): told
 * the whole data at its path, at once and after each change.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
