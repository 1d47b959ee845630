/*
 * Forwards a grid cell click to the adapter's ItemActionListener, passing the position fixed when
 * this listener was built.
 */
package app.flowrate;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {

    final DragGridAdapter outer;

    final int position;

    GridItemClickListener(DragGridAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.outer.listener.onItemAction(this.position);
    }
}
