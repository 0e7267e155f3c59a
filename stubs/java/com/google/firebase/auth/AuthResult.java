package com.google.firebase.auth;

/**
 * Stand-in for a Firebase auth sign-in result, which is not served here: nothing is read from it.
 */
public interface AuthResult {
}
