/*
 * Text adapter that takes its item count and item text from a WheelViewAdapter given at
 * construction, and reports 0 as both the maximum and the minimum item length.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;

/**
 * Simple Wheel text adapter
 * 
 */
public class WheelTextAdapter extends AbstractWheelAdapter2{
	private WheelViewAdapter dataSource;
	
    /**
     * Constructor
     */
    public WheelTextAdapter(Context context, WheelViewAdapter arrays) {
        super(context);
        dataSource = arrays;
    }
    
    /**
     * 
     * @return dataSource的Adapter类
     */
    public WheelViewAdapter getDataSource() {
    	return dataSource;
    }
    
    @Override
    public int getMaxItemLength() {
    	return 0;
    }
    
    @Override
    public int getMinItemLength() {
    	return 0;
    }
    
    @Override
    public int getItemsCount() {
    	return dataSource.getItemsCount();
    }
    
    @Override
    protected CharSequence  getItemText(int index) {
        // The index is passed through unchanged, so valid values follow the data source's range.
        return dataSource.getItem(index);
    }  
    
}
