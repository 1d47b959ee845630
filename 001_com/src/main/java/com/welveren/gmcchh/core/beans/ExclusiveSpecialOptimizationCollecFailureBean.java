/*
 * Holds a single String quantity for a failed favourite request, read and written through a getter
 * and setter, and null until set.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 梦享优惠 --收藏失败的数据项
 */
public class ExclusiveSpecialOptimizationCollecFailureBean implements Serializable {


    private static final long serialVersionUID = 8846917622819984858L;
    private String quantity;// 收藏数量


    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

}
