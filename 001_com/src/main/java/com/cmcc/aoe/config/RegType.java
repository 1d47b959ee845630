package com.cmcc.aoe.config;

/**
 * Registration stage: DNS (gateway lookup), PASS (passkey over SSL), LONG (gateway long link).
 */
public enum RegType {
    DNS(1), PASS(2), LONG(3);

    public final int code;

    RegType(int code) {
        this.code = code;
    }

    public static RegType fromCode(int code) {
        for (RegType t : values()) {
            if (t.code == code) return t;
        }
        return null;
    }
}
