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
 * 优惠购机手机列表：机型与价格；setMobiles换数据，addMobiles追加
 */
public class ModifyStoreListAdapter extends BaseAdapter {
    private final List<MobileBean> mobiles = new java.util.ArrayList<MobileBean>();
    private final LayoutInflater inflater;

    public ModifyStoreListAdapter(Context context, List<MobileBean> mobiles) {
        setMobiles(mobiles);
        this.inflater = LayoutInflater.from(context);
    }

    public void setMobiles(List<MobileBean> list) {
        mobiles.clear();
        addMobiles(list);
    }

    public void addMobiles(List<MobileBean> list) {
        if (list != null) {
            mobiles.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mobiles.size();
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
