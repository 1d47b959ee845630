/*
 * Passes a row click to the adapter's item listener with the position captured at bind time, and
 * does nothing while that listener is unset.
 */
package adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final CostRecordAdapter adapter;
    final int position;
    ItemClickListener(CostRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(position);
        }
    }
}
