/*
 * Stand-in for the Firebase Realtime Database client's DatabaseException (see FirebaseDatabase):
 * an invalid path, or a value that does not fit the class asked for.
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
