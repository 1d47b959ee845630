package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.MobileBean;

import java.util.List;

/**
 * 手机列表：机型与价格
 */
public class MobileListAdapter extends BaseAdapter {
    final List<MobileBean> mobiles;
    private final LayoutInflater inflater;

    public MobileListAdapter(Context context, List<MobileBean> mobiles) {
        this.mobiles = mobiles;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mobiles == null ? 0 : mobiles.size();
    }

    @Override
    public Object getItem(int position) {
        return mobiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        MobileBean bean = mobiles.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getMobilesName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.getMobile_price());
        return convertView;
    }
}
