// Stand-in for Firebase Authentication (no sign-in service here): one signed-in user whose uid is
// the system property firebase.uid.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        // Never null here, unlike Firebase when signed out.
        return new FirebaseUser(getUid());
    }

    public String getUid() {
        return System.getProperty("firebase.uid", "usuario1");
    }
}
