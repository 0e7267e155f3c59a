package com.google.firebase.auth;

/**
 * Stand-in for a Firebase auth credential, which is not served here: it holds the Google ID token.
 */
public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
