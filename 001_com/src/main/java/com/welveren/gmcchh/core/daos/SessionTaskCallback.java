/*
 * Receives the limiter's decision for one SessionTask result. onSuccess starts a new renewal task
 * on the same dao, and onFailure turns the task's string into a call on the dao's stored listener.
 */
package com.welveren.gmcchh.core.daos;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

class SessionTaskCallback implements RepeatCallLimiter.RepeatCallback {
    final LoginSessionDao.SessionTask task;

    SessionTaskCallback(LoginSessionDao.SessionTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        if (Build.VERSION.SDK_INT > 11) {
            task.outer.new SessionTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    new Void[0]
            );
        } else {
            task.outer.new SessionTask().execute();
        }
    }

    @Override
    public void onFailure(String response) {
        // 0 retries the caller, 1 reports failure
        int processor = 1;
        // The lock-skip flag counts as renewed without parsing; otherwise parseLogin both updates
        // state and decides, so "000" leads to a retry and anything else to a failure.
        if (TextUtils.equals(response, "session_is_save")) {
            processor = 0;
        } else if (task.outer.parseLogin(response)) {
            processor = 0;
        }
        switch (processor) {
            case 0:
                task.outer.callback.onRetry();
                break;
            case 1:
                task.outer.callback.onFail();
                break;
        }
    }
}
