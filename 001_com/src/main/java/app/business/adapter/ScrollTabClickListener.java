/*
 * Forwards a tab tap, with the position captured at bind time, to the ScrollTabAdapter listener as
 * it stands at tap time.
 */
package app.business.adapter;

import android.view.View;

class ScrollTabClickListener implements View.OnClickListener{

    final ScrollTabAdapter adapter;
    final int position;

    ScrollTabClickListener(ScrollTabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onChildClick(v, position);
        }
    }
}
