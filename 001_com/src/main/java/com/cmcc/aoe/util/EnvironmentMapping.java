package com.cmcc.aoe.util;

/**
 * Maps AoeEnvironment.current (1-based) to the host/port case used by the state machine.
 */
public final class EnvironmentMapping {
    public static final int[] cases = {1, 2, 3, 4, 5};
}
