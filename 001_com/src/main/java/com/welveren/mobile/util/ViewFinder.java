/*
 * Caches findViewById results in a SparseArray stored as the parent's tag, so later lookups skip
 * the search. The tag must be unset or already such a cache, and a null result is searched again
 * on the next call.
 */
package com.welveren.mobile.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
   public static <T extends View> T findViewCached(View parent, int resId) {
      SparseArray<View> cache = (SparseArray<View>) parent.getTag();
      if (cache == null) {
         cache = new SparseArray<View>();
         parent.setTag(cache);
      }

      View v = cache.get(resId);
      if (v == null) {

         v = parent.findViewById(resId);
         cache.put(resId, v);
      }
      return (T) v;
   }

}
