package com.cmcc.aoe;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

import app.aoi.message.ProtocolFactory;

import com.cmcc.aoe.connection.SendTimeoutChecker;
import com.cmcc.aoe.connection.SentTimeoutChecker;
import com.cmcc.aoe.connection.StatusMachineChecker;
import com.cmcc.aoe.data.AoeState;
import com.cmcc.aoe.data.AoiStatusHolder;
import com.cmcc.aoe.data.PendingEntry;
import com.cmcc.aoe.db.PushMessage;
import com.cmcc.aoe.message.MsgConverter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The push engine service. Apps bind to it with a Messenger (AoeServiceHandler); it runs the
 * registration state machine and queues the apps' uplink tasks for the gateway connection.
 */
public class AoeService extends Service {
    /** reply messenger of each app id */
    public static final Map<String, Messenger> callbackCache = new ConcurrentHashMap<String, Messenger>();

    StatusMachineChecker stateMachine;
    private final Messenger messenger = new Messenger(new AoeServiceHandler(this));
    private SendTimeoutChecker sendChecker;
    private SentTimeoutChecker sentChecker;

    @Override
    public void onCreate() {
        super.onCreate();
        stateMachine = new StatusMachineChecker(this);
        AoiStatusHolder.statusReporter.setListener(stateMachine);
        sendChecker = new SendTimeoutChecker(this);
        sendChecker.start();
        sentChecker = new SentTimeoutChecker(this);
        sentChecker.start();
        AoiStatusHolder.statusReporter.report(AoeState.AOE_SERVICE_RUNNED);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        sendChecker.running = false;
        sentChecker.running = false;
        stateMachine.stop();
        AoiStatusHolder.statusReporter.setListener(null);
        super.onDestroy();
    }

    /** Queues an app's task for the uplink sender; the answer must come before its timestamp. */
    final void dispatchTask(PushMessage task) {
        if (task.dst == null) {
            task.dst = task.appId;
        }
        task.seq = String.valueOf(ProtocolFactory.create());
        PendingEntry entry = new PendingEntry();
        entry.id = task.seq;
        entry.push = task;
        entry.timestamp = task.timestamp;
        entry.timeout = task.timestamp;
        entry.message = MsgConverter.convert(task, this);
        if (entry.message != null) {
            AoiStatusHolder.sendQueue.add(entry);
        }
    }
}
