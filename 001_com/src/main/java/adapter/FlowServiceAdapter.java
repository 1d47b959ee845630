package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.CalleRenServiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量管家服务列表：不可进入的服务显示未点亮图标（id为0时仍用点亮图标）
 */
public class FlowServiceAdapter extends BaseAdapter {

    private Context context;
    private List<CalleRenServiceBean> serviceList;

    /** listener: 行点击由列表的OnItemClickListener处理，可为null */
    public FlowServiceAdapter(Context context, List<CalleRenServiceBean> serviceList, View.OnClickListener listener) {
        this.context = context;
        this.serviceList = serviceList == null ? new ArrayList<CalleRenServiceBean>() : serviceList;
    }

    public void setServiceList(List<CalleRenServiceBean> serviceList) {
        this.serviceList = serviceList;
        notifyDataSetChanged();
    }

    public CalleRenServiceBean getServiceBean(int position) {
        return serviceList.get(position);
    }

    @Override
    public int getCount() {
        return serviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return serviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        CalleRenServiceBean bean = serviceList.get(position);
        int icon = bean.isEnter() || bean.getUnLightIconId() == 0 ? bean.getLightIconId() : bean.getUnLightIconId();
        item.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        item.setText(bean.getContent());
        return item;
    }
}
