/*
 * Lowers the priority of whichever thread runs it to Android's background level, then returns.
 */
package com.welveren.gmcchh;

class BackgroundPriorityRunnable implements Runnable {

    final GmcchhApplication application;

    BackgroundPriorityRunnable(final GmcchhApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
    }

}
