/*
 * Sends a sub-type tap, with the position captured at bind time, to the SubTypeAdapter listener as
 * it stands at tap time.
 */
package app.business.adapter;

import android.view.View;

class SubTypeClickListener implements View.OnClickListener{

    final SubTypeAdapter adapter;
    final int position;

    SubTypeClickListener(SubTypeAdapter adapter, int position) {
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
