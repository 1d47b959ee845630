package com.cmcc.aoe.util;

import java.util.concurrent.ThreadFactory;

final class LogThreadFactory implements ThreadFactory {
		public final Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AOE Demo log Processor");

			// Use daemon threads so they don't block JVM termination
			t.setDaemon(true);

			return t;
		}
}
