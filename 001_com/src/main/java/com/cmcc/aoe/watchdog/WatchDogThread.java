/*
 * Scans the WatchDog registry every ten seconds until its running flag is cleared. Each round
 * first calls the listener's onTimeout when the status reporter's failure count is zero or less.
 * It then walks the monitored threads: a thread that ended without an uncaught exception is
 * dropped, and an expired one is logged and dropped. A thread that died with an uncaught exception
 * goes to WatchDog.checkThread before being dropped.
 */
package com.cmcc.aoe.watchdog;

import com.cmcc.aoe.data.AoiStatusHolder;
import com.cmcc.aoe.util.Log;

/**
 * Daemon thread that checks the monitored threads every ten seconds.
 */
final class WatchDogThread extends Thread {

    boolean running = true;

    WatchDogThread() {
    }

    public final void run() {
        boolean runit;
        synchronized (this) {
            runit = running; // cache decide variable
        }

        while (true == runit) {
            // Sleeping in ten one-second steps and rechecking running after each step lets start
            // stop this thread within about a second rather than ten.
            for (int i = 0; i < 10; i++) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    ;
                }
                synchronized (this) {
                    runit = running;
                }
                if (false == runit) {
                    return;
                }
            }

            try {
                if (AoiStatusHolder.statusReporter.getFailureCount() <= 0) {
                	//notify
                	 synchronized (WatchDog.lock) {
                         if (null != WatchDog.listener) {
                             WatchDog.listener.onTimeout();
                         }
                     }
                }
                
                int threadCount;
                synchronized (WatchDog.threads) {
                    threadCount = WatchDog.threads.size();
                }
                // The lock on threads is held for each single read or removal, not across the
                // whole scan, so register can add entries in the meantime.
                for (int i = 0; i < threadCount; i++) {
                    MonitoredThread mthread;
                    synchronized (WatchDog.threads) {
                        mthread = (MonitoredThread) WatchDog.threads.get(i);
                    }
                    // check if the thread was terminated
                    if (mthread.thread.getState() == Thread.State.TERMINATED
                            && mthread.uncaughtThrowable == null) {
                        synchronized (WatchDog.threads) {
                            WatchDog.threads.remove(i);
                            // i is decremented so the next step revisits the same index, which now
                            // holds the following entry.
                            i--;
                        }
                        continue;
                    }
                    boolean rm = false;
                    try {
                        // check if thread timed out
                        if (mthread.isExpired()) {
                            rm = true;
                            Log.i("AoeWatchDog", "Thread tick expire: " + mthread.type);
                            mthread = null;
                        }

                        if (!rm && mthread.uncaughtThrowable != null) {
                            rm = true;
                            WatchDog.checkThread(mthread);
                            mthread = null;
                        }

                    } catch (Exception e) {
                        // An exception while checking a thread is reported to the listener as
                        // onTimeout, and the finally block still removes the entry if rm was set.
                        synchronized (WatchDog.lock) {
                            if (null != WatchDog.listener) {
                                WatchDog.listener.onTimeout();
                            }
                        }
                    } finally {
                        if (rm) {
                            synchronized (WatchDog.threads) {
                                WatchDog.threads.remove(i);
                                i--;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // ignore
            }
        }

    }
}
