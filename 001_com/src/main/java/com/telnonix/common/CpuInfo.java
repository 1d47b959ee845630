package com.telnonix.common;

import java.io.BufferedReader;
import java.io.FileReader;

public class CpuInfo {
    /** "Hardware" (or "model name") line of /proc/cpuinfo, "" when unreadable */
    public static String getModel() {
        BufferedReader reader = null;
        String model = "";
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            for (String line; (line = reader.readLine()) != null; ) {
                int i = line.indexOf(':');
                if (i > 0 && (line.startsWith("Hardware") || (model.length() == 0 && line.startsWith("model name")))) {
                    model = line.substring(i + 1).trim();
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (Exception e) {
            }
        }
        return model;
    }
}
