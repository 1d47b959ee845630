package com.telnonix.sensor.common;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU time sampling ("cpu" line of /proc/stat): getCpuInfo reads a sample, the getters return it.
 */
public class NativeLib {
	private static long totalTime;
	private static long idleTime;

	public static synchronized void getCpuInfo() throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"));
		try {
			String line = reader.readLine();
			if (line == null || !line.startsWith("cpu ")) {
				return;
			}
			String[] cols = line.substring(4).trim().split("\\s+");
			long total = 0;
			for (String c : cols) {
				total += Long.parseLong(c);
			}
			totalTime = total;
			idleTime = Long.parseLong(cols[3]);
		} finally {
			reader.close();
		}
	}

	public static synchronized long getCpuTotalTime() {
		return totalTime;
	}

	public static synchronized long getCpuIdleTime() {
		return idleTime;
	}
}
