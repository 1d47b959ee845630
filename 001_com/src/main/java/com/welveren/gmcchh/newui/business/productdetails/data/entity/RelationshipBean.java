package com.welveren.gmcchh.newui.business.productdetails.data.entity;

import java.io.Serializable;

/**
 * 关联产品（GMCCAPP_406_004_001_003）：当前与下月生效的产品
 */
public class RelationshipBean implements Serializable {
    public String currentDesc;
    public String current;
    public String nextDesc;
    public String next;
}
