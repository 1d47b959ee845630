/*
 * RecyclerView decoration that adds a fixed gap in pixels after each item.
 */
package ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right offset is set, so every item, the last included, gets the gap on its
        // right and none on other sides.
        outRect.right = spacing;
    }

}
