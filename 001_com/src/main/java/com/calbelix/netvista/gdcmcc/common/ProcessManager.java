/*
 * Collects per-process and per-app information on an Android device and keeps it in one shared,
 * lazily created instance. initialize must run first, because it stores the context,
 * ActivityManager, PackageManager and installed application list, and creates the lists that the
 * other methods clear and refill. getRunningProcessInfo builds the process list from the running
 * app processes, with private dirty memory, labels and Netstat connections. getProcessCpuInfo runs
 * top once, parses its rows and writes CPU values both into that list and into a pid-to-CPU map,
 * which later getRunningProcessInfo calls read back. Other methods read the foreground task,
 * per-uid TCP byte counters under /proc/uid_stat and the apps granted INTERNET, and log a summary.
 */
package com.calbelix.netvista.gdcmcc.common;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug.MemoryInfo;
import android.os.IBinder;
import android.util.Log;

import com.calbelix.netvista.gdcmcc.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 进程和程序管理
 */
public class ProcessManager {
    public static final String TAG = "ProcessManager";
    private static ProcessManager processManager = null;
    private double cpuUsed;
    private List<ProcessInfo> processInfoList = null;  //用户进程列表
    public List<Connection> mConnections = null;
    private Context context = null;
    /**
     * Column positions inside a trimmed top row. parseProcessRunningInfo rewrites both each time
     * it meets a header line, and getProcessCpuInfo reads them.
     */
    private static int INDEX_PID = 0; //top命令下，从进程PID获取cpu信息
    private static int INDEX_CPU = 1;
    ActivityManager activityManager = null;
    private List<ApplicationInfo> applicationInfoList = null;
    private PackageManager packageManager = null;
    /**
     * Keyed by pid and filled only by getProcessCpuInfo. The shown code never clears it, so
     * entries from earlier runs stay and can match a later process that reuses the pid.
     */
    private HashMap<Integer, Integer> cpuMap = new HashMap<Integer, Integer>(); // 进程对应cpu使用的映射表
    private JSONObject nJsonStatus = new JSONObject();
    /**
     * Holds one String[] per top output line that follows the header. It is created in initialize,
     * so parsing before initialize has run throws.
     */
    private List<String[]> processCmdList = null;  //从top命令中解析出的进程信息列表
    public List<AppInfo> appInfoList = null;  //已安装程序列表

    /**
     * Package-private; getInstance is the shown way to obtain the shared instance.
     */
    ProcessManager() {
    }

