/*
 * Binds ranking rows to a ListView. The list is either replaced through setRankList or extended
 * through appendRankList, and both calls refresh the view. getView reuses row views through a
 * ViewHolder kept in the view tag. Each row shows one of two rank icons, the recommended number
 * and the count, over a striped background.
 */
package app.ranking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.other.ragp.data.entity.RankingBean;

import java.util.List;

public class RankingListAdapter extends BaseAdapter {

    /**
     * May be null until the first set or append. After setRankList, appendRankList adds into the
     * caller's own list object rather than into a copy.
     */
    private List<RankingBean.RankListBean> rankList;

    private Context context;

    public RankingListAdapter(Context context) {
        this.context = context;
    }

    public void setRankList(List<RankingBean.RankListBean> rankList) {
        this.rankList = rankList;
        notifyDataSetChanged();
    }

    public void appendRankList(List<RankingBean.RankListBean> rankList) {
        if (this.rankList != null) {
            this.rankList.addAll(rankList);
        } else {
            this.rankList = rankList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position before data
        // arrives.
        return rankList != null ? rankList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;

        // A new row is inflated and its holder stored as the tag only when no recycled view is
        // offered; otherwise the cached holder avoids repeated findViewById calls.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_ragp_ranking_item, null);
            vh.rowBackground = convertView.findViewById(R.id.rl_bgArea);
            vh.rankNotFirstIcon = convertView.findViewById(R.id.iv_rankNotFirst);
            vh.rankFirstIcon = convertView.findViewById(R.id.iv_rankFirst);
            vh.phoneText = (TextView) convertView.findViewById(R.id.tv_rankingPhoneNum);
            vh.positionText = (TextView) convertView.findViewById(R.id.tv_rankingPosition);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        RankingBean.RankListBean rankListBean = rankList.get(position);
        // The rank is compared as the string "1". TextUtils.equals accepts null, so a missing rank
        // shows the not-first icon.
        if (TextUtils.equals("1", rankListBean.recomRank)) {
            // Both icons are set on every bind because a recycled row may still show the icon from
            // its previous position.
            vh.rankFirstIcon.setVisibility(View.VISIBLE);
            vh.rankNotFirstIcon.setVisibility(View.GONE);
        } else {
            vh.rankFirstIcon.setVisibility(View.GONE);
            vh.rankNotFirstIcon.setVisibility(View.VISIBLE);
        }
        // Concatenating with "" turns a null field into the text "null" instead of throwing.
        vh.phoneText.setText(rankListBean.recomNumber + "");
        vh.positionText.setText(rankListBean.recomCount + "");

        // Rows alternate: positions 0, 2, 4 get the light blue fill and 1, 3, 5 are transparent.
        if (position % 2 == 0) {
            vh.rowBackground.setBackgroundColor(Color.parseColor("#A7DFFF"));
        } else {
            // The transparent colour is set explicitly so a recycled even row does not keep its
            // blue fill.
            vh.rowBackground.setBackgroundColor(Color.parseColor("#00000000"));
        }

        return convertView;
    }

    class ViewHolder {
        //背景
        View rowBackground;

        //小排名
        View rankNotFirstIcon;
        //第一名
        View rankFirstIcon;

        //手机号
        TextView phoneText;

        //排名
        TextView positionText;
    }
}
