package com.cmcc.aoe.watchdog;

/**
 * Receives callbacks from the watchdog thread.
 */
public interface WatchDogListener {
    /**
     * Called from the watchdog thread while WatchDog.lock is held.
     */
    void onTimeout();
}
