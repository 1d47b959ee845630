/*
 * Toggles the expanded state of one row in PreferentialReturnAdapter. On each click it reads the
 * pressed flag of the bean at its position, flips it, shows or hides the row's two hidden
 * sections, and swaps the arrow between down and up. The flag is kept on the bean, so getView can
 * restore it when the row is rebuilt.
 */
package app.adapter;

import android.view.View;

import com.welveren.gmcchh.R;

/**
 * 展开收缩项监听
 */
class ExpandClickListener implements View.OnClickListener {

    final int position;

    final PreferentialReturnAdapter.PreferentialReturnViewHolder holder;
    final PreferentialReturnAdapter adapter;

    ExpandClickListener(PreferentialReturnAdapter adapter, int position, PreferentialReturnAdapter.PreferentialReturnViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Reads the adapter's current list at click time, so the position must still be valid for
        // that list.
        if (adapter.returns.get(position).isPressed()) {
            holder.hideLayout.setVisibility(View.GONE);
            holder.hideRelative.setVisibility(View.GONE);
            adapter.returns.get(position).setPressed(false);

            holder.expandIcon.setImageResource(R.drawable.ic_arrow_down_black);
        } else {
            holder.hideLayout.setVisibility(View.VISIBLE);
            holder.hideRelative.setVisibility(View.VISIBLE);
            adapter.returns.get(position).setPressed(true);

            holder.expandIcon.setImageResource(R.drawable.ic_arrow_up_black);
        }
    }
}
