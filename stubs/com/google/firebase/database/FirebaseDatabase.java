/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database),
 * which is not served here: a small working replacement, client and server in one process, with
 * only the members the app calls. The database is a JSON tree in memory; it starts empty, or with
 * the JSON file that the system property firebase.database.seed names.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Collections;
import java.util.List;

public class FirebaseDatabase {
    /** System property naming a JSON file to seed the database from. */
    private static final String SEED_PROPERTY = "firebase.database.seed";
    /** Push keys use these characters, which sort in ASCII order. */
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase sInstance;

    final Gson gson = new Gson();
    private JsonObject root;
    private long pushCount;

    private FirebaseDatabase(JsonObject root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseDatabase(readSeed(System.getProperty(SEED_PROPERTY)));
        }
        return sInstance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    private static JsonObject readSeed(String file) {
        if (file == null || file.isEmpty()) {
            return new JsonObject();
        }
        try (Reader reader = new FileReader(file)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot seed the database from " + file, e);
        }
    }

    /** The node at the path, or null when there is none. */
    synchronized JsonElement get(List<String> path) {
        JsonElement node = root;
        for (String key : path) {
            if (!node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
            if (node == null) {
                return null;
            }
        }
        return node.deepCopy();
    }

    /**
     * Writes the value at the path, creating the parents it needs; null or an empty object removes
     * the node, and parents left empty go with it, as the database keeps no empty nodes.
     */
    synchronized void set(List<String> path, JsonElement value) {
        boolean remove = value == null || value.isJsonNull() || value.isJsonObject() && value.getAsJsonObject().size() == 0;
        if (path.isEmpty()) {
            root = remove ? new JsonObject() : value.getAsJsonObject();
            return;
        }
        JsonObject parent = root;
        for (String key : path.subList(0, path.size() - 1)) {
            JsonElement child = parent.get(key);
            if (child == null || !child.isJsonObject()) {
                if (remove) {
                    return;
                }
                child = new JsonObject();
                parent.add(key, child);
            }
            parent = child.getAsJsonObject();
        }
        String last = path.get(path.size() - 1);
        if (!remove) {
            parent.add(last, value);
            return;
        }
        parent.remove(last);
        if (parent.size() == 0) {
            set(path.subList(0, path.size() - 1), null);
        }
    }

    /**
     * A new key: eight characters of the time, then twelve of a counter, so keys are unique and
     * sort in the order they were made.
     */
    synchronized String nextPushKey() {
        pushCount++;
        return encode(System.currentTimeMillis(), 8) + encode(pushCount, 12);
    }

    private static String encode(long value, int length) {
        char[] chars = new char[length];
        for (int i = length - 1; i >= 0; i--) {
            chars[i] = PUSH_CHARS.charAt((int) (value % 64));
            value /= 64;
        }
        return new String(chars);
    }

    /** Delivers on the main thread, as the client does. */
    void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
