package com.belvoro.sound.b;

/**
 * Statistics events. They are sent as they happen (AdReporter, AdStatistics), so nothing waits
 * in a queue and flush() has nothing left to send.
 */
public class EventManager {

    private static final EventManager instance = new EventManager();

    public static EventManager getInstance() {
        return instance;
    }

    /**
     * Nothing is queued, so this does nothing and may be called at any time.
     */
    public void flush() {
    }
}
