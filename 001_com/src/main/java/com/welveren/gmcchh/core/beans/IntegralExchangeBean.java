package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class IntegralExchangeBean implements Serializable {
    public String cost;
    public String amount;
    public String category;
    public String unit;
    public String channel;
    public String instructions;
}
