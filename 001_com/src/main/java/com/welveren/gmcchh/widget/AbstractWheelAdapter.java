/*
 * Gives wheel adapters shared observer handling: registered DataSetObserver instances are kept in
 * a list, and subclasses call the notify methods to send each one onChanged or onInvalidated. The
 * empty view defaults to null.
 */
package com.welveren.gmcchh.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Abstract Wheel adapter.
 */
public abstract class AbstractWheelAdapter implements WheelAdapter
{
	// Observers
	private List<DataSetObserver> observers;

	@Override
	public View getEmptyView(View convertView, ViewGroup parent)
	{
		return null;
	}

	@Override
	public void registerObserver(DataSetObserver observer)
	{
		// The list is created on the first registration, so unregister and both notify methods do
		// nothing before that.
		if (observers == null)
		{
			observers = new LinkedList<DataSetObserver>();
		}
		observers.add(observer);
	}

	@Override
	public void unregisterObserver(DataSetObserver observer)
	{
		if (observers != null)
		{
			observers.remove(observer);
		}
	}

	/**
	 * Notifies observers about data changing
	 */
	protected void notifyDataSetChanged()
	{
		if (observers != null)
		{
			for (DataSetObserver observer : observers)
			{
				observer.onChanged();
			}
		}
	}

	/**
	 * Notifies observers about invalidating data
	 */
	protected void notifyDataSetInvalidated()
	{
		if (observers != null)
		{
			for (DataSetObserver observer : observers)
			{
				observer.onInvalidated();
			}
		}
	}
}
