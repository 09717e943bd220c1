// Stand-in for Firebase Realtime Database's DatabaseReference: child(name), addValueEventListener
// and removeEventListener.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DatabaseReference {

    private static final long READ_DELAY_MS = 200;
    private static final ScheduledExecutorService READER = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "firebase-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * This map is static across all references, so removeEventListener on any reference cancels a
     * listener added at any path. Firebase removes only a listener registered at that reference's
     * location.
     */
    private static final Map<ValueEventListener, ScheduledFuture<?>> LISTENERS = new ConcurrentHashMap<>();

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * There is no name check here, unlike Firebase, which throws a DatabaseException for '.', '#',
     * '$', '[' or ']' in a path.
     */
    public DatabaseReference child(String name) {
        return new DatabaseReference(path.isEmpty() ? name : path + "/" + name);
    }

    // The value at this place reaches the listener later, on the
    // main looper, as Firebase delivers it, and again each time it changes until
    // removeEventListener; a missing name is a null value, an unreadable data file reaches
    // onCancelled. The data file named when the listener is added is read on a background thread
    // every READ_DELAY_MS.
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        // Reads a local JSON file chosen by the firebase.data system property, where Firebase
        // would read from its server.
        String dataPath = System.getProperty("firebase.data", "stubs/standin/firebase.json");
        String[] delivered = {null};
        LISTENERS.put(listener, READER.scheduleWithFixedDelay(() -> read(listener, dataPath, delivered),
                READ_DELAY_MS, READ_DELAY_MS, TimeUnit.MILLISECONDS));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        ScheduledFuture<?> reads = LISTENERS.remove(listener);
        if (reads != null) reads.cancel(false);
    }

    private void read(ValueEventListener listener, String dataPath, String[] delivered) {
        Handler main = new Handler(Looper.getMainLooper());
        JsonElement value;
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(dataPath)), StandardCharsets.UTF_8)) {
            value = new JsonParser().parse(reader);
        } catch (IOException | JsonParseException e) {
            removeEventListener(listener);
            main.post(() -> listener.onCancelled(new DatabaseError("Can't read " + dataPath + ": " + e.getMessage())));
            return;
        }
        for (String name : path.split("/")) {
            if (name.isEmpty()) continue;
            value = value.isJsonObject() && value.getAsJsonObject().has(name)
                    ? value.getAsJsonObject().get(name) : JsonNull.INSTANCE;
        }
        if (value.toString().equals(delivered[0])) return;
        delivered[0] = value.toString();
        DataSnapshot snapshot = new DataSnapshot(value);
        main.post(() -> {
            if (LISTENERS.containsKey(listener)) listener.onDataChange(snapshot);
        });
    }
}
