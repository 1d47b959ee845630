package app.rx;

import android.os.Looper;

/**
 * 订阅视图事件只能在主线程进行
 */
public final class MainThreadChecker {

    private MainThreadChecker() {
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread. Was: " + Thread.currentThread());
        }
    }
}
