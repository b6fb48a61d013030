/*
 * Stand-in for the Firebase Realtime Database client's Query (see FirebaseDatabase): a read of one
 * node, optionally filtered to the children whose given child equals a value.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final String orderByChild;
    private final boolean hasEqualTo;
    private final String equalTo;

    Query(FirebaseDatabase database, List<String> path, String orderByChild, boolean hasEqualTo, String equalTo) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
        this.hasEqualTo = hasEqualTo;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String path) {
        return new Query(database, this.path, path, hasEqualTo, equalTo);
    }

    /** Keeps the children whose ordering child is this string; null keeps those without it. */
    public Query equalTo(String value) {
        return new Query(database, path, orderByChild, true, value);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        database.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(database, key(), read()));
            }
        });
    }

    /** The last segment of the path, null at the root. */
    String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    private JsonElement read() {
        JsonElement node = database.get(path);
        if (!hasEqualTo || node == null || !node.isJsonObject()) {
            return node;
        }
        JsonElement wanted = equalTo == null ? null : new JsonPrimitive(equalTo);
        JsonObject matches = new JsonObject();
        for (Map.Entry<String, JsonElement> child : node.getAsJsonObject().entrySet()) {
            JsonElement value = child.getValue().isJsonObject() ? child.getValue().getAsJsonObject().get(orderByChild) : null;
            if (wanted == null ? value == null : wanted.equals(value)) {
                matches.add(child.getKey(), child.getValue());
            }
        }
        return matches.size() == 0 ? null : matches;
    }
}
