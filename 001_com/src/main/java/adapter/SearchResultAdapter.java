package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.SuccessfulRecommendationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已成功推荐的号码，按输入的号码片段筛选
 */
public class SearchResultAdapter extends BaseAdapter {
    private final Context context;
    private final List<SuccessfulRecommendationBean.SuccessRecomBean> all = new ArrayList<SuccessfulRecommendationBean.SuccessRecomBean>();
    private final List<SuccessfulRecommendationBean.SuccessRecomBean> shown = new ArrayList<SuccessfulRecommendationBean.SuccessRecomBean>();

    public SearchResultAdapter(Context context, SuccessfulRecommendationBean response) {
        this.context = context;
        if (response != null && response.getmSuccessRecomList() != null) {
            all.addAll(response.getmSuccessRecomList());
            shown.addAll(all);
        }
    }

    /** 空文本显示全部 */
    public void filter(String text) {
        shown.clear();
        for (SuccessfulRecommendationBean.SuccessRecomBean item : all) {
            if (item.getMobileNumber() != null && item.getMobileNumber().contains(text)) {
                shown.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        filter("");
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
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
        SuccessfulRecommendationBean.SuccessRecomBean item = shown.get(position);
        ((TextView) convertView.findViewById(R.id.tvPrizeGrade)).setText(item.getMobileNumber());
        ((TextView) convertView.findViewById(R.id.tvPrizeName)).setText(item.getJoinTime());
        return convertView;
    }
}
