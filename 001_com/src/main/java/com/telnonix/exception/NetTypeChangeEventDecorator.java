package com.telnonix.exception;

import android.telephony.TelephonyManager;

import com.telnonix.airrunner.sensor.utils.NetworkUtils;

/**
 * Mobile network handoffs: remembers the last type so that a change "from,to" can be recovered
 * as a record, and builds a handoff event when the change leaves 4G.
 */
public class NetTypeChangeEventDecorator {
    private static NetTypeChangeEventDecorator instance;
    private int lastType = -1;

    public static synchronized NetTypeChangeEventDecorator getInstance() {
        if (instance == null) {
            instance = new NetTypeChangeEventDecorator();
        }
        return instance;
    }

    /** "from,to" of the change to type, or null when nothing is known yet or nothing changed */
    public synchronized String recoverHandoffStart(int type) {
        int from = lastType;
        lastType = type;
        return (from == -1 || from == type) ? null : from + "," + type;
    }

    public String[] getHandoffTypesFromRecord(String record) {
        if (record == null) {
            return null;
        }
        String[] types = record.split(",");
        return types.length == 2 ? types : null;
    }

    /** an event for a handoff out of LTE, else null */
    public ExceptionEventBean buildHandoffEvent(int last, int current) {
        if (last != TelephonyManager.NETWORK_TYPE_LTE || current == TelephonyManager.NETWORK_TYPE_LTE) {
            return null;
        }
        ExceptionEventBean bean = new ExceptionEventBean();
        bean.putEventInfoItem(ExceptionEventBean.KEY_NAME, "网络切换事件");
        bean.putEventInfoItem(ExceptionEventBean.KEY_REASON, NetworkUtils.getMobileNetworkName(last)
                + "->" + NetworkUtils.getMobileNetworkName(current));
        return bean;
    }
}
