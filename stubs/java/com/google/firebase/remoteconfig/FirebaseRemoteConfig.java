// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry
// serves: a small replacement of the config service. The published values are those of the JSON
// file (key to value) that the system property firebase.remoteConfig names, none when it is not
// set. fetchAndActivate and activate make the published values the active ones; getString reads
// an active value. Values are published before the app starts, so no update reaches a listener.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are ignored and the task succeeds at once, whereas Firebase applies them.
        return Tasks.forResult(null);
    }

    /**
     * The listener is dropped and nothing is returned, whereas Firebase registers it and returns a
     * registration that can remove it.
     */
    public void addOnConfigUpdateListener(ConfigUpdateListener listener) {
    }

    /**
     * Makes the published values active; the result tells whether that changed any.
     */
    public Task<Boolean> activate() {
        Map<String, String> published = new HashMap<>();
        String file = System.getProperty("firebase.remoteConfig");
        if (file != null) {
            try {
                String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                    // a JSON value that is not a string is published as its JSON text
                    published.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } catch (IOException e) {
                return Tasks.forException(e);
            }
        }
        boolean changed = !published.equals(active);
        active = published;
        return Tasks.forResult(changed);
    }

    public Task<Boolean> fetchAndActivate() {
        // Nothing is fetched: the file is read again and made active, as activate does.
        return activate();
    }

    /**
     * The active value of key, "" when there is none.
     */
    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
