/*
 * Unit of work whose result is stored by run and can be awaited from another thread through
 * waitForResult.
 */
package com.telnonix.monitorservice;

public abstract class DataTask {
    private Object mOutObj = null;
    private Boolean isFinish = false;

    public void run() {
        isFinish = false;
        mOutObj = runTask();

        synchronized (this) {
            this.notify();
            isFinish = true;
        }
    }

    protected abstract Object runTask();

    public Object getReturnResult() {
        return mOutObj;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public Object waitForResult() {
        if (!isFinish) {
            try {
                synchronized (this) {
                    if (!isFinish) {
                        // Waits at most 5000 ms; after a timeout the returned result may still be
                        // null.
                        this.wait(5000);
                    }
                }
            } catch (InterruptedException e) {
            }
        }
        return mOutObj;
    }

}
