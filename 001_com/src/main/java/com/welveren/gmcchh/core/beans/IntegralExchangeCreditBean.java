package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class IntegralExchangeCreditBean implements Serializable {
    public String amount;
    public String exchangeCredit;
    public String integral;
}
