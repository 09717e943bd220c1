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
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DatabaseReference {

    private static final long READ_DELAY_MS = 200;
    private static final ScheduledExecutorService READER = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "firebase-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    // child(name)
    public DatabaseReference e(String name) {
        return new DatabaseReference(path.isEmpty() ? name : path + "/" + name);
    }

    // addValueEventListener(listener): the value at this place reaches the listener later, on the
    // main looper, as Firebase delivers it; a missing data file or name reaches onCancelled.
    // The data file is read on a background thread, READ_DELAY_MS after the call.
    public ValueEventListener b(ValueEventListener listener) {
        READER.schedule(() -> read(listener), READ_DELAY_MS, TimeUnit.MILLISECONDS);
        return listener;
    }

    private void read(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        String dataPath = System.getProperty("firebase.data", "stubs/standin/firebase.json");
        JsonElement value;
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(dataPath)), StandardCharsets.UTF_8)) {
            value = new JsonParser().parse(reader);
        } catch (IOException | JsonParseException e) {
            main.post(() -> listener.onCancelled(new DatabaseError("Can't read " + dataPath + ": " + e.getMessage())));
            return;
        }
        for (String name : path.split("/")) {
            if (name.isEmpty()) continue;
            if (!value.isJsonObject() || !value.getAsJsonObject().has(name)) {
                main.post(() -> listener.onCancelled(new DatabaseError("No value at " + path + " in " + dataPath)));
                return;
            }
            value = value.getAsJsonObject().get(name);
        }
        DataSnapshot snapshot = new DataSnapshot(value);
        main.post(() -> listener.onDataChange(snapshot));
    }
}
