// Stand-in for the Firebase Realtime Database SDK, not the real library.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/**
 * The value of one node, as converted by {@link LocalTree}: maps, lists, Long, Double, Boolean,
 * String, or null for a missing node.
 */
public final class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The last segment of this node's path, or null for the root. */
    public String getKey() {
        return key;
    }

    /** The direct children in key order; none for a leaf or a missing node. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (String childKey : LocalTree.childKeys(value)) {
            children.add(new DataSnapshot(childKey, LocalTree.child(value, childKey)));
        }
        return children;
    }

    /** Returns the value as it is; the type is not checked, so a mismatch fails at the caller. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> type) {
        return (T) value;
    }
}