    /**
     * Reaches the hidden usagestats service by reflection: ServiceManager.getService, then
     * IUsageStats.Stub.asInterface, then getPkgUsageStats with the launch ComponentName, and
     * finally reads the usageTime and launchCount fields. Any exception is caught and 0 is
     * returned, and so is a null argument. A package with no launch intent makes getComponent
     * fail, which also yields 0.
     */
    private long getAppUsageTime(ApplicationInfo app_info) {
        long totalTimeInForeground = 0;
        if (app_info != null) {
            try {
                // Looked up lazily so this also works if initialize has not set it, but context
                // must already be non-null.
                if (packageManager == null) {
                    packageManager = context.getApplicationContext().getPackageManager();
                }
                Intent appIntent = packageManager.getLaunchIntentForPackage(app_info.packageName);
                ComponentName app_component_name = appIntent.getComponent();

                Class serviceManagerClass = Class.forName("android.os.ServiceManager");
                Method getServiceMethode = serviceManagerClass.getMethod("getService", String.class);
                Object ibinder = getServiceMethode.invoke(null, "usagestats");

                Class service = Class.forName("com.android.internal.app.IUsageStats$Stub");
                Method asIntefaceMethod = service.getMethod("asInterface", IBinder.class);

                Object usageStats = asIntefaceMethod.invoke(null, ibinder);
                // The parameter type comes from the component object's runtime class, that is
                // ComponentName.
                Method getPkgStatsListMethod = usageStats.getClass().getMethod("getPkgUsageStats", app_component_name.getClass());
                Object pkgUsageStats = getPkgStatsListMethod.invoke(usageStats, app_component_name);

                Class resultClass = Class.forName("com.android.internal.os.PkgUsageStats");
                Field launchCountField = resultClass.getDeclaredField("launchCount");
                int launchCount = launchCountField.getInt(pkgUsageStats);
                Field usageTimeField = resultClass.getDeclaredField("usageTime");

                totalTimeInForeground = usageTimeField.getLong(pkgUsageStats);
                Log.d(TAG, "launchCount:" + launchCount);
                Log.d(TAG, "usageTime" + totalTimeInForeground);

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "getAppUsageTime:" + e.getMessage());
            }
        }
        return totalTimeInForeground;
    }

    /*
     *得到某个进程的所有连接
     */
    private List<Connection> getConnections(int uId) {
        // Stays null when no connection matches, so callers get null rather than an empty list.
        List<Connection> connections = null;
        {
            try {
                // Netstat is queried only when no snapshot is cached. getRunningProcessInfo
                // refreshes the snapshot before calling this.
                if (mConnections == null) {
                    mConnections = Netstat.getInstance().getConnections();
                }
                for (int i = 0; i < mConnections.size(); i++) {
                    Connection connection = mConnections.get(i);
                    // The numeric uid is compared as text against the connection's uid string, and
                    // only ESTABLISHED connections are kept.
                    if (String.valueOf(uId).equals(connection.uid)) { //进程的uId与连接绑定的uid一致
                        if (connection.getStatus().equals("ESTABLISHED")
                                && !connection.equals("127.0.0.1")
                                && !connection.equals("0.0.0.0")) {
                            if (connections == null)
                                connections = new ArrayList<Connection>();

                            connections.add(connection);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return connections;
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards. It has no
     * locking.
     */
    public static ProcessManager getInstance() {
        if (processManager == null) {
            processManager = new ProcessManager();
        }
        return processManager;
    }

    /*
     *使用TOP命令获取进程的信息
     */
    private String getProcessRunningInfo() {
        Log.d(TAG, "start fetch_process_info. . . . ");
        {
            // "-n 1" makes top print a single iteration and exit, so the command returns one
            // snapshot of all processes.
            String[] cmd = new String[]{"/system/bin/top", "-n", "1"};
            String strTopResult = SystemManager.getInstance().cmdExeRun(cmd, "/system/bin/");
            Log.d(TAG, "end" + " fetch_process_info. . . . ");
            return strTopResult;
        }
    }

    /**
     * Splits the output on runs of newlines. Lines before the first line containing "PID" are
     * skipped. Every later line without "PID" is trimmed, split on spaces and stored. The return
     * value is the number of stored rows.
     */
    private int parseProcessRunningInfo(String strTopResult) {
        processCmdList.clear();
        boolean found = false;
        String[] lineParts = strTopResult.split("[\n]+");
        for (int i = 0; i < lineParts.length; i++) {
            String line = lineParts[i];

            int pidIdx = -1; // 找到PID的起始索引值 ，<0表示没找到,
            if ((pidIdx = line.indexOf("PID")) == -1) {
                if (found == true) {
                    String[] rowValues = line.trim().split("[ ]+"); // 去前后空格,将空格当做分隔符,获得单独列数据
                    processCmdList.add(rowValues);
                }
            } else if (pidIdx >= 0) {
                // Column positions are taken from the header as an offset from PID, because rows
                // are trimmed and PID is then column 0. Example: header " PID PR CPU% S" splits to
                // ["", "PID", "PR", "CPU%", "S"], so index is 1 and INDEX_CPU is 3 - 1 = 2. A
                // trimmed row "1234 0 5% S" then gives pid row[0] and cpu row[2].
                String[] headers = line.split("[ ]+");
                int index = 0;
                // Rows are trimmed, so PID is always column 0. If no CPU header is present,
                // INDEX_CPU keeps its previous value, which is initially 1.
                INDEX_PID = 0;
                for (int k = 0; k < headers.length; k++) {
                    if (headers[k].equals("PID")) {
                        index = k; // 获取index的值是 PID解析出来的值
                    }
                    if (headers[k].equals("%CPU") || headers[k].equals("CPU%")) {
                        INDEX_CPU = k - index; // cpu和pid列的差值
                    }
                }
                found = true;
            }
        }
        return processCmdList.size();
    }

    public ActivityManager getActivityManager() {
        return activityManager;
    }

    /*
     *得到联网程序及权限信息
     */
    public void getAppInfo() {
        if (appInfoList != null) {
            appInfoList.clear(); // 一开始就清理了列表
            for (int i = 0; i < applicationInfoList.size(); i++) {
                ApplicationInfo applicationInfo = applicationInfoList.get(i);
                int permitFlag = packageManager.checkPermission("android.permission.INTERNET", applicationInfo.packageName);
                if (permitFlag == PackageManager.PERMISSION_GRANTED) {
                    AppInfo appInfo = new AppInfo();
                    appInfo.setuId(applicationInfo.uid);
                    appInfo.setStrApplicationName(applicationInfo.loadLabel(packageManager).toString());
                    appInfo.setStrPackageName(applicationInfo.packageName);
                    appInfo.setbSystem(isSystemApp(applicationInfo));
                    appInfoList.add(appInfo);
                }
            }
        }
    }

    /*
     *根据进程名得到对应的程序信息
     */
    public ApplicationInfo getApplicationInfo(String strProcessName) {
        if (strProcessName != null) {
            Iterator<ApplicationInfo> iterator = applicationInfoList.iterator();
            ApplicationInfo appInfo;
            while (iterator.hasNext()) {
                appInfo = iterator.next();
                if (strProcessName.equals(appInfo.processName)) {
                    return appInfo;
                }
            }
        }
        return null;
    }

    public double getCpuUsed() {
        return cpuUsed;
    }

    /*
     *使用TOP命令获取进程CPU信息
     */
    public void getProcessCpuInfo() {
        parseProcessRunningInfo(getProcessRunningInfo()); ///流程是先获取内容再进行解析
        double cpuTotal = 0.0d;
        try {
            for (String[] row : processCmdList) {
                for (int i = 0; i < getProcessInfoList().size(); i++) {
                    if ((row[INDEX_PID] != null) && row[INDEX_PID].equals(String.format("%d", getProcessInfoList().get(i).getpId()))) { //进程pid与列表中进程的pid相等
                        String cpuUsedInfo = row[INDEX_CPU];
                        int cpuValue = 0;
                        if (cpuUsedInfo.indexOf("%") >= 0) { //进程列表的cpu使用率
                            cpuValue = (int) (Double.parseDouble(cpuUsedInfo.replace("%", "")));
                        } else {
                            cpuValue = (int) (Double.parseDouble(cpuUsedInfo));
                        }

                        // The map lets a later getRunningProcessInfo call copy this value into the
                        // freshly built ProcessInfo objects.
                        cpuMap.put(Integer.parseInt(row[INDEX_PID]), cpuValue);  //建立PID和CPU的映射
                        getProcessInfoList().get(i).setCpu(cpuValue); //用户进程对应的cpu值重新获取、设置
                        cpuTotal += cpuValue; //列表中进程的cpu总使用率
                        // Pids are unique in the list, so the search for this row stops at the
                        // first hit.
                        break;

                    }
                }

            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // Sum of truncated percentages of matched processes, e.g. rows at 12 and 5 give 17.0.
        cpuUsed = cpuTotal;
    }

    public List<ProcessInfo> getProcessInfoList() {
        return processInfoList;
    }

    /*
     *得到正在进行的进程
     */
    public List<ProcessInfo> getRunningProcessInfo() {
        // The list is emptied first, so the result reflects only processes running now. Processes
        // that have no matching ApplicationInfo are built but never added.
        getProcessInfoList().clear();
        if (mConnections != null) {
            mConnections.clear();
        }
        // A new Netstat snapshot is taken so that getConnections below sees current connections.
        mConnections = Netstat.getInstance().getConnections();
        List<RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();  //返回正在运行的应用进程列表
        for (int i = 0; i < runningApps.size(); i++) {
            RunningAppProcessInfo runningAppProcessInfo = runningApps.get(i);
            ProcessInfo processInfo = new ProcessInfo();
            processInfo.setStrProcessName(runningAppProcessInfo.processName); //设置进程名
            processInfo.setpId(runningAppProcessInfo.pid);  //设置进程pid
            processInfo.setuId(runningAppProcessInfo.uid); //设置进程uid
            {
                int[] pid = new int[]{runningAppProcessInfo.pid};
                MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(pid); //使用内存信息
                // getTotalPrivateDirty reports kilobytes, and multiplying by 1024 converts it to
                // bytes: 2048 kB becomes 2097152. The multiplication is done in int.
                processInfo.setRamUsed(memoryInfos[0].getTotalPrivateDirty() * 1024);
                processInfo.setnMemory(Utils.getInstance().formatSpeed(memoryInfos[0].getTotalPrivateDirty() * 1024, false, true)); //设置proInfo类中的内存
            }

            ApplicationInfo applicationInfo = getApplicationInfo(runningAppProcessInfo.processName);
            // The CPU value comes from the most recent getProcessCpuInfo call; a pid not in the
            // map keeps the default.
            if (cpuMap.get(runningAppProcessInfo.pid) != null) {
                processInfo.setCpu(cpuMap.get(runningAppProcessInfo.pid));
            }
            if (applicationInfo != null) {  //有进程信息
                processInfo.setStrProgramName(applicationInfo.loadLabel(packageManager).toString()); //设置进程对应的程序名
                processInfo.setbSystem(isSystemApp(applicationInfo)); //设置程序类型
                processInfo.setConnections(getConnections(runningAppProcessInfo.uid));  //设置该进程的网络连接

                boolean isNew = true;
                // One entry per uid: a later process with the same uid replaces the earlier entry
                // instead of being appended.
                for (int j = 0; j < getProcessInfoList().size(); j++) { //判断正在运行的进程在不在程序列表中
                    if (getProcessInfoList().get(j).getuId() == processInfo.getuId()) { //判断两者是否相同
                        isNew = false;
                        if (applicationInfo != null) {
                            getProcessInfoList().set(j, processInfo); //设置列表中的值
                        }
                        break;
                    }
                }
                if (isNew) {
                    getProcessInfoList().add(processInfo); //正在进行的进程
                }

            } else {  //没有进程信息
                processInfo.setStrProgramName(runningAppProcessInfo.processName); // 没有进程对应的程序名，用进程名赋值
                processInfo.setbSystem(true);
            }

        }
        return getProcessInfoList();
    }

    /*
     *得到前台进程的信息
     */
    public AppInfo getTopAppInfo() {
        if (context == null) {
            return null;
        } else {
            if (activityManager == null) {
                activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); //ACTIVITY manager
            }
            if (activityManager == null) {
                return null;
            }

            AppInfo appInfo = null; //需要返回的top进程信息

            String pakageName = getTopActivityPackagename(); //前台的进程名
            List<RunningAppProcessInfo> Applications = activityManager.getRunningAppProcesses();
            RunningAppProcessInfo topActivityProcess = null; //前台activity进程
            Iterator<RunningAppProcessInfo> iterator = Applications.iterator();

            while (iterator.hasNext()) {
                RunningAppProcessInfo processInfo = iterator.next();
                if (processInfo.processName.equals(pakageName)) { //得到前台进程
                    topActivityProcess = processInfo;
                    break;
                }
            }

            if (topActivityProcess == null) {
                Log.d(TAG, "getTopAppInfo(): no foreground process");
                return appInfo;
            } else {
                Log.d(TAG, "getTopAppInfo():processName" + topActivityProcess.processName + " packageName：" + pakageName);
                // appInfo is always null here, so a new object is created on every successful
                // call.
                if (appInfo == null)
                    appInfo = new AppInfo();

                ApplicationInfo applicationInfo = getApplicationInfo(topActivityProcess.processName); //得到AppInfo类的对象
                if (applicationInfo != null) {
                    appInfo.setStrApplicationName(applicationInfo.loadLabel(packageManager).toString()); //设置程序名
                    appInfo.setStrPackageName(applicationInfo.packageName); //设置包名
                    appInfo.setuId(applicationInfo.uid); //设置uid
                }

                int[] pid = new int[]{topActivityProcess.pid};
                MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(pid);//MemoryInfo 对象
                appInfo.setMemoryBytes(memoryInfos[0].getTotalPrivateDirty() * 1024); //设置占用内存

                return appInfo;
            }
        }
    }

    /*
     *得到前台进程名
     */
    public String getTopActivityPackagename() {
        String topActivityPackgeName = "";
        if (context == null) {
            return topActivityPackgeName;
        } else {
            if (activityManager == null)
                activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); //ACTIVITY manager
            if (activityManager == null) {
                return topActivityPackgeName;
            }

            List<RunningTaskInfo> runningtask = activityManager.getRunningTasks(1); //得到运行中的task，一个task里存有一个个的activity，每次最新打开的activity以栈的形势存在，其中第一个存储的是最上面显示的activity
            if (runningtask.size() > 0) { //不等于0就说明加载成功了
                RunningTaskInfo activityInfo = runningtask.get(0);
                topActivityPackgeName = activityInfo.topActivity.getPackageName(); //得到前台进程名
                Log.d(TAG, "topActivityPackgeName" + topActivityPackgeName);
            } else {
                Log.d(TAG, "getTopActivityInfo: there is no topActivity");
            }

            return topActivityPackgeName;
        }
    }

    /*
     * 通过uid获取rxBytes
     */
    public long getUidRxBytes(int Uid) {
        BufferedReader mBufferedReader;
        String rxBytes;
        long ret = 0L;
        try {
            File desFile = new File("/proc/uid_stat/" + Uid + "/tcp_rcv"); //读取的状态文件
            mBufferedReader = new BufferedReader(new FileReader(desFile));
            rxBytes = mBufferedReader.readLine();
            ret = Long.parseLong(rxBytes);  //字符串转long类型
            mBufferedReader.close();
        } catch (Exception e1) {
        }
        return ret;
    }

    /*
     * 通过uid获取txBytes
     */
    public long getUidTxBytes(int Uid) {
        BufferedReader mBufferedReader;
        String txBytes;
        long ret = 0L;
        try {
            File desFile = new File("/proc/uid_stat/" + Uid + "/tcp_snd");
            mBufferedReader = new BufferedReader(new FileReader(desFile));
            txBytes = mBufferedReader.readLine();
            ret = Long.parseLong(txBytes);
            mBufferedReader.close();
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Each call replaces the context, the managers and the installed app list, but keeps existing
     * lists so that earlier results survive. GET_UNINSTALLED_PACKAGES also returns packages that
     * were removed but kept their data.
     */
    public void initialize(Context context) {
        this.context = context;
        activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE); //ACTIVITY manager
        packageManager = this.context.getApplicationContext().getPackageManager(); //get all of the packages information
        applicationInfoList = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES); //获取应用列表
        if (processCmdList == null) {
            processCmdList = new ArrayList<String[]>();
        }
        if (getProcessInfoList() == null) {
            setProcessInfoList(new ArrayList<ProcessInfo>());
        }
        if (appInfoList == null) {
            appInfoList = new ArrayList<AppInfo>();
        }
    }

    /**
     * An app counts as a system app only when FLAG_SYSTEM is set and FLAG_UPDATED_SYSTEM_APP is
     * not. A preinstalled app that has been updated is therefore reported as a user app.
     */
    public boolean isSystemApp(ApplicationInfo info) {
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 && (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /*
     *关闭后台进程
     */
    public boolean killProcess(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            activityManager.killBackgroundProcesses(list.get(i));
        }
        return true;
    }

    /*
     *输出进程信息
     */
    public void outputProcessInfo() {
        SystemManager.getInstance().getStatus(nJsonStatus);
        if (nJsonStatus != null) {
            String nStatus = "";
            try {
                JSONObject arrayObj = nJsonStatus.getJSONObject("ram");
                String strAvailable = Utils.getInstance().formatSpeed(arrayObj.getLong("totalBytes"), false, true);
                String strAvailableBytes = Utils.getInstance().formatSpeed(arrayObj.getLong("availableBytes"), false, true);
                JSONObject usedObj = nJsonStatus.getJSONObject("cpu");
                nStatus = String.format("ProcessNum:%d,TotolMemory:%s ; availableMemory:%s ; memoryUsed:%d %% ; cpu:%d",
                        getProcessInfoList().size(), strAvailable, strAvailableBytes, arrayObj.getInt("usedPercent"), usedObj.getInt("usedPercent"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d(TAG, nStatus);
        }

        // Logs one line per entry of the current process list, marking each as a system or user
        // process from getbSystem.
        for (int i = 0; i < getProcessInfoList().size(); i++) {
            Log.i(TAG, String.format("Name:%s ; ProcessName:%s ;cpu:%s ; mem:%s; pID:%d ; uId:%d ; %s ",
                    getProcessInfoList().get(i).getStrProgramName(),
                    getProcessInfoList().get(i).getStrProcessName(),
                    getProcessInfoList().get(i).getCpu(),
                    getProcessInfoList().get(i).getnMemory(),
                    getProcessInfoList().get(i).getpId(),
                    getProcessInfoList().get(i).getuId(),
                    getProcessInfoList().get(i).getbSystem() ? "系统进程" : "用户进程"
            ));

        }
    }

    public void setCpuUsed(double cpuUsed) {
        this.cpuUsed = cpuUsed;
    }

    /**
     * Replaces the list that getRunningProcessInfo clears and fills and that getProcessCpuInfo
     * reads. Passing null makes those methods throw.
     */
    public void setProcessInfoList(List<ProcessInfo> processInfoList) {
        this.processInfoList = processInfoList;
    }
}
