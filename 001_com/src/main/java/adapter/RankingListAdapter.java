package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.RankingBean;

import java.util.List;

/**
 * 推荐排行榜：名次、号码、推荐人数
 */
public class RankingListAdapter extends BaseAdapter {
    private final Context context;
    private List<RankingBean.RankListBean> data;

    public RankingListAdapter(Context context, List<RankingBean.RankListBean> data) {
        this.context = context;
        this.data = data;
    }

    public List<RankingBean.RankListBean> getData() {
        return data;
    }

    public void setData(List<RankingBean.RankListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_prize_item, parent, false);
        }
        RankingBean.RankListBean item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tvPrizeGrade)).setText(item.getRecomRank());
        ((TextView) convertView.findViewById(R.id.tvPrizeName)).setText(item.getRecomNumber());
        ((TextView) convertView.findViewById(R.id.tvPrizeAccount)).setText(item.getRecomCount());
        return convertView;
    }
}
