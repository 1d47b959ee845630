/*
 * Drives a RecyclerView strip of sub-type labels with one selected entry. The selected entry is
 * drawn in the accent color, with its underline view shown and its label disabled. Selection is
 * held in each SubProductListBean's select flag, read in onBindViewHolder, and in
 * selectedPosition, which selectItem uses to clear the old entry. setItems resets both to the
 * first item. Taps go through SubTypeClickListener to the listener given to setListener; the
 * adapter does not move the selection itself.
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

public class SubTypeAdapter extends RecyclerView.Adapter {

        private Context context;
        private ArrayList<SubProductListBean> items;
        /**
         * Index last flagged as selected. It is used only while it is below items.size().
         */
        private int selectedPosition;
        /**
         * Package-private for SubTypeClickListener. While it is null, taps are dropped.
         */
        ProductAreaFragment.OnChildClickListener listener;

        class SubTypeViewHolder extends RecyclerView.ViewHolder {

            /**
             * Both views are filled in onCreateViewHolder. lineView is the underline, which is
             * shown only for the selected entry.
             */
            private TextView itemText,lineView;

            public SubTypeViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * A position at or past the end is ignored. Otherwise the previously selected bean is
         * cleared and redrawn, provided its index still fits, and then the new bean is flagged and
         * redrawn. Example: with selectedPosition 0 and selectItem(3), items 0 and 3 rebind and
         * selectedPosition becomes 3.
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
         * Returns null when there is no list or the position is at or past its end.
         */
        public SubProductListBean getItem(int position) {
            return items != null && items.size() > position ? items.get(position) : null;
        }

        public void setListener(ProductAreaFragment.OnChildClickListener listener) {
            this.listener = listener;
        }

        public SubTypeAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Uses the business_fir_scroll_item layout, inflated without a parent, so its root
            // layout params are not applied.
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.business_fir_scroll_item, null);

            SubTypeViewHolder itemViewHolder = new SubTypeViewHolder(inflate);
            itemViewHolder.itemText = (TextView) inflate.findViewById(R.id.tv_item);
            itemViewHolder.lineView = (TextView) inflate.findViewById(R.id.tv_line);

            return itemViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // A position beyond the list keeps whatever the holder showed before.
            if (items != null && items.size() > i) {
                ((SubTypeViewHolder) holder).itemText.setText(items.get(i).getTypeName());
                // An unselected entry hides its underline and keeps the default text color. A
                // selected one shows the underline in the accent color and is disabled, so a touch
                // on it does not reach the click listener.
                if(!items.get(i).isSelect()){
                    ((SubTypeViewHolder) holder).itemText.setTextColor(Color.parseColor("#333333"));
                    ((SubTypeViewHolder) holder).lineView.setVisibility(View.GONE);
                }else{
                    ((SubTypeViewHolder) holder).itemText.setTextColor(Color.parseColor("#0085d0"));
                    ((SubTypeViewHolder) holder).lineView.setVisibility(View.VISIBLE);
                }
                ((SubTypeViewHolder) holder).itemText.setEnabled(!items.get(i).isSelect());
                ((SubTypeViewHolder) holder).itemText.setOnClickListener(new SubTypeClickListener(this,i));
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

}
