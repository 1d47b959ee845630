/*
 * Carries five rows of paired left and right text as public String fields set directly, with no
 * accessors; any unset field stays null.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class CostDetailsBean2 implements Serializable {

    public String line1Left;
    public String line1Right;
    public String line2Left;
    public String line2Right;
    public String line3Left;
    public String line3Right;
    public String line4Left;
    public String line4Right;
    public String line5Left;
    public String line5Right;
}
