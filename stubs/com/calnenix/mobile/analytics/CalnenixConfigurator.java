// Stand-in for the Webtrends-style configurator: marks the collector as set up for this app.
package com.calnenix.mobile.analytics;

import android.content.Context;

public class CalnenixConfigurator {

    private static boolean configured;

    public static void ConfigureDC(Context context) {
        configured = true;
    }

    public static boolean isConfigured() {
        return configured;
    }
}
