/*
 * Dispatches Messenger messages for UpdateService: NOTIFICATION_ID starts an ApkDownloadTask for
 * the URL in msg.obj, NOTIFICATION_ID_CANCEL stops and forgets the task whose id is in msg.obj,
 * and MSG_CANCEL_ALL flags every task to stop.
 */
package com.welveren.gmcchh.service;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

    final UpdateService service;

    UpdateHandler(UpdateService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        UpdateService.ApkDownloadTask task;
        switch (msg.what) {
            case UpdateService.NOTIFICATION_ID:
                task = service.new ApkDownloadTask();
                task.execute(msg.obj.toString());
                break;
            case UpdateService.NOTIFICATION_ID_CANCEL:
                // msg.obj must be an Integer id of a task that is still in downloadTasks.
                int taskId = (Integer) msg.obj;
                service.downloadTasks.get(taskId).stopTask();
                service.downloadTasks.remove(taskId);
                break;
            case UpdateService.MSG_CANCEL_ALL:
                service.cancelAllTasks();
                break;
            default:
                break;
        }
    }

}
