package com.google.firebase.auth;

import android.app.ActivityThread;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase auth, which is not served here: signing in with a Google credential makes
 * the account its token names the current user of the running app.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;
    private static Object app;

    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        Object current = ActivityThread.currentApplication();
        if (instance == null || app != current) {
            instance = new FirebaseAuth();
            app = current;
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String[] claims = credential.idToken.split("\n", -1);
        currentUser = new FirebaseUser(claims[0], claims[1], claims[2]);
        return Tasks.forResult(new AuthResult() {
        });
    }
}
