/*
 * Shows the list of successful recommendations. Each row gives the join date, the mobile number
 * and a login status. An invite button appears for users not counted as logged in. The adapter
 * keeps the owner's number and the RecommendView listener in package-private fields, which
 * InviteClickListener reads when its button is tapped.
 */
package app.ranking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.other.ragp.data.entity.RecommendSuccessBean;
import com.welveren.mobile.util.ViewFinder;

import ui.callback.RecommendView;

import java.text.SimpleDateFormat;
import java.util.List;

public class RecommendListAdapter extends BaseAdapter {

    /**
     * Labels for the two status texts; which one a row gets depends only on hasLogin.
     */
    private static final String STATUS_NOT_LOGGED_IN = "已注册未登录";
    private static final String STATUS_LOGGED_IN = "已注册已登录";

    /**
     * Starts as "" so InviteClickListener never passes null before setOwnNumber runs. Setting it
     * refreshes all rows.
     */
    String ownNumber = "";

    /**
     * 推荐成功列表
     */
    private List<RecommendSuccessBean.RecommendSuccess> recommendList;

    /**
     * Package-private so InviteClickListener can call showTitledText on it.
     */
    RecommendView listener;

    private Context context;

    /**
     * Formats join dates as year年month月day日, for example 2015年03月07日.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    public RecommendListAdapter(Context context, RecommendView listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setOwnNumber(String ownNumber) {
        this.ownNumber = ownNumber;
        notifyDataSetChanged();
    }

    public void setRecommendList(List<RecommendSuccessBean.RecommendSuccess> recommendList) {
        this.recommendList = recommendList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return recommendList != null ? recommendList.size() : 0;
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

        // Safe only because getCount returns 0 while the list is null.
        final RecommendSuccessBean.RecommendSuccess recommendSuccess = recommendList.get(position);

        // A fresh row is inflated on every call and convertView is ignored, so no state carries
        // over between positions.
        View view = LayoutInflater.from(context).inflate(R.layout.list_ragp_my_recommend_item, null);

        TextView timeText = (TextView) ViewFinder.findViewCached(view, R.id.tv_time);
        TextView phoneText = (TextView) ViewFinder.findViewCached(view, R.id.tv_phoneNumber);
        TextView statusText = (TextView) ViewFinder.findViewCached(view, R.id.tv_status);
        View button = ViewFinder.findViewCached(view, R.id.tv_button);

        phoneText.setText(recommendSuccess.mobileNumber + "");

        // "0" maps to the logged-in label; any other value, including null, maps to the
        // not-logged-in label.
        if (TextUtils.equals("0", recommendSuccess.hasLogin)) {
            statusText.setText(STATUS_LOGGED_IN);
        } else {
            statusText.setText(STATUS_NOT_LOGGED_IN);
        }

        timeText.setText(dateFormat.format(recommendSuccess.joinTime));

        // The button follows the same test as the label: it is hidden for "0" and shown otherwise.
        if (TextUtils.equals("0", recommendSuccess.hasLogin)) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
        }

        // Each bind attaches a new listener that captures this row's item, so a tap always refers
        // to the number shown.
        button.setOnClickListener(new InviteClickListener(this, recommendSuccess));

        return view;
    }
}
