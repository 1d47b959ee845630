/*
 * Bundles a BillSearchBean with a prompt text and a billMonths string. The months value stays as a
 * single string and is not split or parsed here.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class NewHistoricalBillBean implements Serializable {

    private static final long serialVersionUID = 6187903371308891753L;
    
    private BillSearchBean billSearch;
    
    private String warmPrompt;
    
    private String billMonths;

    public BillSearchBean getBillSearch() {
        return billSearch;
    }

    public void setBillSearch(BillSearchBean billSearch) {
        this.billSearch = billSearch;
    }

    public String getWarmPrompt() {
        return warmPrompt;
    }

    public void setWarmPrompt(String warmPrompt) {
        this.warmPrompt = warmPrompt;
    }

    public String getBillMonths() {
        return billMonths;
    }

    public void setBillMonths(String billMonths) {
        this.billMonths = billMonths;
    }


}
