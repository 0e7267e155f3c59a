package com.google.firebase.database;

/**
 * Part of the in-memory replacement for Firebase Realtime Database (see FirebaseDatabase): the
 * in-memory tree never cancels a listener, so no error is ever made.
 */
public class DatabaseError {
    private DatabaseError() {
    }
}
