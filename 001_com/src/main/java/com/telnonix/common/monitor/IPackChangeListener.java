/*
 * Callback for package install, removal and replacement, with int codes for the action argument.
 */
package com.telnonix.common.monitor;

/**
 * I Package Change Listener
 */
public interface IPackChangeListener {

    int PACKAGE_ADDED = 1;
    int PACKAGE_REMOVE = 2;
    int PACKAGE_REPLACEED = 3;

    /** 更普通的含义就是安装和卸载 */
    void onPackChanged(int action, String packageName);
}
