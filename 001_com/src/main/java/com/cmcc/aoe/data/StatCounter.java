package com.cmcc.aoe.data;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Bounded queue (500) of pending uplink messages; await blocks until an entry is added.
 */
public final class StatCounter {
    static final int CAPACITY = 500;
    private final LinkedList<PendingEntry> entries = new LinkedList<PendingEntry>();

    public synchronized void add(PendingEntry entry) {
        if (entries.size() >= CAPACITY) {
            entries.removeFirst();
        }
        entries.add(entry);
        notifyAll();
    }

    public void record(PendingEntry entry) {
        add(entry);
    }

    public synchronized void await() throws InterruptedException {
        while (entries.isEmpty()) {
            wait();
        }
    }

    public synchronized PendingEntry peek() { return entries.peek(); }
    public synchronized PendingEntry poll() { return entries.peek(); }
    public synchronized PendingEntry remove() { return entries.poll(); }
    public synchronized boolean remove(PendingEntry entry) { return entries.remove(entry); }
    public synchronized int size() { return entries.size(); }
    public synchronized boolean isFull() { return entries.size() >= CAPACITY; }
    /** Sending waits while the sent-but-unanswered queue is full. */
    public boolean isBlocked() { return isFull(); }
    public synchronized List<PendingEntry> getEntries() { return new LinkedList<PendingEntry>(entries); }

    public synchronized PendingEntry getPending(String id) {
        for (PendingEntry e : entries) {
            if (id.equals(e.id)) return e;
        }
        return null;
    }

    public synchronized void removeById(String id) {
        for (Iterator<PendingEntry> it = entries.iterator(); it.hasNext(); ) {
            if (id.equals(it.next().id)) it.remove();
        }
    }

    public synchronized void removeByType(String type) {
        for (Iterator<PendingEntry> it = entries.iterator(); it.hasNext(); ) {
            PendingEntry e = it.next();
            if (e.push != null && type.equals(e.push.type)) it.remove();
        }
    }
}
