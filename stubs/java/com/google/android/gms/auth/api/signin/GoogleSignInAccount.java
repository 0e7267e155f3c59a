package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a signed-in Google account, which is not served here. Like a real ID token, its
 * token carries the account's email, name and photo (here as plain lines), for Firebase auth's
 * stand-in to sign in with.
 */
public class GoogleSignInAccount {
    private final String email;
    private final String idToken;

    GoogleSignInAccount(String email, String displayName, String photoUrl) {
        this.email = email;
        this.idToken = email + "\n" + displayName + "\n" + photoUrl;
    }

    public String getId() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }
}
