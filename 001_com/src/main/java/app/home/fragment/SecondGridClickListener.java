/*
 * Item click handler for the multi-item grid: it looks up the GridItem by position, reports its
 * title for tracking, and asks IntentRouter to open it.
 */
package app.home.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welveren.gmcchh.core.beans.GridItem;
import com.welveren.mobile.util.IntentRouter;

class SecondGridClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;

    SecondGridClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GridItem item = (GridItem) fragment.multiGridAdapter.getItem(position);
        fragment.trackClick(item.title);
        // A false return from openGridItem leads to the version dialog instead.
        if (!IntentRouter.getInstance().openGridItem(fragment.homeActivity, item)) {
            fragment.showVersionDialog();
        }
    }
}
