/*
 * Parses one process row of top output into fields, using column positions from TopColumnIndex. A
 * row with fewer than COLUMN_COUNTS columns is taken to lack the PCY column, so any column placed
 * after PCY is read one place to the left. The row is then classed as an app process or not: a
 * short list of system command names never are, and other names are looked up through
 * PackageManager, where user apps and updated system apps count.
 */
package com.telnonix.exception.cpu;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class TopProccessInfo {

    /*
    adb shell top
    User 1%, System 0%, IOW 1%, IRQ 0%
    User 3 + Nice 0 + Sys 3 + Idle 45 + IOW 1 + IRQ 0 + SIRQ 0 = 52

    PID PR CPU% S #THR     VSS     RSS PCY UID      Name
    30371 23   0% S   30 1286952K 104040K fg app_168 com.example.app
    */
    public static final String APP_PROCCESS_NAME_PREFIX = "_";

    public boolean isAppProccess = false;
    
    
    /**
     * CPU
     */
    public int cpu;
    public int pid;
    /**
     * RSS （对应KB）
     */
    public long ram;
    /**
     * 软件名
     */
    public String pkgName;
    
    /**
     * 用户 UID
     */
    public String uid;
    /**
     * 进程优先级 PCY
     */
    public String pcy;
    
    public String appName;
    static Pattern colsPattern = Pattern.compile("[\\s|%]+");

    public static TopProccessInfo getProccessInfo(String proccessInfoStr, Context context) {
        TopProccessInfo info = new TopProccessInfo();
        // Splitting on spaces and '%' turns "0%" into "0", so the sample row above yields ten
        // columns.
        String[] cols = colsPattern.split(proccessInfoStr.trim());
        
        if (cols.length < TopColumnIndex.COLUMN_COUNTS) {
        	setProccessValue(info, cols, -1, context);
        } else {
        	setProccessValue(info, cols, 0, context);
        }
        return info;
    }

    private static void setProccessValue(TopProccessInfo info, String[] cols,
            int diffNum, Context context) {
    	
    	// 这里做误差处理，因为底版本的TOP命令有一列为空，会导致返回的字段总数不是固定的
    	
        if (TopColumnIndex.CPU_INDEX > TopColumnIndex.PCY_INDEX) {
            // Worked example: with PCY at 7 and Name at 9, a full row of ten columns reads Name
            // from 9, while a row of nine columns gets diffNum -1 and reads it from 8. Columns
            // before PCY are never shifted.
            info.cpu = Integer.parseInt(cols[TopColumnIndex.CPU_INDEX + diffNum]);
        } else {
            info.cpu = Integer.parseInt(cols[TopColumnIndex.CPU_INDEX]);
        }
        if (TopColumnIndex.PID_INDEX > TopColumnIndex.PCY_INDEX) {
            info.pid = Integer.parseInt(cols[TopColumnIndex.PID_INDEX + diffNum]);
        } else {
            info.pid = Integer.parseInt(cols[TopColumnIndex.PID_INDEX]);
        }
        if (TopColumnIndex.RSS_INDEX > TopColumnIndex.PCY_INDEX) {
            // The trailing K is dropped, so "104040K" becomes 104040 KB.
            info.ram = Long.parseLong(cols[TopColumnIndex.RSS_INDEX + diffNum].replace("K", ""));
        } else {
            info.ram = Long.parseLong(cols[TopColumnIndex.RSS_INDEX].replace("K", ""));
        }
        if (TopColumnIndex.NAME_INDEX > TopColumnIndex.PCY_INDEX) {
            info.pkgName = cols[TopColumnIndex.NAME_INDEX + diffNum];
        } else {
            info.pkgName = cols[TopColumnIndex.NAME_INDEX];
        }
        if (TopColumnIndex.UID_INDEX > TopColumnIndex.PCY_INDEX) {
            info.uid = cols[TopColumnIndex.UID_INDEX + diffNum];
        } else {
            info.uid = cols[TopColumnIndex.UID_INDEX];
        }
        // A full row starts out as an app process, which the lookup below overrides when a name
        // and a context are available.
        if (diffNum == 0) {
            
            info.pcy = cols[TopColumnIndex.PCY_INDEX];
            info.isAppProccess = true;
        }else{
            info.pcy = "";
        }
        //判断是否是系统应用
        if(isSystemProcessName(info.pkgName)){
            info.isAppProccess = false;
        }else{
            // If the package is not found it is not an app process; with an empty name or null
            // context the flag set above stays.
            if(!TextUtils.isEmpty(info.pkgName) && context != null){
                PackageManager pm = context.getPackageManager();
                try {
                    ApplicationInfo applicationInfo = pm.getPackageInfo(info.pkgName, 0).applicationInfo;
                    info.isAppProccess = isUserApp(applicationInfo);
                } catch (PackageManager.NameNotFoundException e) {
                    info.isAppProccess = false;
                }
                
            }
        }
    }
    
    
    /**
     * Matches names containing "/system/bin/" or exactly equal, after trimming, to one of the
     * listed commands.
     */
    private static boolean isSystemProcessName(String pkgName){
        return !TextUtils.isEmpty(pkgName) && (pkgName.contains("/system/bin/") ||
                "logcat".equals(pkgName.trim()) || 
                "sh".equals(pkgName.trim()) ||
                "work".equals(pkgName.trim()) ||
                "resume".equals(pkgName.trim()) ||
                "uuidsys".equals(pkgName.trim()));
    }
    
    // 是否是用户的程序
    private static boolean isUserApp(ApplicationInfo pInfo) {
        // True for an updated system app or any app without FLAG_SYSTEM.
        return (pInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 || (pInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }
}
