package app.startup;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

/**
 * An {@link android.app.Application} class which installs {@link MultiDex}
 * when its base context is attached.
 */
public class MultiDexApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must follow super.attachBaseContext and run before any class from a secondary dex file
        // is loaded.
        MultiDex.install(this);
    }

}
