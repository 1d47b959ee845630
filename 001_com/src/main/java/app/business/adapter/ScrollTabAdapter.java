/*
 * Drives a RecyclerView strip of sub-product tab labels with one selected tab. Selection is held
 * in two places: each SubProductListBean's select flag, which onBindViewHolder reads to color and
 * enable the label, and selectedPosition, which selectItem uses to clear the previous tab.
 * setItems resets both to the first item. A tap only forwards its position, through
 * ScrollTabClickListener, to the listener given to setListener; the adapter never changes the
 * selection on its own.
 */
package app.business.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.main.productarea.data.entity.SubProductListBean;
import com.welveren.gmcchh.newui.main.productarea.view.ProductAreaFragment;

import java.util.ArrayList;

public class ScrollTabAdapter extends RecyclerView.Adapter {

        private Context context;
        private ArrayList<SubProductListBean> items;
        /**
         * Index of the tab whose flag was last set to true. It is meaningful only while it is
         * below items.size(), which selectItem checks before clearing it.
         */
        private int selectedPosition;
        /**
         * Package-private so that ScrollTabClickListener can read it at tap time. While it is
         * null, taps do nothing.
         */
        ProductAreaFragment.OnChildClickListener listener;

        class ScrollTabViewHolder extends RecyclerView.ViewHolder {

            /**
             * Assigned in onCreateViewHolder, not in the constructor.
             */
            private TextView itemText;

            public ScrollTabViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * A position at or past the end is ignored. Otherwise the old tab is unflagged and
         * redrawn, then the new one is flagged and redrawn. If the list shrank so that
         * selectedPosition is past its end, only the new tab changes. Example: with
         * selectedPosition 2, selectItem(4) rebinds items 2 and 4 and leaves selectedPosition at
         * 4.
         */
        public void selectItem(int position) {
            if (items != null && items.size() > position) {
                if (items.size() > selectedPosition) {
                    items.get(selectedPosition).setSelect(false);
                    notifyItemChanged(selectedPosition);
                }
                items.get(position).setSelect(true);
                notifyItemChanged(position);
                notifyItemChanged(position);
                selectedPosition = position;
            }
        }

        /**
         * Keeps the caller's list and rewrites each bean's select flag, so only the first item is
         * selected. A null or empty list leaves selectedPosition unchanged. The whole strip is
         * redrawn, since the new list may differ in length.
         */
        public void setItems(ArrayList<SubProductListBean> items) {
            this.items = items;
            if (this.items != null && this.items.size() > 0) {
                selectedPosition = 0;
                for (int i = 0; i < this.items.size(); i++) {
                    boolean chked = i == selectedPosition;
                    this.items.get(i).setSelect(chked);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Returns null for a null list or for a position at or past the end.
         */
        public SubProductListBean getItem(int position) {
            return items != null && items.size() > position ? items.get(position) : null;
        }

        public void setListener(ProductAreaFragment.OnChildClickListener listener) {
            this.listener = listener;
        }

        public ScrollTabAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated without a parent, so the item layout's root layout params are not applied.
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.business_sc_scroll_item, null);

            ScrollTabViewHolder itemViewHolder = new ScrollTabViewHolder(inflate);
            itemViewHolder.itemText = (TextView) inflate.findViewById(R.id.tv_item);

            return itemViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // A position the list no longer covers leaves the holder's old text and listener in
            // place.
            if (items != null && items.size() > i) {
                ((ScrollTabViewHolder) holder).itemText.setText(items.get(i).getTypeName());
                // The selected tab gets the accent color and is disabled, so a touch on the
                // current tab does not reach its click listener. Each bind attaches a new listener
                // that holds this bind's position.
                if(!items.get(i).isSelect()){
                    ((ScrollTabViewHolder) holder).itemText.setTextColor(Color.parseColor("#333333"));
                }else{
                    ((ScrollTabViewHolder) holder).itemText.setTextColor(Color.parseColor("#0085d0"));
                }
                ((ScrollTabViewHolder) holder).itemText.setEnabled(!items.get(i).isSelect());
                ((ScrollTabViewHolder) holder).itemText.setOnClickListener(new ScrollTabClickListener(this,i));
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

}
