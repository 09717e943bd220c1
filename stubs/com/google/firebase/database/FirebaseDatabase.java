// Stand-in for Firebase Realtime Database's FirebaseDatabase (firebase-database is not served).
// The database is the JSON tree in the file named by the system property "firebase.data"
// (default stubs/standin/firebase.json, relative to the working directory).
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
