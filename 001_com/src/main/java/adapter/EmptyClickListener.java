/*
 * A click handler that does nothing, which CostRecordAdapter gives to rows whose fee is zero or
 * below.
 */
package adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final CostRecordAdapter adapter;
    EmptyClickListener(CostRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

    }
}
