// Stand-in for the CMCC SSO SDK's SIM helper: tells China Mobile IMSIs (MCC 460, MNC 00/02/04/07/08) from others.
package com.cmcc.sso.util;

import android.content.Context;

public class SimHelper {

    private static final String[] CHINA_MOBILE_PREFIXES = { "46000", "46002", "46004", "46007", "46008" };

    /** Nothing to set up: the check needs only the IMSI. */
    public SimHelper(Context context) {
    }

    /** Slot of the China Mobile SIM; none is known without the SSO service. */
    public int getSimId() {
        return -1;
    }

    public static boolean isChinaMobile(String imsi) {
        if (imsi == null) {
            return false;
        }
        for (String prefix : CHINA_MOBILE_PREFIXES) {
            if (imsi.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
