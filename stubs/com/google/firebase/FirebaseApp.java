// Stand-in for the Firebase SDK (com.google.firebase), not the real library: it holds no
// configuration and talks to no service. Only the members that the app calls are here.
package com.google.firebase;

import android.content.Context;

/** The one app instance; initializing it is optional for the database stand-in. */
public final class FirebaseApp {

    private static final FirebaseApp DEFAULT = new FirebaseApp();

    private FirebaseApp() {
    }

    /** Returns the default app; the context is not used. */
    public static FirebaseApp initializeApp(Context context) {
        return DEFAULT;
    }
}
