/*
 * Serializable pair of start and end time strings, kept as text; offer and check beans hold arrays
 * of these.
 */
package com.welveren.gmcchh.newui.business.limitbuy.data.entity;

import java.io.Serializable;

public class StartEndTimeBean implements Serializable {
    private static final long serialVersionUID = 33912613581523667L;

    public String startTime;//     string           开始时间
    public String endTime;//       string           结束时间
}
