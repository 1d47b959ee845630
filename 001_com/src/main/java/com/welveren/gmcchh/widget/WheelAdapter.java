package com.welveren.gmcchh.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 * 轮子适配器接口
 * 
 */
public interface WheelAdapter {

    /**
     * 
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     * 
     * @param observer
     *            the object that gets notified when the data set changes.
     */
    void registerObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerObserver}.
     * 
     * @param observer
     *            the object to unregister.
     */
    void unregisterObserver(DataSetObserver observer);

    /**
     * Gets number of items
     * 
     * @return the number of items
     */
    int getItemsCount();

    /**
     * Gets a view that displays the data at the specified position in the wheel
     * 
     * @param convertView
     *            the old view to reuse if possible
     * @param parent
     *            the parent that this view will eventually be attached to
     * @return the wheel item view displayed
     */
    View getView(int index, View convertView, ViewGroup parent);

    /**
     * Gets a view that displays an empty value
     * 
     * @param convertView
     *            the old view to reuse if possible
     * @param parent
     *            the parent that this view will eventually be attached to
     * @return the wheel item view displayed
     */
    View getEmptyView(View convertView, ViewGroup parent);
    
    /**
     * Return max length of item
     * @return maximum length when items measured
     */
    int getMaxItemLength();
    
    /**
     * Return min length of item
     * @return minimum length when items measured
     */
    int getMinItemLength();
}
