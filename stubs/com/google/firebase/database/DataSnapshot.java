// Stand-in for Firebase Realtime Database's DataSnapshot: the JSON value at a place of the tree.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        // Gson maps the value here; Firebase maps it by getters and public fields.
        return new Gson().fromJson(value, valueType);
    }
}
