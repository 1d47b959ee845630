package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 流量管家流量数据：type 0已订购流量 1未开通或未订购流量包；*Show为"1"时隐藏对应服务
 */
public class FlowNewTypeBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String type;
    /** 数据未返回前显示默认状态 */
    public boolean showDefault;
    public List<Flows> flowList = new ArrayList<Flows>();
    public List<Flows> flowTypes;
    public List<MarkedWord> markedWordList;
    public String detailShow;
    public String handleShow;
    public String remindShow;
    public String tipsShow;
    public String giftShow;
    public String shareShow;
    public String transferShow;
}
