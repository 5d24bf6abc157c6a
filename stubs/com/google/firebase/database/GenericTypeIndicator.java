// Stand-in for the Firebase Realtime Database SDK, not the real library.
package com.google.firebase.database;

/**
 * Names the type that {@link DataSnapshot#getValue(GenericTypeIndicator)} returns; subclass it
 * anonymously, e.g. {@code new GenericTypeIndicator<HashMap<String, Object>>() {}}.
 */
public abstract class GenericTypeIndicator<T> {
}
