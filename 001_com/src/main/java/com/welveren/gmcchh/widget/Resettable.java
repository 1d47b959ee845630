/*
 * Single-method contract: implementers empty their content in the no-argument clear().
 */
package com.welveren.gmcchh.widget;

//清空接口
public interface Resettable
{

    public void clear();
}
