package com.telnonix.exception.cpu;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * An installed app: package, process name and label.
 */
public class AppInfo {
	public String packageName;
	public String processName;
	public String appName;

	public AppInfo(PackageManager pm, ApplicationInfo info) {
		packageName = info.packageName;
		processName = info.processName;
		appName = String.valueOf(info.loadLabel(pm));
	}
}
