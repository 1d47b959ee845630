package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 流量管家一张流量卡：type 1常用流量 2定向流量(items为各定向业务) 3其他流量
 */
public class Flows implements Serializable {
    private static final long serialVersionUID = 1L;
    public String type;
    public String name;
    public List<Flows> items;
    public String leavingsCount;
    public String leavingsUnit;
    public String usedCount;
    public String usedUnit;
    public String usedresCount;
    public String usedresUnit;
    public String totalCount;
    public String totalUnit;
    public String percent;
    public String exceedusedCount;
    public String exceedusedCountUnit;
    // 0已办理 1未办理
    public String status;
    public String totalFlow;
    public String usedFlow;
    public String availableFlow;
    public String availableUnit;
    public String extraFlow;
    public String extraUnit;
}
