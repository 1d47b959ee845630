package com.cmcc.aoe.db;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Requests sent and waiting for their answer (dnsreg, passkeyreg, reg, heart, or a post seq).
 * mark drops older records of a type before a new one is added; record/update/remove drop the
 * record once answered.
 */
public final class SendRecordStore {
    private static SendRecordStore instance;
    private final LinkedList<PushMessage> records = new LinkedList<PushMessage>();

    public static synchronized SendRecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new SendRecordStore();
        }
        return instance;
    }

    public synchronized void add(PushMessage record) {
        records.add(record);
    }

    public synchronized void mark(String type) {
        remove(type);
    }

    public void record(String type) {
        remove(type);
    }

    public void update(String type) {
        remove(type);
    }

    /** Removes the records whose type or seq is key. */
    public synchronized void remove(String key) {
        for (Iterator<PushMessage> it = records.iterator(); it.hasNext(); ) {
            PushMessage m = it.next();
            if (key.equals(m.type) || key.equals(m.seq)) it.remove();
        }
    }

    public synchronized PushMessage find(String type) {
        for (PushMessage m : records) {
            if (type.equals(m.type)) return m;
        }
        return null;
    }

    /** Whether the record is still waiting for its answer. */
    public synchronized boolean contains(PushMessage record) {
        return records.contains(record);
    }
}
