/*
 * Keeps its own static id counter, separate from ProtocolFactory's. It starts at 0 and resets to 0
 * on reaching 1000000, so ids run from 0 to 999999.
 */
package app.aoi.message;

import java.util.concurrent.atomic.AtomicInteger;

public class SequenceCounter {

	private static final AtomicInteger counter = new AtomicInteger(0);

	public static int nextId() {
		counter.compareAndSet(1000000, 0);
		return counter.getAndIncrement();
	}
}
