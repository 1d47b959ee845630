package app;

import app.startup.MultiDexApplication;

/**
 * 应用基类
 */
public class BaseApplication extends MultiDexApplication {
}
