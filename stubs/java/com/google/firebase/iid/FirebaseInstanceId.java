package com.google.firebase.iid;

/**
 * Stand-in for Firebase instance ids, which are not served here: one fixed device token.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return "stand-in-device-token";
    }
}
