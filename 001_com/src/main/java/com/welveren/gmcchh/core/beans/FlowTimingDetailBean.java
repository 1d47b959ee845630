package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class FlowTimingDetailBean implements Serializable {
    public String ordered;
    public String validTime;
    public String usedDays;
    public String totalDays;
    public String dateRange;
    public String openPeriod;
    public String id;
    public String name;
    public String code;
    public String type;
    public String startTime;
    public String endTime;
    public String status;
    public String description;
    public String prodId;
    public String commName;
    public String commCode;
}
