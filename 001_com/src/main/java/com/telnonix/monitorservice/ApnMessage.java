package com.telnonix.monitorservice;

public class ApnMessage {
    /** an APN that carries MMS: its type lists "mms" */
    public static boolean isMMSApn(AccessPoint apn) {
        String type = apn.getType();
        return type != null && type.toLowerCase().contains("mms");
    }
}
