package com.cmcc.aoe.db;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The last 200 received NOTI message ids (time in milliseconds, as text).
 */
public final class NotiStore {
    static final int MAX = 200;
    private static NotiStore instance;
    private final LinkedHashMap<String, NotiRecord> records = new LinkedHashMap<String, NotiRecord>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, NotiRecord> eldest) {
            return size() > MAX;
        }
    };

    public static synchronized NotiStore getInstance(Context context) {
        if (instance == null) {
            instance = new NotiStore();
        }
        return instance;
    }

    public synchronized NotiRecord find(String msgId) {
        return records.get(msgId);
    }

    /** Drops ids received more than a day ago. */
    public synchronized void cleanup() {
        long oldest = System.currentTimeMillis() - 24 * 60 * 60 * 1000L;
        for (java.util.Iterator<NotiRecord> it = records.values().iterator(); it.hasNext(); ) {
            if (Long.parseLong(it.next().time) < oldest) it.remove();
        }
    }

    public synchronized void add(NotiRecord record) {
        records.put(record.msgId, record);
    }
}
