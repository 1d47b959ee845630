package app.flowrate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.FlowDetailByFlowBean;
import com.welveren.gmcchh.core.beans.FlowTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 按流量类型查看明细：各类型下的资源（名称、已用/总量、剩余）逐条列出
 */
public class ListAdapter2 extends BaseAdapter {

    private final Context context;
    private List<FlowTypeBean.FlowResBean> items;

    public ListAdapter2(Context context, List<FlowTypeBean.FlowResBean> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<FlowTypeBean.FlowResBean>() : items;
    }

    public List<FlowTypeBean.FlowResBean> getItems() {
        return items;
    }

    /** 展开各流量类型下的资源 */
    public void setData(FlowDetailByFlowBean data) {
        items = new ArrayList<FlowTypeBean.FlowResBean>();
        if (data != null && data.getFlowTypeList() != null) {
            for (FlowTypeBean type : data.getFlowTypeList()) {
                if (type != null && type.getResBeanList() != null) {
                    items.addAll(type.getResBeanList());
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FlowTypeBean.FlowResBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_flow_res_item, parent, false);
        }
        FlowTypeBean.FlowResBean item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_res_name)).setText(item.getResTypeName());
        ((TextView) convertView.findViewById(R.id.tv_res_used)).setText("已用" + item.getUsedCount() + item.getUsedCountUnit()
                + "/" + item.getResourceCount() + item.getResourceCountUnit());
        ((TextView) convertView.findViewById(R.id.tv_res_left)).setText("剩余" + item.getLeavings() + item.getLeavingsUnit());
        return convertView;
    }
}
