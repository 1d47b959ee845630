package com.welveren.gmcchh.ui.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talletia.traffic.beans.AppTrafficInfo;
import com.welveren.gmcchh.R;

import java.util.List;

/**
 * 应用流量排行列表：图标、名称、移动流量及占总流量的比例
 */
public class TrafficRankingAdapter extends BaseAdapter {

    private final Context context;
    private List<AppTrafficInfo> traffics;
    private long totalTraffic;

    public TrafficRankingAdapter(Context context, List<AppTrafficInfo> traffics, long totalTraffic) {
        this.context = context;
        this.traffics = traffics;
        this.totalTraffic = totalTraffic;
    }

    public void setData(List<AppTrafficInfo> traffics, long totalTraffic) {
        this.traffics = traffics;
        this.totalTraffic = totalTraffic;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return traffics == null ? 0 : traffics.size();
    }

    @Override
    public AppTrafficInfo getItem(int position) {
        return traffics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_traffic_ranking_item, parent, false);
        }
        AppTrafficInfo info = traffics.get(position);
        if (info.getAppIcon() != null) {
            ((ImageView) convertView.findViewById(R.id.iv_app_icon)).setImageDrawable(info.getAppIcon().getDrawable());
        }
        ((TextView) convertView.findViewById(R.id.tv_app_name)).setText(info.getAppName());
        ((TextView) convertView.findViewById(R.id.tv_app_traffic)).setText(info.getMobileTotal());
        // 占总流量的百分比
        ((ProgressBar) convertView.findViewById(R.id.pb_app_traffic))
                .setProgress(totalTraffic > 0 ? (int) (info.getMobileTotalValue() * 100 / totalTraffic) : 0);
        return convertView;
    }
}
