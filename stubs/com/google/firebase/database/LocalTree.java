// Stand-in for the Firebase Realtime Database SDK, not the real library: this class is the
// stand-in's own store, a JSON file in place of the server.
package com.google.firebase.database;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the tree from the JSON file named by the system property {@value #FILE_PROPERTY} and
 * converts it the way the real service hands values back: objects become
 * {@code HashMap<String, Object>}, arrays {@code ArrayList<Object>}, integral numbers Long, other
 * numbers Double. As on the service, nulls and empty objects or arrays are no node at all.
 */
final class LocalTree {

    /** The system property that names the tree file; it is read again on every load. */
    static final String FILE_PROPERTY = "firebase.database.file";

    /**
     * The service's key order: keys that are 32-bit integers first, by value, then the other
     * keys as strings.
     */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer first = intKey(a);
        Integer second = intKey(b);
        if (first != null && second != null) {
            return Integer.compare(first, second);
        }
        if (first != null) {
            return -1;
        }
        if (second != null) {
            return 1;
        }
        return a.compareTo(b);
    };

    /** A tree that could not be had, with the error to hand to the listener. */
    static final class LoadException extends Exception {
        private static final long serialVersionUID = 1L;

        final transient DatabaseError error;

        LoadException(String message) {
            super(message);
            error = new DatabaseError(DatabaseError.TREE_UNREADABLE, message);
        }
    }

    private LocalTree() {
    }

    /** Reads and converts the whole tree; the root is a map, or null for an empty tree. */
    static Object load() throws LoadException {
        String name = System.getProperty(FILE_PROPERTY);
        if (name == null || name.isEmpty()) {
            throw new LoadException("The system property " + FILE_PROPERTY + " names no tree file");
        }
        String text;
        try {
            text = new String(Files.readAllBytes(Paths.get(name)), StandardCharsets.UTF_8);
        } catch (IOException | InvalidPathException e) {
            throw new LoadException("Can't read the tree file " + name + ": " + e);
        }
        JsonElement root;
        try {
            JsonReader reader = new JsonReader(new StringReader(text));
            reader.setStrictness(Strictness.STRICT);
            root = JsonParser.parseReader(reader);
            if (reader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonParseException("text after the JSON value");
            }
        } catch (JsonParseException | IOException e) {
            String reason = String.valueOf(e.getMessage()).split("\n")[0];
            throw new LoadException("The tree file " + name + " is not valid JSON: " + reason);
        }
        if (!root.isJsonObject()) {
            throw new LoadException("The tree file " + name + " does not hold a JSON object");
        }
        return convert(root);
    }

    /** The node at {@code segments} below {@code node}, or null where there is none. */
    static Object find(Object node, List<String> segments) {
        for (String segment : segments) {
            node = child(node, segment);
            if (node == null) {
                return null;
            }
        }
        return node;
    }

    /** The child {@code key} of a map or list node, or null. */
    static Object child(Object node, String key) {
        if (node instanceof Map) {
            return ((Map<?, ?>) node).get(key);
        }
        if (node instanceof List) {
            List<?> list = (List<?>) node;
            Integer index = intKey(key);
            return index != null && index >= 0 && index < list.size() ? list.get(index) : null;
        }
        return null;
    }

    /** The keys of a node's children in {@link #KEY_ORDER}; a list's children are its non-null items. */
    static List<String> childKeys(Object node) {
        List<String> keys = new ArrayList<>();
        if (node instanceof Map) {
            for (Object key : ((Map<?, ?>) node).keySet()) {
                keys.add((String) key);
            }
            Collections.sort(keys, KEY_ORDER);
        } else if (node instanceof List) {
            List<?> list = (List<?>) node;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    keys.add(String.valueOf(i));
                }
            }
        }
        return keys;
    }

    /** Converts a parsed element; see the class comment for the types. */
    static Object convert(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                Object value = convert(entry.getValue());
                if (value != null) {
                    map.put(entry.getKey(), value);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement item : array) {
                list.add(convert(item));
            }
            while (!list.isEmpty() && list.get(list.size() - 1) == null) {
                list.remove(list.size() - 1);
            }
            return list.isEmpty() ? null : list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            return number(primitive.getAsBigDecimal());
        }
        return primitive.getAsString();
    }

    /** A Long when the number is integral and fits, else a Double (so 2.0 comes back as 2L). */
    private static Object number(BigDecimal value) {
        BigDecimal stripped = value.stripTrailingZeros();
        if (stripped.scale() <= 0) {
            try {
                return stripped.longValueExact();
            } catch (ArithmeticException tooLarge) {
                // falls through to a Double
            }
        }
        return value.doubleValue();
    }

    /** The key's value when it is a 32-bit integer written plainly ("7", "-3"; not "07"), else null. */
    private static Integer intKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (int) value : null;
    }
}
