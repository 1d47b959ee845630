package com.telnonix.exception.cpu;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Column positions in the process rows of "top", e.g.
 * "PID PR CPU% S #THR VSS RSS PCY UID Name"; loadTopCommandColumn reads them from the header.
 */
public class TopColumnIndex {
	public static final String CPU_NAME = "CPU%";
	public static int PID_INDEX = 0;
	public static int CPU_INDEX = 2;
	public static int RSS_INDEX = 6;
	public static int PCY_INDEX = 7;
	public static int UID_INDEX = 8;
	public static int NAME_INDEX = 9;
	public static int COLUMN_COUNTS = 10;

	public static void loadTopCommandColumn(Context context) {
		try {
			Process p = Runtime.getRuntime().exec("top -n 1 -m 1");
			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			for (String line; (line = reader.readLine()) != null; ) {
				if (!line.contains(CPU_NAME)) {
					continue;
				}
				String[] cols = line.trim().split("\\s+");
				COLUMN_COUNTS = cols.length;
				for (int i = 0; i < cols.length; i++) {
					if ("PID".equals(cols[i])) PID_INDEX = i;
					else if (CPU_NAME.equals(cols[i])) CPU_INDEX = i;
					else if ("RSS".equals(cols[i])) RSS_INDEX = i;
					else if ("PCY".equals(cols[i])) PCY_INDEX = i;
					else if ("UID".equals(cols[i])) UID_INDEX = i;
					else if ("Name".equals(cols[i])) NAME_INDEX = i;
				}
				break;
			}
			reader.close();
		} catch (Exception e) {
		}
	}
}
