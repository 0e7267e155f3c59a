package com.google.firebase.auth;

/**
 * Stand-in for Firebase auth's Google provider, which is not served here: it wraps the ID token.
 */
public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
