package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ShareRuleBean;

import java.util.List;

/**
 * 推荐有奖的奖项设置：等级、奖品、名额
 */
public class PrizeListAdapter extends BaseAdapter {
    private final Context context;
    private List<ShareRuleBean.PrizesBean> prizes;

    public PrizeListAdapter(Context context, List<ShareRuleBean.PrizesBean> prizes) {
        this.context = context;
        this.prizes = prizes;
    }

    public void setData(List<ShareRuleBean.PrizesBean> prizes) {
        this.prizes = prizes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return prizes == null ? 0 : prizes.size();
    }

    @Override
    public Object getItem(int position) {
        return prizes.get(position);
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
        ShareRuleBean.PrizesBean prize = prizes.get(position);
        ((TextView) convertView.findViewById(R.id.tvPrizeGrade)).setText(prize.getPrizeGrade());
        ((TextView) convertView.findViewById(R.id.tvPrizeName)).setText(prize.getPrizeName());
        ((TextView) convertView.findViewById(R.id.tvPrizeAccount)).setText(prize.getAccount());
        return convertView;
    }
}
