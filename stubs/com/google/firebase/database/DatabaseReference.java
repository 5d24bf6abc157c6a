// Stand-in for the Firebase Realtime Database SDK, not the real library: it answers from a local
// JSON file (see LocalTree) instead of a server. Only the members that the app calls are here.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * A path in the tree. Each listener added reads the tree file anew and gets its callbacks later
 * on the main thread, never from inside the add call.
 */
public final class DatabaseReference {

    private final List<String> segments = new ArrayList<>();
    private final Set<ChildEventListener> childListeners = new HashSet<>();

    DatabaseReference(String path) {
        if (path != null) {
            for (String segment : path.split("/")) {
                if (!segment.isEmpty()) {
                    segments.add(segment);
                }
            }
        }
    }

    /** Delivers the node at this path once to {@code onDataChange}, or the read error to {@code onCancelled}. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = read(listener::onCancelled);
        if (snapshot != null) {
            post(() -> listener.onDataChange(snapshot));
        }
    }

    /**
     * Calls {@code onChildAdded} once for each child now at this path, in key order, with the key
     * of the child before it (null for the first). The tree file is not watched afterwards, so the
     * other callbacks only come as {@code onCancelled} when the file can't be read.
     */
    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        childListeners.add(listener);
        final DataSnapshot snapshot = read(error -> {
            if (childListeners.contains(listener)) {
                listener.onCancelled(error);
            }
        });
        if (snapshot == null) {
            return listener;
        }
        post(() -> {
            String previousKey = null;
            for (DataSnapshot child : snapshot.getChildren()) {
                if (!childListeners.contains(listener)) {
                    return;
                }
                listener.onChildAdded(child, previousKey);
                previousKey = child.getKey();
            }
        });
        return listener;
    }

    /** Stops the callbacks to {@code listener}, those already posted included. */
    public void removeEventListener(ChildEventListener listener) {
        childListeners.remove(listener);
    }

    /** The node at this path now, or null after posting the read error to {@code onCancelled}. */
    private DataSnapshot read(final Consumer<DatabaseError> onCancelled) {
        try {
            return new DataSnapshot(key(), LocalTree.find(LocalTree.load(), segments));
        } catch (LocalTree.LoadException e) {
            final DatabaseError error = e.error;
            post(() -> onCancelled.accept(error));
            return null;
        }
    }

    /** The last path segment, or null for the root. */
    private String key() {
        return segments.isEmpty() ? null : segments.get(segments.size() - 1);
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
