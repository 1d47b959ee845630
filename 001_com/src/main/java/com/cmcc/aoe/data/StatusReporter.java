package com.cmcc.aoe.data;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Holds the current engine state and hands every reported event, one at a time and in order, to
 * the listener (the state machine) on its own thread.
 */
public final class StatusReporter {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AoeStatusReporter");
            t.setDaemon(true);
            return t;
        }
    });
    private volatile AoeEvent current = new AoeEvent(AoeEventType.AOE, AoeState.AOE_SERVICE_NOT_RUNNED, null, null);
    private volatile AoeStateListener listener;
    private volatile int failureCount;

    public void setListener(AoeStateListener listener) {
        this.listener = listener;
    }

    public void report(AoeState state) {
        post(new AoeEvent(AoeEventType.AOE, state, current.getSocketState(), null));
    }

    public void report(SocketState state) {
        report(state, null);
    }

    public void report(SocketState state, SocketError error) {
        if (state == SocketState.AOE_SOCK_CONNECTED) {
            failureCount = 0;
        } else if (state == SocketState.AOE_SOCK_DISCONNECTED) {
            failureCount++;
        }
        post(new AoeEvent(AoeEventType.SOCKET, current.getAoeState(), state, error));
    }

    public void setState(AoeState state) {
        report(state);
    }

    public void setStatus(AoeState state) {
        report(state);
    }

    public AoeEvent getCurrent() { return current; }
    public AoeEvent getStatus() { return current; }

    /** Socket disconnects since the last successful connect. */
    public int getFailureCount() { return failureCount; }

    private void post(final AoeEvent event) {
        current = event;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AoeStateListener l = listener;
                if (l != null) {
                    l.onStateChanged(event);
                }
            }
        });
    }
}
