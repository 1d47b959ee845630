package com.welveren.gmcchh.widget;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Recycler stores tanks and views that are used and ready for using again.
 * 
 *
 */
public class WheelRecycler {
	// references to cached item views
	private List<View> usedViews;

	// references to tanks
	private List<View> cachedViews;

	// link to wheel view
	private WheelView wheelView;

	/**
	 * Constructor
	 * 
	 * @param wheelView
	 *            the wheel view
	 */
	public WheelRecycler(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	/**
	 * Recycles items from specified layout. There are saved only items not included to specified range. All the cached
	 * items are removed from original layout.
	 * 
	 * @param layout
	 *            the layout containing items to be cached
	 * @param firstItem
	 *            the number of first item in layout
	 * @param range
	 *            the range of current wheel items
	 * @return the new value of first item number
	 */
	public int recycleItems(LinearLayout layout, int firstItem, ItemRange range) {
		// i does not advance on removal because later children shift down, but index advances once
		// per child. firstItem grows only for removals at the head. Example: first 3, range 5 to
		// 7, items 3 to 7: 3 and 4 are removed and 5 is returned.
		int index = firstItem;
		for (int i = 0; i < layout.getChildCount();) {
			if (!range.contains(index)) {
				recycleView(layout.getChildAt(i), index);
				layout.removeViewAt(i);
				if (i == 0) { // first item
					firstItem++;
				}
			} else {
				i++; // go to next item
			}
			index++;
		}
		return firstItem;
	}

	/**
	 * Gets item view
	 * 
	 * @return the cached view
	 */
	public View getItemView() {
		// Returns null when nothing is cached, so the caller must create a new view.
		return pollFirstView(usedViews);
	}

	/**
	 * Gets tank view
	 * 
	 * @return the cached view
	 */
	public View getCachedView() {
		return pollFirstView(cachedViews);
	}

	/**
	 * Clears all views
	 */
	public void clearAll() {
		// The lists are emptied but kept, so later adds reuse them.
		if (usedViews != null) {
			usedViews.clear();
		}
		if (cachedViews != null) {
			cachedViews.clear();
		}
	}

	/**
	 * Adds view to specified cache. Creates a cache list if it is null.
	 * 
	 * @param view
	 *            the view to be cached
	 * @param cache
	 *            the cache list
	 * @return the cache list
	 */
	private List<View> addToList(View view, List<View> cache) {
		// Creates the list lazily, so the caller must store the returned list.
		if (cache == null) {
			cache = new LinkedList<View>();
		}
		cache.add(view);
		return cache;
	}

	/**
	 * Recycles view by caching it to suitable cache. The view goes to the items cache when the wheel view is cyclic or
	 * the index lies within the items range, otherwise to the tanks cache.
	 * 
	 * @param view
	 *            the view to be cached
	 * @param index
	 *            the index of view
	 */
	private void recycleView(View view, int index) {
		int count = wheelView.getViewAdapter().getItemsCount();

		// On a non-cyclic wheel, positions outside 0 to count-1 are empty tank slots and are
		// cached apart from item views. Cyclic example: index -1 with count 10 wraps to 9.
		if ((index < 0 || index >= count) && !wheelView.isCyclic()) {
			// put view to tanks cache
			cachedViews = addToList(view, cachedViews);
		} else {
			// put view to items cache
			while (index < 0) {
				index = count + index;
			}
			index %= count;
			usedViews = addToList(view, usedViews);
		}
	}

	/**
	 * Gets first view from specified cache.
	 * 
	 * @param cache
	 *            the cache list
	 * @return the first view or null
	 */
	private View pollFirstView(List<View> cache) {
		// Takes from the head, so views are reused in the order they were recycled.
		if (cache != null && cache.size() > 0) {
			View view = cache.get(0);
			cache.remove(0);
			return view;
		}
		return null;
	}
}
