/*
 * Holds one status reporter and two counters as mutable static fields shared across the process.
 */
package com.cmcc.aoe.data;

public final class AoiStatusHolder {
    public static StatusReporter statusReporter = new StatusReporter();
    public static StatCounter sendQueue = new StatCounter();
    public static StatCounter sentQueue = new StatCounter();
}
