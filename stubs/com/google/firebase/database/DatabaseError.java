// Stand-in for the Firebase Realtime Database SDK, not the real library.
package com.google.firebase.database;

/** Why a read was cancelled. */
public final class DatabaseError {

    /** The tree file is not named, can't be read, or does not hold a JSON object. */
    public static final int TREE_UNREADABLE = -1;

    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
