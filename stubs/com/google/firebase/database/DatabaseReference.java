/*
 * Stand-in for the Firebase Realtime Database client's DatabaseReference (see FirebaseDatabase): a
 * path in the tree, with writes that apply at once and answer through a completed Task.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, false, null);
    }

    /** The reference at a path below this one; segments are split on '/'. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (segment.matches(".*[.#$\\[\\]].*")) {
                throw new DatabaseException("Invalid path '" + pathString + "': it may not hold '.', '#', '$', '[' or ']'");
            }
            childPath.add(segment);
        }
        return new DatabaseReference(database, childPath);
    }

    /** A child under a new, unique key. */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public String getKey() {
        return key();
    }

    /** Stores the value, a model object's fields becoming the node's children. */
    public Task<Void> setValue(Object value) {
        database.set(path, value == null ? null : database.gson.toJsonTree(value));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
