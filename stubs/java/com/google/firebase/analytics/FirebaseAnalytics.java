// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which no registry
// serves: it sends nothing and keeps each logged event, readable through getLoggedEvents()
// and cleared with clearLoggedEvents().
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private static final List<Pair<String, Bundle>> EVENTS = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (EVENTS) {
            EVENTS.add(Pair.create(name, params == null ? null : new Bundle(params)));
        }
    }

    /**
     * A copy of the events logged so far, oldest first: name and parameters.
     */
    public static List<Pair<String, Bundle>> getLoggedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void clearLoggedEvents() {
        synchronized (EVENTS) {
            EVENTS.clear();
        }
    }
}
