package com.cmcc.aoe.data;

public final class AoeEventType {
    /** business state change */
    public static final int AOE = 0;
    /** socket state change */
    public static final int SOCKET = 1;
}
