/*
 * Stand-in for Firebase Authentication (firebase-auth, not served), a sign-in service that is not
 * rebuilt here. The app never signs in to it; it only signs out of it when a Google account or the
 * whole session is signed out.
 */
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing was signed in through this side, so there is no user to drop.
     */
    public void signOut() {
    }
}
