// Stand-in for Firebase Realtime Database's DatabaseReference, under the shrunk names the app
// calls: e(name) is child(name), b(listener) is addValueEventListener(listener).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    // child(name)
    public DatabaseReference e(String name) {
        return new DatabaseReference(path.isEmpty() ? name : path + "/" + name);
    }

    // addValueEventListener(listener): the value at this place reaches the listener on the
    // main looper, as Firebase delivers it; a missing data file or name reaches onCancelled.
    public ValueEventListener b(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String dataPath = System.getProperty("firebase.data", "stubs/standin/firebase.json");
            JsonElement value;
            try (Reader reader = new InputStreamReader(new FileInputStream(new File(dataPath)), StandardCharsets.UTF_8)) {
                value = new JsonParser().parse(reader);
            } catch (IOException | JsonParseException e) {
                listener.onCancelled(new DatabaseError("Can't read " + dataPath + ": " + e.getMessage()));
                return;
            }
            for (String name : path.split("/")) {
                if (name.isEmpty()) continue;
                if (!value.isJsonObject() || !value.getAsJsonObject().has(name)) {
                    listener.onCancelled(new DatabaseError("No value at " + path + " in " + dataPath));
                    return;
                }
                value = value.getAsJsonObject().get(name);
            }
            listener.onDataChange(new DataSnapshot(value));
        });
        return listener;
    }
}
