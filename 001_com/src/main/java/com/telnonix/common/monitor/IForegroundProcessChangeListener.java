package com.telnonix.common.monitor;

import android.content.pm.ApplicationInfo;

/**
 * I Foreground Process Change Listener
 */
public interface IForegroundProcessChangeListener {

	void onForegroundProcessChangeListener(ApplicationInfo applicationInfo);

}
