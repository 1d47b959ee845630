/*
 * Holds the result code and the description of an e-voucher exchange as public Strings.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class EVoucherExchangeBean implements Serializable {

    public String desc;
    public String result;

}
