// Stand-in for Firebase Realtime Database's DatabaseError (a read that failed).
package com.google.firebase.database;

public class DatabaseError {

    /**
     * Holds only a message; Firebase's DatabaseError also carries an error code.
     */
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
