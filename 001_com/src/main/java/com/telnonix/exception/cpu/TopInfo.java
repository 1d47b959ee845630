/*
 * Runs the top command once and parses its output into a TopInfo. The first non-empty line gives
 * the summary percentages, whose sum becomes curCpu. Lines after the header that contains
 * TopColumnIndex.CPU_NAME become TopProccessInfo rows, and app rows are also put into
 * appProccessList. getCPUUsage measures usage separately from /proc/stat over five seconds.
 */
package com.telnonix.exception.cpu;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;

public class TopInfo {

    /*
    adb shell top
    User 1%, System 0%, IOW 1%, IRQ 0%
    User 3 + Nice 0 + Sys 3 + Idle 45 + IOW 1 + IRQ 0 + SIRQ 0 = 52

    PID PR CPU% S #THR     VSS     RSS PCY UID      Name
    30371 23   0% S   30 1286952K 104040K fg app_168 com.example.app
    */
    
    /**
     * top格式化命令
     */
    public static final String TOP_CMD = "/system/bin/top -n 1 {0}";
    public static final String NUM_FORMAT = "%02d";


    public int curCpu;
    public long curRam = 0;

    private int user;
    private int system;
    private int iow;
    private int irq;

    public ArrayList<TopProccessInfo> proccessList = new ArrayList<TopProccessInfo>();
    public ArrayList<TopProccessInfo> appProccessList = new ArrayList<TopProccessInfo>();

    public static TopInfo getTopInfo(Context context) {
        return getTopInfo("", context);
    }
    
    

    /**
     * Builds the argument to pass as sortColumn, e.g. "cpu" gives "-s cpu".
     */
    public static String getSortParams(String sortBy) {
        return "-s " + sortBy;
    }

    /**
     * The argument replaces {0} in TOP_CMD; an empty string runs plain "top -n 1". Every exception
     * is swallowed, so null comes back if the command fails, gives no lines or its first line does
     * not parse. A row that throws ends the parse, leaving the rows read so far.
     */
    public static TopInfo getTopInfo(String sortColumn, Context context) {
        TopInfo info = null;
        try{
            java.lang.Process process = Runtime.getRuntime().exec(MessageFormat.format(TOP_CMD, sortColumn));
            InputStream is = process.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr, 8 * 1024);
            String readStr;
            boolean hasStart;
            hasStart = false;
            TopProccessInfo proccessInfo;
            while ((readStr = reader.readLine()) != null) {
                if (TextUtils.isEmpty(readStr)) {
                    continue;
                }
                // The first non-empty line is taken as the summary line.
                if (info == null) {
                    info = splitTopInfoStr(readStr);
                    continue;
                }
                // Lines up to and including the column header are skipped.
                if (!hasStart) {
                    if (readStr.contains(TopColumnIndex.CPU_NAME)) {
                        hasStart = true;
                    }
                    continue;
                }
                // getProccessInfo always returns an object; a row that fails to parse throws
                // instead.
                proccessInfo = TopProccessInfo.getProccessInfo(readStr, context);
                if (proccessInfo != null) {
                    info.proccessList.add(proccessInfo);
                    if (proccessInfo.isAppProccess) {
                        info.appProccessList.add(proccessInfo);
                    }
                }
            }
            reader.close();
        }catch (Exception e) {
            
        }
        return info;
    }

    private static TopInfo splitTopInfoStr(String topInfo) {
        TopInfo info;
        info = new TopInfo();
        // Splits on runs of spaces, commas, '%' and '|'. Example: "User 1%, System 0%, IOW 1%, IRQ
        // 0%" gives User, 1, System, 0, IOW, 1, IRQ, 0; the odd indexes 1, 3, 5 and 7 are read, so
        // curCpu = 1 + 0 + 1 + 0 = 2.
        String[] cols = topInfo.split("[\\s|\\,|%]+");
        info.user = Integer.parseInt(cols[1]);
        info.system = Integer.parseInt(cols[3]);
        info.iow = Integer.parseInt(cols[5]);
        info.irq = Integer.parseInt(cols[7]);
        info.curCpu = info.user + info.system + info.iow + info.irq;
        return info;
    }

    /**
     * Takes two /proc/stat samples five seconds apart and returns the busy share of the elapsed
     * time; the calling thread blocks for that time.
     */
    public static int getCPUUsage() {
        CPUTime startTime = new CPUTime();
        CPUTime endTime = new CPUTime();
        int usage = 0;
        TopInfo.getCPUTime(startTime);

        try {
			Thread.sleep(5 * 1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
        
        TopInfo.getCPUTime(endTime);
        
        long total = endTime.getTotalTime()-startTime.getTotalTime();
        long idle = endTime.getIdleTime()-startTime.getIdleTime();
        
        if(total==0) {
            
            usage = 0;
        } else {
            
            usage = (int)(((double)(total-idle))/total*100);
            
        }
        // The result is clamped into 0..100.
        if(usage < 0)
            usage = 0;
        if (usage > 100) {
            usage = 100;
        }
        
       return usage;
    }

    private static void getCPUTime(CPUTime cpuTime) {
        // 读取系统CPU时间信息
        String dir = File.separator + "proc" + File.separator + "stat";
        
        BufferedReader br = null;
        FileReader fr = null;
        try {
            fr = new FileReader(new File(dir));
            br = new BufferedReader(fr);
            String line = null;
            String[] cpuInfo = null;
            while ((line = br.readLine()) != null) {
                // The "cpu " line holds the totals across all cores and starts "cpu  " with two
                // spaces, so after substring(4) the split gives an empty first entry, which is
                // skipped. Example: "cpu  100 5 50 800" gives "", 100, 5, 50, 800; the total is
                // 955 and index 4, the fourth value, is 800 idle.
                if (line.startsWith("cpu ")) {
                    line = line.substring(4);
                    cpuInfo = line.split(" ");
                    long totalTime = 0;
                    for (int i = 0; i < cpuInfo.length; i++) {
                        if(i == 0) {
                            continue;
                        }
                        totalTime += Long.parseLong(cpuInfo[i]);
                    }
                    cpuTime.setTotalTime(totalTime);
                    cpuTime.setIdleTime(Long.parseLong(cpuInfo[4]));
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                br = null;
            }
        }

    }
}
