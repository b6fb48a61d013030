/*
 * Stand-in for the Firebase Realtime Database client's DataSnapshot (see FirebaseDatabase): a copy
 * of one node, mapped onto model classes through Gson.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class DataSnapshot {
    private final FirebaseDatabase database;
    private final String key;
    private final JsonElement value;

    DataSnapshot(FirebaseDatabase database, String key, JsonElement value) {
        this.database = database;
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** The children in the order of their keys. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            for (String childKey : new TreeSet<>(value.getAsJsonObject().keySet())) {
                children.add(new DataSnapshot(database, childKey, value.getAsJsonObject().get(childKey)));
            }
        }
        return children;
    }

    /** The node as the class, null when there is no node. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        try {
            return database.gson.fromJson(value, valueType);
        } catch (JsonParseException e) {
            throw new DatabaseException("Failed to convert the value at " + key + " to " + valueType.getSimpleName() + ": " + e.getMessage());
        }
    }
}
