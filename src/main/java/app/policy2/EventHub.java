package app.policy2;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Keeps the objects that subscribe to the app's policy events, without holding them in memory. */
public final class EventHub {
    private static final EventHub INSTANCE = new EventHub();
    private final Set<Object> subscribers = Collections.newSetFromMap(new WeakHashMap<>());

    private EventHub() {
    }

    public static EventHub getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        subscribers.add(subscriber);
    }
}
