package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase Analytics, which can't be had here: it sends nothing and keeps the events
 * it is given, in order, for whoever wants to read them.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<Bundle> events = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        names.add(name);
        events.add(params == null ? new Bundle() : new Bundle(params));
    }

    /** The names of the events logged so far. */
    public synchronized List<String> getEventNames() {
        return Collections.unmodifiableList(new ArrayList<>(names));
    }

    /** The parameters of the events logged so far. */
    public synchronized List<Bundle> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
