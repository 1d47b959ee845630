/*
 * Lists a user's shipping addresses, with the default ones first and highlighted. setAddressInfo
 * rebuilds the list from the bean through sortAddresses and then redraws. Until it is called, or
 * after it is given null, the adapter has no rows. getView draws a row whose isDefault is "0" in
 * blue with a [默认] prefix and the default-check icon, and draws every other row on white with the
 * plain arrow icon.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ShippingAddressInfoBean;
import com.welveren.gmcchh.core.beans.ShippingAddressInfoBean.ReceiptAddressInfo;

import java.util.ArrayList;
import java.util.List;

public class ShippingAddressAdapter extends BaseAdapter {
    private Context context;
    private List<ReceiptAddressInfo> addresses;

    public ShippingAddressAdapter(Context context) {
        this.context = context;
    }

    public void setAddressInfo(ShippingAddressInfoBean info) {
        // The old list is dropped first, so a null info leaves no addresses; either way the list
        // is told of the change.
        addresses = null;
        if (info != null) {
            sortAddresses(info.getReceiptAddressInfos());
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a new list in which each default entry ("0") is inserted at the front and every other
     * entry is appended. Defaults end up in reverse input order while the others keep theirs; e.g.
     * A(1), B(0), C(0) gives C, B, A.
     */
    private void sortAddresses(List<ReceiptAddressInfo> originData) {
        addresses = new ArrayList<ReceiptAddressInfo>();
        for (int i = 0; i < originData.size(); i++) {
            ReceiptAddressInfo info = originData.get(i);
            if (TextUtils.equals(info.getIsDefault(), "0")) {
                addresses.add(0, info);
            } else {
                addresses.add(info);
            }
        }
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows.
        return addresses == null || addresses.size() == 0 ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there are no addresses; otherwise position must be within the list.
        return addresses == null || addresses.size() == 0 ? null : addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressHolder holder;
        // Child views are looked up once per inflated row and kept in the tag. Inflating with
        // parent but not attaching gives the row the parent's layout params.
        if (convertView == null) {
            holder = new AddressHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_shipping_address_item, parent, false);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.address_rl);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            holder.numberView = (TextView) convertView.findViewById(R.id.number_tv);
            holder.addressView = (TextView) convertView.findViewById(R.id.address_tv);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.arrow_iv);
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }
        // 0 : 默认
        if (TextUtils.equals("0", addresses.get(position).getIsDefault())) {
            holder.nameView.setText(addresses.get(position).getConsignee());
            holder.numberView.setText(addresses.get(position).getMobileNumber());
            holder.addressView.setText("[默认]" + addresses.get(position).getDetailAdd());
            holder.container.setBackgroundColor(Color.parseColor("#1096f9"));
            holder.nameView.setTextColor(Color.parseColor("#ffffff"));
            holder.numberView.setTextColor(Color.parseColor("#ffffff"));
            holder.addressView.setTextColor(Color.parseColor("#cbe9ff"));
            holder.arrowView.setImageResource(R.drawable.address_default_check);
        } else {
            holder.nameView.setText(addresses.get(position).getConsignee());
            holder.numberView.setText(addresses.get(position).getMobileNumber());
            holder.addressView.setText(addresses.get(position).getDetailAdd());
            holder.container.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.nameView.setTextColor(Color.parseColor("#333333"));
            holder.numberView.setTextColor(Color.parseColor("#333333"));
            holder.addressView.setTextColor(Color.parseColor("#666666"));
            holder.arrowView.setImageResource(R.drawable.my_account_contect);
        }
        return convertView;
    }

    /**
     * Holds one row's views, set as the row's tag so that recycled rows reuse them.
     */
    public class AddressHolder {
        /**
         * 外部容器
         */
        RelativeLayout container;
        /**
         * 收货人
         */
        TextView nameView;
        /**
         * 手机号
         */
        TextView numberView;
        /**
         * 地址
         */
        TextView addressView;
        /**
         * 箭头
         */
        ImageView arrowView;
    }
}
