/*
 * Shows one group record as a single list row with the member's mobile number and the group name,
 * plus a right arrow when CanExit is "0". The constructor and updateData store the activity, the
 * list view and the bean, and updateData triggers a redraw. getView builds the row from the bean.
 * getItemViewType returns type 0 only for rows that show the arrow.
 */
package shortnumber.adapter;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ColonyInfoBean;
import com.welveren.gmcchh.thirdparty.swipemenulistview.sample.PullToRefreshSwipeMenuListView;

public class ColonyListAdapter extends BaseAdapter {

    private Activity activity;
    private ColonyInfoBean colonyInfo;
    private PullToRefreshSwipeMenuListView listView;

    public ColonyListAdapter(Activity activity,
                             PullToRefreshSwipeMenuListView listView,
                             ColonyInfoBean colonyInfo) {
        this.activity = activity;
        this.listView = listView;
        this.colonyInfo = colonyInfo;
    }

    /**
     * 更新适配器数据
     */
    public void updateData(Activity activity, PullToRefreshSwipeMenuListView listView,
                           ColonyInfoBean colonyInfo) {
        // A null bean, or one without short-number info, leaves all three fields unchanged and
        // skips notifyDataSetChanged, so the previous group stays on screen.
        if (colonyInfo == null || colonyInfo.getMyShortInfo() == null) {
            return;
        }

        this.activity = activity;
        this.listView = listView;
        this.colonyInfo = colonyInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There is at most one row. The constructor accepts a bean whose short-number info is
        // null; in that case the one row is inflated but left unfilled.
        return colonyInfo != null ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return getAppInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // convertView is not reused, so every call inflates a new row.
        View v = View.inflate(activity, R.layout.fragment_my_short_colony_item, null);
        TextView short_num = (TextView) v.findViewById(R.id.tv_short_num);
        TextView colony = (TextView) v.findViewById(R.id.tv_colony);
        ImageView arrow = (ImageView) v.findViewById(R.id.iv_right_arrow);
        if (colonyInfo != null && colonyInfo.getMyShortInfo() != null) {
            short_num.setText(colonyInfo.getMyShortInfo().getMobileNumber());
            colony.setText(colonyInfo.getMyShortInfo().getGroupName());

            // A CanExit of "0" shows the arrow. Any other value, including null, removes it with
            // GONE.
            if (TextUtils.equals(colonyInfo.getMyShortInfo().getCanExit(), "0")) {
                arrow.setVisibility(View.VISIBLE);
            } else {
                arrow.setVisibility(View.GONE);
            }
        }
        return v;
    }

    @Override
    public int getViewTypeCount() {
        // The declared count must be greater than every type getItemViewType returns, and only 0
        // is returned here.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 0 is a real type; IGNORE_ITEM_VIEW_TYPE rows are not recycled.
        if (colonyInfo != null
                && colonyInfo.getMyShortInfo() != null
                && TextUtils.equals(colonyInfo.getMyShortInfo().getCanExit(), "0")) {
            return 0;
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    public ApplicationInfo getAppInfo(int position) {
        // getItem returns this value, so every position yields null.
        return null;
    }
}
