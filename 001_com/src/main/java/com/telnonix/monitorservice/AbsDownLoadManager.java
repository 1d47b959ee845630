/*
 * Base for download workers that report progress through three callbacks and can be paused,
 * resumed or cancelled from another thread. The download loop calls checkIsContinue between steps.
 * That call blocks while paused and returns false once after a cancel. setPause, setResume and
 * setCancel only flip volatile flags and wake the waiter.
 */
package com.telnonix.monitorservice;

/**
 * 文件下载的基类
 */
public abstract class AbsDownLoadManager {

    private Object lockObj = new Object();

    private volatile boolean isPause = false;

    private volatile boolean isCancle = false;

    public static final int FINISH_CAUSE_SUCCESS = 0;
    public static final int FINISH_CAUSE_FAILED = 1;
    public static final int FINISH_CAUSE_CANCEL = 2;

    public void setPause() {
        isPause = true;
    }

    public void setResume() {
        isPause = false;
        synchronized (lockObj) {
            lockObj.notify();
        }
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * Cancel also resumes, so a worker blocked in checkIsContinue wakes up, sees the flag and
     * stops.
     */
    public void setCancel() {
        isCancle = true;
        setResume();
    }

    public boolean isCancel() {
        return isCancle;
    }

    /**
     * A cancel is consumed here: both flags are cleared, so the next download on this object
     * starts unpaused and uncancelled.
     */
    public boolean checkIsContinue() throws Exception {
        if (isCancle) {
            isCancle = false;
            isPause = false;
            return false;
        }

        if (isPause) {
            synchronized (lockObj) {
                // The flag is rechecked in a loop, so a wake-up without setResume keeps the worker
                // waiting.
                while (isPause) {
                    lockObj.wait();
                }
            }
            if (isCancle) {
                isCancle = false;
                isPause = false;
                return false;
            }
        }
        return true;
    }

    /**
     * 在开始下载时调用 参数为下载文件的大小
     */
    public abstract void onDownloadBegin(long length);

    /**
     * 在下载过程中调用 参数为下载的偏移大小
     */
    public abstract void onDownloading(long offset);

    /**
     * 在下载结束时调用
     *
     * @param cause 结束的原因 FINISH_CAUSE_SUCCESS:正常结束 FINISH_CAUSE_FAILED: 下载失败 FINISH_CAUSE_CANCEL:
     *              取消下载
     */
    public abstract void onDownloadingFinish(int cause);
}
